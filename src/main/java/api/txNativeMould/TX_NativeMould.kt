/*
 * Loads one template native ad, prepares it for display, and reports its lifecycle to a
 * LoadNativeMouldCallBack. loadNativeMould creates a new NativeExpressAD, applies the video
 * options and requests an ad. The listener then keeps the first returned view in
 * nativeExpressView, destroying any view held before. It attaches the logging media listener to
 * video ads, asks the view to render and passes it to onLoaded. Render, exposure, click, close,
 * leave-app and no-ad events are forwarded to the callback, and nativeMouldViewDestroy releases
 * the held view.
 */
package api.txNativeMould

import android.content.Context
import android.util.Log

import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.pi.AdData
import com.qq.e.comm.util.AdError

class TX_NativeMould : NativeMouldAPI_TX() {
    /**
     * Holds the loader from the latest loadNativeMould call; each call replaces it.
     */
    private var nativeExpress: NativeExpressAD? = null


    /**
     * Only one ad view is held at a time. Every onADLoaded destroys the previous one, so a view
     * handed to the caller earlier is destroyed by the next load.
     */
    private var nativeExpressView: NativeExpressADView? = null
    private val TAG = "NativeMouldAPI_TX"
    /**
     * Only logs video events. For init, start, pause and complete, it also logs the video player
     * property from the view's bound data.
     */
    private val mediaListener: NativeExpressMediaListener =
        object : NativeExpressMediaListener {
            override fun onVideoInit(ad: NativeExpressADView) {
                Log.i(TAG, "onVideoInit: " + ad.boundData.getProperty(AdData.VideoPlayer::class.java))
            }

            override fun onVideoLoading(ad: NativeExpressADView) {
                Log.i(TAG, "onVideoLoading")
            }

            override fun onVideoReady(ad: NativeExpressADView, videoDuration: Long) {
                Log.i(TAG, "onVideoReady")
            }

            // 视频缓冲完成
            override fun onVideoCached(ad: NativeExpressADView?) {
                Log.i(TAG, "onVideoCached")
            }

            override fun onVideoStart(ad: NativeExpressADView) {
                Log.i(TAG, "onVideoStart: " + ad.boundData.getProperty(AdData.VideoPlayer::class.java))
            }

            override fun onVideoPause(ad: NativeExpressADView) {
                Log.i(TAG, "onVideoPause: " + ad.boundData.getProperty(AdData.VideoPlayer::class.java))
            }

            override fun onVideoComplete(ad: NativeExpressADView) {
                Log.i(TAG, "onVideoComplete: " + ad.boundData.getProperty(AdData.VideoPlayer::class.java))
            }

            override fun onVideoError(ad: NativeExpressADView, error: AdError) {
                Log.i(TAG, "onVideoError")
            }

            // 全屏页打开
            override fun onVideoPageOpen(ad: NativeExpressADView) {
                Log.i(TAG, "onVideoPageOpen")
            }

            // 全屏页关闭
            override fun onVideoPageClose(ad: NativeExpressADView) {
                Log.i(TAG, "onVideoPageClose")
            }
        }

    override fun loadNativeMould(
        context: Context?, adCount: Int, adposid: String?,
        callBack: LoadNativeMouldCallBack?,) {


        // The size is given as the SDK's FULL_WIDTH and AUTO_HEIGHT constants rather than as fixed
        // pixel values.
        nativeExpress = NativeExpressAD(
            context,
            ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
            adposid,
            object : NativeExpressAD.NativeExpressADListener {
                override fun onADLoaded(ads: List<NativeExpressADView>?) {
                    if (nativeExpressView != null) {
                        nativeExpressView!!.destroy()
                    }
                    // Only the first view is kept. A null or empty list leaves nativeExpressView
                    // null.
                    nativeExpressView = ads?.firstOrNull()
                    // With no view or no bound data, the type falls back to -1 and the video
                    // branch is skipped. render is also skipped when the view is null, while
                    // onLoaded still runs and receives null.
                    val adPatternType = nativeExpressView?.boundData?.adPatternType ?: -1
                    // Only pattern type 2 gets the media listener and a video preload; other types
                    // go straight to render.
                    if (adPatternType == 2) { // 视频广告
                        nativeExpressView?.setMediaListener(mediaListener)
                        nativeExpressView?.preloadVideo()
                    }
                    nativeExpressView?.render()
                    // onLoaded gets the view right after render is requested; the render outcome
                    // is reported separately through onRenderSuccess or onRenderFail.
                    callBack?.onLoaded(nativeExpressView)

                }

                override fun onRenderSuccess(view: NativeExpressADView?) {
                    callBack?.onRenderSuccess()
                }

                override fun onADExposure(view: NativeExpressADView?) {
                    callBack?.onExposure()
                }

                override fun onADClicked(view: NativeExpressADView?) {
                    callBack?.onClicked()
                }

                override fun onADClosed(view: NativeExpressADView?) {
                    callBack?.onClosed()
                }

                override fun onRenderFail(view: NativeExpressADView?) {
                    callBack?.onRenderFail()
                }

                override fun onADLeftApplication(view: NativeExpressADView?) {
                    callBack?.onLeftApplication()
                }

                override fun onNoAD(error: AdError?) {
                    callBack?.onNo(error!!.errorCode,error.errorMsg)
                }

            })

        nativeExpress?.setVideoOption(
            VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build()
        )
        if (null != nativeExpress) {
            nativeExpress!!.setMaxVideoDuration(30) //设置模板广告允许的最大视频时长
        }
        // loadAD(1) asks for a single ad, which fits onADLoaded keeping only the first view.
        if (null != nativeExpress) {
            nativeExpress!!.loadAD(1)
        }

    }

    /**
     * Destroys the currently held view; nothing happens if no ad has loaded yet.
     */
    override fun nativeMouldViewDestroy() {
        if (nativeExpressView!=null&&nativeExpressView!=null)
        nativeExpressView!!.destroy()
    }


}
