/*
 * Builds a unified banner view, attaches it to the caller's container at full display width, and
 * loads an ad into it. The SDK's banner events are forwarded to a LoadBannerCallBack. The current
 * banner is kept in a field, so each new loadBanner destroys the previous one and bannerDestroy
 * can release it later. Calling bannerDestroy before any load does nothing.
 */
package api.txBanner

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError

class TX_Banner:BannerAPI_TX() {

    /**
     * Holds the banner from the latest loadBanner call; it stays null until the first load.
     */
    private var banner: UnifiedBannerView? = null


    /**
     *横幅View的LayoutParams
     */
    private fun getUnifiedBannerLayoutParams(context: Context): FrameLayout.LayoutParams {
        // The height keeps a 6.4:1 ratio to the display width: a 1080 px wide display gives 1080 /
        // 6.4 = 168.75, which rounds to 169 px.
        val point = Point()
        val systemService = context.applicationContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        systemService.defaultDisplay.getSize(point)
        return FrameLayout.LayoutParams(
            point.x, Math.round(point.x / 6.4f)
        )
    }

    /**
     *代码添加 横幅广告
     * bannerContainer 横幅的容器
     * adposid  横幅广告id
     * refresh 刷新时间
     */
    override fun loadBanner(context: Activity?, bannerContainer: ViewGroup, adposid:String?, refresh: Int,
                                    back: LoadBannerCallBack?):View? {

        // Clears the container first, so after addView below it holds only the new banner.
        bannerContainer.removeAllViews()
        //刷新banner需要释放之前资源
        if (banner != null) {
            banner!!.destroy()
        }

        // The listener forwards each banner event one-to-one to back; when back is null the events
        // are dropped.
        banner = UnifiedBannerView(context, adposid, object : UnifiedBannerADListener {
            override fun onNoAD(error: AdError?) {
                // With a null error, the code becomes the string "null" and the message is null.
                back?.onNoBanner(error?.errorCode.toString(), error?.errorMsg)

            }

            override fun onADReceive() {
                back?.onBannerReceiv()
            }

            override fun onADExposure() {
                back?.onBannerExposure()

            }

            override fun onADClosed() {
                back?.onBannerClosed()

            }

            override fun onADClicked() {
                back?.onBannerClicked()
            }

            override fun onADLeftApplication() {
                back?.onBannerLeftApplication()
            }

        })

        //设置刷新时间
        banner!!.setRefresh(refresh)
        // context must be non-null here, because the layout size is read from its window service.
        // The view is attached before loadAD is called.
        bannerContainer.addView(banner,getUnifiedBannerLayoutParams(context!!))
        banner!!.loadAD()


        // The returned view is the same one now inside bannerContainer.
        return banner as UnifiedBannerView
    }


    override fun bannerDestroy(){
        if (banner!=null)
        banner!!.destroy()
    }
}
