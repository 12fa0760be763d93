/*
 * When run, logs the click under the DOSPLASH tag and passes "SplashClick" to the host
 * controller's dispatchResult.
 */
package app.splash;

import android.util.Log;

public final class SplashClickRunnable implements Runnable {
   public final SplashController host;

   public SplashClickRunnable(SplashController controller) {
      this.host = controller;
   }

   @Override
   public final void run() {
      SplashController controller = this.host;
      Log.e("DOSPLASH", "onClick");
      controller.dispatchResult("SplashClick");
   }
}
