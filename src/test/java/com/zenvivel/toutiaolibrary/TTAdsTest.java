package com.zenvivel.toutiaolibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import api.ttbanner.Banner_API_TT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTAdsTest {

    @Test
    public void bannerLoadedThroughItsFacadeHearsTheSdksNoAd() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TTManagerHolder.doInit(activity, "tt-app", false);
        List<String> heard = new ArrayList<>();

        Banner_API_TT.getInstance().loadTTBanner(activity, "app", "banner-slot", 320, 50, false,
                new FrameLayout(activity), 1, new Banner_API_TT.TTBannerListener() {
                    public void onError(int code, String msg) { heard.add("error " + code + " " + msg); }
                    public void onLoad(int count) { heard.add("load " + count); }
                    public void onObClicked(int type) { heard.add("clicked"); }
                    public void onObShow(int type) { heard.add("show"); }
                    public void onRenderFail(String msg, int code) { heard.add("render fail"); }
                    public void onRenderSuccess() { heard.add("rendered"); }
                });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("error 20001 no ad"), heard);
    }
}
