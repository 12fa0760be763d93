/*
 * Click handler for a splash item that opens a web page. It logs "flash_click" with an index-to-id
 * map and reports "SplashClick" to the controller. It then shows url through API_WebView, or
 * through UrlOpener when API_WebView has no instance.
 */
package app.splash;

import android.view.View;

import api.webview.API_WebView;

import com.zenvivel.umlibrary.UMPostUtils;

import java.util.HashMap;

import vendor.UrlOpener;

public final class SplashWebClickListener implements View.OnClickListener {
   public final int index;
   public final String itemId;
   public final SplashController host;
   public final String url;

   public SplashWebClickListener(int index, String id, SplashController controller, String url) {
      this.index = index;
      this.itemId = id;
      this.host = controller;
      this.url = url;
   }

   @Override
   public final void onClick(View view) {
      int index = this.index;
      String id = this.itemId;
      SplashController controller = this.host;
      String url = this.url;
      HashMap<String, String> eventParams = new HashMap<>();
      // Single entry whose key is the index as text and whose value is the item id.
      eventParams.put(String.valueOf(index), id);
      UMPostUtils.INSTANCE.onEventMap(controller.getContext(), "flash_click", eventParams);
      controller.dispatchResult("SplashClick");
      if (API_WebView.getInstance() != null) {
         API_WebView.getInstance().startWebViewActivity(controller.getContext(), url);
      } else {
         UrlOpener.openUrl(controller.getContext(), url);
      }

   }
}
