/*
 * Handles the skip button: sets the controller's finished flag before logging "flash_skip" and
 * reporting "SplashSkip", so the flag is already set when the result is dispatched.
 */
package app.splash;

import android.view.View;

import com.zenvivel.umlibrary.UMPostUtils;

public final class SplashSkipClickListener implements View.OnClickListener {
   public final SplashController host;

   public SplashSkipClickListener(SplashController controller) {
      this.host = controller;
   }

   @Override
   public final void onClick(View view) {
      SplashController controller = this.host;
      controller.finished = true;
      UMPostUtils.INSTANCE.onEvent(controller.getContext(), "flash_skip");
      controller.dispatchResult("SplashSkip");
   }
}
