/*
 * Fetches a splash ad into a given ViewGroup, shows it there and passes its lifecycle events to an
 * optional SplashListener. SplashTx creates the SplashAD, hooks download confirmation, then calls
 * fetchAndShowIn. The hook goes to handleDownloadConfirm, which shows a confirm dialog and reports
 * dismissal whether the user confirms or cancels.
 */
package api.txSplash

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import api.download.DownloadApkConfirmDialog
import api.download.DownloadConfirmHelper
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.compliance.DownloadConfirmCallBack
import com.qq.e.comm.util.AdError

class TX_Splash:Splash_API_TX(

){
    override fun SplashTx(
        view: ViewGroup,
        adposid: String,
        listener: SplashListener?
    ){
        val splashAD=SplashAD(view.context, adposid,object :SplashADListener{
            override fun onADPresent() {
                listener?.onPresent()
            }

            override fun onADClicked() {
                listener?.onClick()
            }

            // Exposure and tick events are not forwarded, so the listener gets no countdown.
            override fun onADExposure() {
            }

            override fun onADDismissed() {
                listener?.onDismissed()
            }

            override fun onADTick(time: Long) {

            }

            override fun onADLoaded(time: Long) {
                listener?.onLoaded()
            }

            override fun onNoAD(error: AdError?) {
                Log.e("TX","NOAD:${error?.errorMsg}")
                // Because errorCode is turned into a string, a null error gives the text "null"
                // and a null message.
                listener?.onFailed(error?.errorCode.toString(), error?.errorMsg)
            }
        },5000)

        // Registered before fetchAndShowIn starts the request, so download prompts from this ad
        // open the dialog.
        splashAD.setDownloadConfirmListener{activity,flag,url,callback ->
            handleDownloadConfirm(listener, activity, flag, url, callback)
        }
        splashAD.fetchAndShowIn(view)
    }

    companion object {
        @JvmStatic
        fun handleDownloadConfirm(listener: SplashListener?, activity: Activity, flag: Int, url: String,
                                  callback: DownloadConfirmCallBack) {

            // The dialog gets a URL built from the download url by DownloadConfirmHelper, along
            // with the SDK callback for the user's choice.
            var tipsDialog= DownloadApkConfirmDialog(activity, DownloadConfirmHelper.getApkJsonInfoUrl(url),callback,object : DownloadApkConfirmDialog.TXDownloadConfirmCallBack {
                override fun onConfirm() {
                    // Confirm and cancel both report onDismissed, so the splash counts as finished
                    // either way.
                    listener?.onDismissed()
                }

                override fun onCancel() {
                    listener?.onDismissed()

                }
            })
            // 标志位 0x100 时显示安装提示
            if ((flag and 0x100) != 0){
                tipsDialog.setInstallTip()
            }
            tipsDialog.show()

        }
    }
}
