/*
 * Click handler for a splash item that offers an app download. It sends a "flash_click" event
 * keyed by the item's index and reports "SplashClick" to the controller. It then queues the file
 * with API_DownloadMgr under IBOX/download on external storage, or opens fileUrl through UrlOpener
 * when no download manager instance exists.
 */
package app.splash;

import android.os.Environment;
import android.view.View;

import api.download.API_DownloadMgr;

import com.zenvivel.umlibrary.UMPostUtils;

import java.io.File;
import java.util.HashMap;

import vendor.UrlOpener;

public final class SplashDownloadClickListener implements View.OnClickListener {
   public final int index;
   public final String itemId;
   public final SplashController host;
   public final String packageName;
   public final String fileUrl;
   public final String titleName;
   public final String iconUrl;

   public SplashDownloadClickListener(int id, String itemId, SplashController controller, String packageName, String fileUrl, String titleName, String iconUrl) {
      this.index = id;
      this.itemId = itemId;
      this.host = controller;
      this.packageName = packageName;
      this.fileUrl = fileUrl;
      this.titleName = titleName;
      this.iconUrl = iconUrl;
   }

   @Override
   public final void onClick(View view) {
      int index = this.index;
      String id = this.itemId;
      SplashController controller = this.host;
      String packageName = this.packageName;
      String fileUrl = this.fileUrl;
      String titleName = this.titleName;
      String iconUrl = this.iconUrl;
      HashMap<String, String> eventParams = new HashMap<>();
      // One entry: the index as text maps to the item id, e.g. {"2": id}.
      eventParams.put(String.valueOf(index), id);
      UMPostUtils.INSTANCE.onEventMap(controller.getContext(), "flash_click", eventParams);
      controller.dispatchResult("SplashClick");
      if (API_DownloadMgr.getInstance() != null) {
         String path = Environment.getExternalStorageDirectory().toString() + File.separator + "IBOX/download/";
         File dir = new File(path);
         if (dir.exists()) {
            ;
         } else {
            dir.mkdirs();
         }

         // Names the file from the package and the current time in whole seconds, e.g.
         // pkg_<seconds>.apk, so two clicks within one second give the same path.
         path = path + packageName + "_" + System.currentTimeMillis() / 1000L + ".apk";
         API_DownloadMgr.getInstance().addNewDownload(fileUrl, titleName, path, packageName, iconUrl, true, null, API_DownloadMgr.DL_TYPE.Flash, controller.getContext());
      } else {
         UrlOpener.openUrl(controller.getContext(), fileUrl);
      }

   }
}
