/*
 * Shows a splash ad through the SplashAD SDK, passing its dismiss, failure, present and click
 * callbacks on to a SplashListener. On each tick, it rewrites the skip button's text with the
 * seconds left.
 */
package api.splash

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView

import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

class TX_Splash: Splash_API_TX() {

    private val SKIP_TEXT = "跳过 %d"

    override fun SplashTx(
        context: Context?,
        view: ViewGroup,
        skipBtn: TextView,
        appid: String?,
        adposid: String,
        listener: SplashListener?
    ) {
        // The context must be an Activity, or the cast throws; the ad is fetched and shown at once
        // inside view, with skipBtn handed to the SDK as its skip control.
        SplashAD(context as Activity, skipBtn, appid, adposid, object :
            SplashADListener {
            // Each callback dereferences listener with !!, so a null listener throws the first
            // time the SDK calls back.
            override fun onADDismissed() {
                listener!!.onDismissed()
            }

            override fun onNoAD(p0: AdError?) {
                Log.e("TX", "NOAD:" + p0?.errorMsg)
                // With a null error, the code arrives as the string "null" and the message as
                // null.
                listener!!.onFailed(p0?.errorCode.toString(), p0?.errorMsg)
            }

            override fun onADPresent() {
                listener!!.onPresent()
            }

            override fun onADClicked() {
                listener!!.onClick()
            }

            // 倒计时回调，返回广告还将被展示的剩余时间。
            // 通过这个接口，开发者可以自行决定是否显示倒计时提示，或者还剩几秒的时候显示倒计时
            override fun onADTick(millisUntilFinished: Long) {
               // Seconds are rounded, not truncated: 4600 ms gives 4.6 and shows "跳过 5".
               skipBtn.text = String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f))
            }

            override fun onADExposure() {

            }
        }, 5000).fetchAndShowIn(view)


    }
}
