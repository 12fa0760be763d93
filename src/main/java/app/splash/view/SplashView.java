package app.splash.view;

import android.content.Context;

/**
 * The splash screen as the ad loader drives it: an SDK splash, or a self-hosted image whose click
 * opens a page or downloads an app.
 */
public interface SplashView {
    Context getContext();

    /** Shows the self-hosted image at imageUrl; adId goes into the show event. */
    void loadImage(String imageUrl, String adId);

    /** Loads a splash of the named SDK: "TOUTIAO", "GDT", "FIRST_GDT", "BAIDU" or "KS". */
    void loadSplashAd(String sdkName);

    /** A click on the image opens url. */
    void bindGgClick(String url, int index, String itemId);

    /** A click on the image downloads the app packageName from fileUrl, with its title and icon. */
    void bindGgClickWithExtras(String fileUrl, String titleName, String packageName, String iconUrl, int index,
            String itemId);

    /** Ends the splash as failed. */
    void onError(String msg);
}
