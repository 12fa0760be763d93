/*
 * Shows a splash screen and reports how it ended. At construction it inflates the splash layout
 * into the builder's container, starts a one-second countdown on the main looper and sends the
 * ad-config request through SplashDataSource, with a ResponseCallback around a SplashLoader whose
 * view is this controller. The loader then calls back through the SplashView methods: loadImage
 * draws a self-served image with Glide, loadSplashAd hands otherLayout to one of the Splash_API
 * facades, and bindGgClick or bindGgClickWithExtras attaches the image's click handler. Outcomes
 * go through dispatchResult, which calls the matching statsTracker method and, except for
 * "SplashShow", tears down through releaseSplash, which nulls the builder's container and
 * statsTracker.
 */
package app.splash

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import api.txSplash.Splash_API_BD
import api.txSplash.Splash_API_KS
import api.txSplash.Splash_API_TT
import api.txSplash.Splash_API_TX
import app.splash.data.SplashDataSource
import app.splash.request.ResponseCallback
import app.splash.request.SplashLoader
import app.splash.view.SplashView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenvivel.umlibrary.UMPostUtils
import com.vallelia.news.splashlibrary.R
import vendor.AppVersion

/**
 * The constructor does all of the setup, so the builder must already carry a non-null context and
 * container. After that the controller is driven by the loader's calls, the countdown and the ad
 * callbacks.
 */
class SplashController(splashBuilder: SplashHolder)
    : SplashView {
    private val TAG = "DOSPLASH"
    private val builder: SplashHolder = splashBuilder
    private val TICK_INTERVAL = 1000L
    /**
     * Ticks start at 6. The task posted in init runs at once and shows 5, reaches 0 at about five
     * seconds and dispatches pendingResult on the next run, about six seconds after start.
     */
    private var countdown = 6
    /**
     * Main-looper handler, so countdown ticks, view changes and delayed click results all run on
     * the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var listener: SplashLoader? = null
    private val splashView: View
    private val ggImage: ImageView
    private val idoImage: ImageView
    private val appNameText: TextView
    private val skipButton: TextView
    /**
     * Not assigned anywhere in this class. When true, it stops the onTimeOver and onDismissed
     * callbacks from dispatching "SplashSuccess".
     */
    @JvmField
    var finished = false
    private val bottomLayout: LinearLayout
    private val otherLayout: FrameLayout
    /**
     * The result the countdown dispatches when it runs out. It starts as "SplashSuccess", and
     * loadImage sets the same value again once its image is ready.
     */
    private var pendingResult = "SplashSuccess"

    private val countdownTask = object : Runnable {
        override fun run() {
            // At zero the task does not repost, so it ends the splash once, unless releaseSplash
            // or an ad callback removed it from the handler first.
            if (countdown == 0) {
                dispatchResult(pendingResult)
            } else {
                countdown--
                val value = countdown
                countdown = value
                // Shows the seconds still left on the skip button, for example "跳过 4" after the
                // second tick.
                val valueTip: String = String.format("跳过 %d", countdown)
                skipButton.setText(valueTip)
                // Each run reposts itself, so handler.removeCallbacks(countdownTask) is the only
                // way the chain stops before zero.
                handler.postDelayed(this, TICK_INTERVAL)
            }
        }
    }


    init {
        // Field initializers have just set listener to null, so each controller builds its own
        // SplashLoader here.
        if (listener == null) {
            listener = SplashLoader()
        }
        // The layout is inflated without a parent and attached to the container before the
        // countdown and the ad-config request start. It throws if the builder has no container.
        val from: LayoutInflater = LayoutInflater.from(splashBuilder.context)
        splashView = from.inflate(R.layout.splash_layout, null)
        val app_icon: ImageView = splashView.findViewById(R.id.bottom_appIcon)
        app_icon.setImageBitmap(AppVersion.getAppIcon(getContext(), getContext().packageName))
        ggImage = splashView.findViewById(R.id.GGImg)
        idoImage = splashView.findViewById(R.id.idoImg)
        appNameText = splashView.findViewById(R.id.bottom_appName)
        skipButton = splashView.findViewById(R.id.skipText)
        bottomLayout = splashView.findViewById(R.id.bottomLayout)
        otherLayout = splashView.findViewById(R.id.otherLayout)
        // Set before any content loads so the user can skip during loading; loadImage sets the
        // same listener again once its image is shown.
        skipButton.setOnClickListener(SplashSkipClickListener(this))
        ggImage.setBackgroundResource(0)
        val context = getContext()
        // If the label lookup throws, appName stays null and the name view is given null text.
        val appName: String? = try {
            context.packageManager.getApplicationLabel(context.applicationInfo).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        appNameText.setText(appName)
        // Without the skipped flag, the app name is shown and idoImage is hidden. With it,
        // idoImage is shown and the name view keeps its layout visibility.
        if (!splashBuilder.skipped) {
            idoImage.setVisibility(View.GONE)
            appNameText.setVisibility(View.VISIBLE)
        } else {
            idoImage.setVisibility(View.VISIBLE)
        }
        // The loader needs its view and source bound before the request is sent, because the
        // callback passes the response back through the loader to this controller.
        if (listener != null) {
            listener!!.view = this
            if (listener!!.source == null) {
                listener!!.source = SplashDataSource()
            }
        }
        splashBuilder.container!!.addView(splashView)
        // The countdown starts before the request, so the splash still ends about six seconds
        // later even if the request never answers.
        handler.post(countdownTask)
        (listener!!.source as SplashDataSource).request(getContext(), ResponseCallback(listener!!))
    }

    override fun getContext(): Context {
        // Throws if the builder's context is null. The application context keeps Glide loads and
        // the analytics calls away from any activity lifecycle.
        return builder.context!!.applicationContext
    }

    /**
     * Loads the self-served image into ggImage. Failure ends the splash as "SplashFail" through
     * onError, while success makes skipping possible and lets the countdown finish the splash.
     */
    override fun loadImage(imageUrl: String?, adId: String?) {
        val diskCacheStrategy: RequestBuilder<Drawable> = Glide.with(getContext()).load(imageUrl)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    Log.e(TAG, getContext().getString(R.string.loadimgerror))
                    // Returning false leaves Glide's normal failure handling on the target in
                    // place after the splash has been failed.
                    onError("flash_ziying_failed")
                    return false
                }

                // Runs when the drawable is ready: it reveals the skip button, hides idoImage,
                // hides the bottom bar if builder.loaded is set, and records "flash_show" with the
                // ad id.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    val gif: Drawable? = resource
                    skipButton.setVisibility(View.VISIBLE)
                    idoImage.setVisibility(View.GONE)
                    skipButton.setOnClickListener(SplashSkipClickListener(this@SplashController))
                    hideBottomLayout(this@SplashController)
                    val gdtEvent = HashMap<String, String?>()
                    gdtEvent.put("AdId", adId)
                    UMPostUtils.onEventMap(getContext(), "flash_show", gdtEvent)
                    // A drawable that is neither a BitmapDrawable nor a GifDrawable makes the cast
                    // throw. The catch only logs it, so the image is still displayed.
                    try {
                        // Anything that is not a bitmap is treated as a GIF and played once
                        if (gif !is BitmapDrawable) {
                            (gif as GifDrawable?)?.setLoopCount(1)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    pendingResult = "SplashSuccess"
                    // Returning false lets Glide set the drawable into ggImage itself.
                    return false
                }
            })
        ggImage.let { diskCacheStrategy.into(it) }
    }

    override fun loadSplashAd(sdkName: String?) {
        // A local holder class gives all the listener closures one mutable flag. A click sets it,
        // so a later time-over or dismissal does not also dispatch "SplashSuccess".
        class ClickFlag{
            var click = false
        }
        val mkClick = ClickFlag()
        val builder = builder
        // An unrecognised sdkName returns without a retry or an error, so the countdown ends the
        // splash with pendingResult.
        when (sdkName) {
            "TOUTIAO" -> {
                val instance: Splash_API_TT? = Splash_API_TT.getInstance()
                if (instance != null) {
                    // A null or empty target URL counts as a missing position ID, and the loader
                    // is asked to retry instead of loading.
                    if (builder.getTargetUrl() == null || builder.getTargetUrl().length == 0) {
                        Log.e(TAG, "No JRTT PosID")
                        if (listener != null) {
                            listener!!.retry()
                        }
                    } else {
                        instance.LoadSplash(
                            getContext(),
                            builder.getImageUrl(),
                            builder.getTargetUrl(),
                            otherLayout, 1, object : Splash_API_TT.SplashListener {
                                override fun onClicked() {
                                    UMPostUtils.onEvent(getContext(), "jrtt_click")
                                    mkClick.click = true
                                    // "SplashClick" is delayed by 500 ms before it releases the
                                    // splash, so the click is handled before the container and ad
                                    // views are cleared.
                                    handler.postDelayed({
                                        dispatchResult(
                                            "SplashClick"
                                        )
                                    }, 500)
                                }

                                override fun onError(code: Int, msg: String?) {
                                    Log.e(TAG, "JRTTError:${code} ${msg.toString()}")
                                    val gdtEvent = HashMap<String, String>()
                                    gdtEvent.put("error", "${code}:${msg.toString()}")
                                    UMPostUtils.onEventMap(getContext(), "jrtt_pullfaild", gdtEvent)
                                    // A retry is made only while at least two ticks remain. For
                                    // example, at countdown 3 the loader retries, while at
                                    // countdown 1 the splash fails at once with "SplashFail".
                                    if (countdown >= 2) {
                                        if (listener != null) {
                                            listener!!.retry()
                                        }
                                    } else {
                                        onError("JRTTFail Time is less than 2 seconds")
                                    }
                                }

                                // Once the ad has loaded, the countdown and skip button are
                                // dropped, and only the facade's own callbacks can end the splash
                                // after this.
                                override fun onLoaded() {
                                    UMPostUtils.onEvent(getContext(), "jrtt_pullsucceed")
                                    skipButton.visibility = View.GONE
                                    handler.removeCallbacks(countdownTask)
                                    hideBottomLayout(this@SplashController)
                                }

                                // "SplashShow" only notifies the tracker and does not release, so
                                // the ad stays on screen.
                                override fun onShow() {
                                    dispatchResult("SplashShow")
                                    UMPostUtils.onEvent(getContext(), "jrtt_show")
                                }

                                override fun onSkip() {
                                    UMPostUtils.onEvent(getContext(), "jrtt_skip")
                                    dispatchResult("SplashSkip")
                                }

                                override fun onTimeOver() {
                                    // End of the ad's timer. It is ignored if a click is already
                                    // pending or finished is set.
                                    if (!mkClick.click && !finished) {
                                        dispatchResult("SplashSuccess")
                                    }
                                }

                                override fun onTimeout() {
                                    UMPostUtils.onEvent(getContext(), "jrtt_timeout")
                                    // A timeout fails the splash at once, whatever countdown
                                    // remains.
                                    onError("jrtt_timeout")
                                }
                            })
                    }
                } else {
                    Log.e(TAG, "No JRTT SDK")
                    if (listener != null) {
                        listener!!.retry()
                    }
                }
            }
            "FIRST_GDT", "GDT" -> {
                // Same retry rule as the TT branch: a missing facade or an empty ad id moves on to
                // the next source.
                val txInstance: Splash_API_TX? = Splash_API_TX.getInstance()
                if (txInstance != null) {
                    if (builder.getAdId() == null || builder.getAdId().length == 0) {
                        Log.e(TAG, "No GDT PosID")
                        if (listener != null) {
                            listener!!.retry()
                        }
                    } else {
                        txInstance.SplashTx(otherLayout, builder.getAdId(), object : Splash_API_TX.SplashListener {
                            override fun onClick() {
                                mkClick.click = true
                                UMPostUtils.onEvent(getContext(), "gdt_click")
                                handler.postDelayed(SplashClickRunnable(this@SplashController), 500)
                            }

                            // "gdt_show" is recorded on every dismissal, clicked or not, but
                            // success is dispatched only when no click was seen.
                            override fun onDismissed() {
                                UMPostUtils.onEvent(getContext(), "gdt_show")
                                if (!mkClick.click && !finished) {
                                    dispatchResult("SplashSuccess")
                                }
                            }

                            override fun onFailed(code: String, msg: String) {
                                Log.e(TAG, "GDTFail:${code}:${msg}")
                                val gdtEvent = HashMap<String, String>()
                                gdtEvent.put("error", "${code}:${msg}")
                                UMPostUtils.onEventMap(getContext(), "gdt_pullfailed", gdtEvent)
                                if (countdown >= 2) {
                                    if (listener != null) {
                                        listener!!.retry()
                                    }
                                } else {
                                    onError("GdtFail Time is less than 2 seconds")
                                }
                            }

                            // Loading alone only records an event. The countdown keeps running
                            // until onPresent removes it.
                            override fun onLoaded() {
                                UMPostUtils.onEvent(getContext(), "gdt_pullsucceed")
                            }

                            // Presentation stops the countdown, so from here the splash ends
                            // through dismissal, a click or a failure.
                            override fun onPresent() {
                                dispatchResult("SplashShow")
                                handler.removeCallbacks(countdownTask)
                                hideBottomLayout(this@SplashController)
                            }
                        })
                    }
                } else {
                    Log.e(TAG, "No GDT SDK")
                    if (listener != null) {
                        listener!!.retry()
                    }
                }
            }
            "BAIDU" -> {
                val instance: Splash_API_BD? = Splash_API_BD.getInstance()
                if (instance != null) {
                    // Unlike the other branches, no ad id check is made here: the builder's Baidu
                    // URL and id are passed as they are.
                    instance.LoadSplash(
                        otherLayout,
                        builder.getBdRequestUrl(),
                        builder.getBdAdId(),
                        object : Splash_API_BD.SplashListener {
                            override fun onClick() {
                                mkClick.click = true
                                UMPostUtils.onEvent(getContext(), "bd_click")
                                handler.postDelayed({ dispatchResult("SplashClick") }, 500)
                            }

                            override fun onDismissed() {
                                if (!mkClick.click && !finished) {
                                    dispatchResult("SplashSuccess")
                                }
                            }

                            override fun onFailed(s: String?) {
                                val gdtEvent = HashMap<String, String>()
                                gdtEvent.put("error", "${s.toString()}")
                                UMPostUtils.onEventMap(getContext(), "bd_pullfailed", gdtEvent)
                                if (countdown >= 2) {
                                    if (listener != null) {
                                        listener!!.retry()
                                    }
                                } else {
                                    onError("BDFail Time is less than 2 seconds")
                                }

                            }

                            // Landing-page close needs no action, because a click has already
                            // scheduled "SplashClick".
                            override fun onLpClosed() {}

                            // "bd_pullsucceed" is recorded on presentation rather than on load,
                            // together with stopping the countdown.
                            override fun onPresent() {
                                dispatchResult("SplashShow")
                                UMPostUtils.onEvent(getContext(), "bd_pullsucceed")
                                handler.removeCallbacks(countdownTask)
                                hideBottomLayout(this@SplashController)
                            }
                        })
                } else {
                    if (listener != null) {
                        listener!!.retry()
                    }
                }
            }
            "KS" -> {
                // Either path ends in a retry, so this branch never shows an ad itself.
                if (Splash_API_KS.getInstance() == null) {
                    if (listener != null) {
                        listener!!.retry()
                    }
                } else {
                    // Fails with a NullPointerException when no KS position ID is set
                    val ksPosId: String = builder.ksNativePosID
                    // The facade offers no load, so the next ad in the sequence is tried.
                    if (listener != null) {
                        listener!!.retry()
                    }
                }
            }
            else -> return
        }
    }

    /**
     * Clicks on the self-served image open its URL through SplashWebClickListener, which gets the
     * controller along with the index and item id.
     */
    override fun bindGgClick(url: String?, index: Int, itemId: String?) {
        ggImage.setOnClickListener(SplashWebClickListener(index, itemId, this, url))
    }

    /**
     * Same as bindGgClick, but for download items: the package and file details go to
     * SplashDownloadClickListener.
     */
    override fun bindGgClickWithExtras(fileUrl: String?,  fileType: String?, packageName: String?, packageSource: String?,  index: Int, itemId: String?) {
        ggImage.setOnClickListener(
            SplashDownloadClickListener(
                index,
                itemId,
                this,
                packageName,
                fileUrl,
                fileType,
                packageSource
            )
        )
    }

    /**
     * Maps a result string to its statsTracker call. If the tracker is null, for example after an
     * earlier release, nothing happens and no second release runs; unknown strings are ignored.
     */
    fun dispatchResult(result: String) {
        val builder = builder
        if (builder.statsTracker != null) {
            when (result) {
                "SplashSuccess" -> {
                    builder.statsTracker?.onSplashSuccess()
                    releaseSplash()
                }
                "SplashFail" -> {
                    builder.statsTracker?.onSplashFail()
                    releaseSplash()
                }
                "SplashSkip" -> {
                    builder.statsTracker?.onSplashSkip()
                    releaseSplash()
                }
                "SplashClick" -> {
                    builder.statsTracker?.onSplashClick()
                    releaseSplash()
                }

                "SplashShow" -> {
                    // Show is the only non-final result, so no release follows it.
                    builder.statsTracker?.onSplashShow()
                }
            }
        }
    }

    /**
     * Logs the reason, records it as "flash_failed" and ends the splash as "SplashFail".
     */
    override fun onError(msg: String) {
        Log.e(TAG, msg)
        val gdtEvent = HashMap<String, String>()
        gdtEvent.put("error", msg)
        UMPostUtils.onEventMap(getContext(), "flash_failed", gdtEvent)
        dispatchResult("SplashFail")
    }

    /**
     * Tears down: stops the countdown, clears any ad views, releases the loader, and drops the
     * container and tracker so later results are ignored.
     */
    fun releaseSplash() {
        try {
            handler.removeCallbacks(countdownTask)
            otherLayout.removeAllViews()
            if (listener != null) {
                listener!!.release()
            }

            builder.container = null
            builder.statsTracker = null
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            val stackTraces = e.stackTrace
            val firstTrace = stackTraces[0]
            val gdtEvent = HashMap<String, String>()
            gdtEvent.put("detachError", "File=${firstTrace.fileName}-Line=${firstTrace.lineNumber}-Method=${firstTrace.methodName}")
            UMPostUtils.onEventMap(getContext(), "flash_failed", gdtEvent)
        }
    }

    companion object {
        /**
         * The bottom bar is hidden only when builder.loaded is set; otherwise it stays visible
         * under the ad or image.
         */
        fun hideBottomLayout(splashController: SplashController) {
            if (splashController.builder.loaded) {
                splashController.bottomLayout.visibility = View.GONE
            }
        }
    }

}
