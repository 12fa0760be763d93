package com.duapps.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.duapps.ad.entity.ads.AdEntity;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

/**
 * Container that shows a Facebook native ad's media in a {@link MediaView}.
 */
public class DuAdMediaView extends RelativeLayout {
    private MediaView mediaView;
    private boolean autoplay = false;

    public DuAdMediaView(Context context) {
        super(context);
    }

    public DuAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the ad's media to this view; hides the view when there is no ad.
     *
     * @param adEntity the ad to show
     */
    public final void bindAd(AdEntity adEntity) {
        if (adEntity == null) {
            setVisibility(GONE);
            return;
        }
        Object ad = adEntity.getRawAd();
        if (ad == null) {
            setVisibility(GONE);
            return;
        }
        // channel type 2 holds a Facebook native ad
        if (adEntity.getChannelType() == 2) {
            // Throws ClassCastException if a channel-2 entity holds anything else.
            NativeAd nativeAd = (NativeAd) ad;

            // The media view is created once and reused, so later binds only swap the ad and
            // listener.
            if (mediaView == null) {
                mediaView = new MediaView(getContext());
                // Reads the stored flag so an earlier enableAutoplay call still applies.
                mediaView.setAutoplay(autoplay);

                // Not clickable, so touches on the media fall through to this container.
                mediaView.setFocusable(false);
                mediaView.setClickable(false);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
                addView(mediaView, layoutParams);
            }

            mediaView.setNativeAd(nativeAd);
            mediaView.setListener(new MediaListener(this));
        }
    }

    /**
     * Enables autoplay for the current and any later media view.
     */
    public final void enableAutoplay() {
        autoplay = true;

        // With no view yet, the flag alone takes effect when one is created.
        if (mediaView != null) {
            mediaView.setAutoplay(true);
        }
    }
}
