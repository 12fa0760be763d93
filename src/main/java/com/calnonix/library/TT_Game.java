package com.calnonix.library;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import api.ttgame.Game_API_TT;

import com.cmcm.cmgame.gamedata.a_2;
import com.zenvivel.toutiaolibrary.TTManagerHolder;

public class TT_Game extends Game_API_TT {
    @Override
    public void initGame(Application application, String tt_appId, String activity_key, String activity_groupKey, String tt_SlotId_RewardVideoAd, String tt_SlotId_BannerAd, String tt_SlotId_SplashAd, String tt_SlotId_InterstitialAd, String tt_SlotId_FullscreenVideoAd, String cancel_intervaltime_value, String cancel_adtimes_value, boolean is_vertical, boolean is_debug) {
        // The ad SDK is set up with the application context before the game library is initialised
        // further down.
        TTManagerHolder.doInit(application.getApplicationContext(), tt_appId,is_debug);
        a_2 gameInfo = new a_2();
        gameInfo.b(activity_key);
        gameInfo.a(activity_groupKey);
        a_2.d adInfo = new a_2.d();
        adInfo.f(tt_SlotId_RewardVideoAd);
        adInfo.i(tt_SlotId_BannerAd);
        adInfo.c(tt_SlotId_SplashAd);
        // Orientation-specific ad slots
        if (is_vertical) {
            adInfo.a(tt_SlotId_InterstitialAd);
            adInfo.b(tt_SlotId_FullscreenVideoAd);
        } else {
            // Only one pair of setters is filled per call; the other orientation's slots stay
            // unset.
            adInfo.h(tt_SlotId_InterstitialAd);
            adInfo.g(tt_SlotId_FullscreenVideoAd);
        }
        // Both cancel values are forwarded as raw strings; nothing here parses or checks them.
        adInfo.d(cancel_intervaltime_value);
        adInfo.e(cancel_adtimes_value);
        gameInfo.a(adInfo);
        com.cmcm.cmgame.a_2.a(application, gameInfo, new CmGameImageLoader(),is_debug);
        Log.d("cmgamesdk", "current sdk version : " + com.cmcm.cmgame.a_2.g());
    }

    @Override
    public void startGameActivity(Context context) {
        Intent intent = new Intent(context, GameActivity.class);
        // The caller may pass an Application or another non-Activity context, and starting an
        // activity from one without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
