/*
 * Shows one native ad from DUAPI_appAd in a dialog-style activity, either as a large image or as a
 * small card with icon, title and description. onCreate binds the views, routes clicks on the
 * download and close views to onClick, and requests an ad with mDuAdListenerAPI. The listener
 * fills the views later, when the ad arrives. Only the close view finishes the activity.
 */
package com.ralrotro.beautify.center.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.beautyC.importDU.DUAPI_appAd;
import api.beautyC.importDU.bean.SDKBeanAPI_DuNativeAd;

import com.b.h.Threads;
import com.ralrotro.beautify.center.BTCInit;
import com.ralrotro.beautify.center.R;
import com.ralrotro.beautify.center.utils.BTCImageLoaderUtil;

@SuppressLint("NewApi")
public class BTCAdvertisementDialogActivityGP extends BTCBaseActivity {
    private ImageView iv_close_dialog;
    Button btn_download;
    RelativeLayout rl_small_ad;
    ImageView iv_advertisement;
    ImageView iv_card_icon;
    TextView tv_card_name;
    TextView tv_card_descript;
    private SDKBeanAPI_DuNativeAd nativeAdRefAPI;
    SDKBeanAPI_DuNativeAd mSDKBeanAPI_DuNativeAd;

    private SDKBeanAPI_DuNativeAd.DuAdListenerAPI mDuAdListenerAPI =
            new SDKBeanAPI_DuNativeAd.DuAdListenerAPI() {
                @Override
                public void onError(SDKBeanAPI_DuNativeAd ad, int code, String msg) {
                }

                @Override
                public void onAdLoaded(final SDKBeanAPI_DuNativeAd ad) {
                    if (ad != null){
                        // The view updates are handed to Threads.postToMainThread as a Runnable
                        // rather than run directly in the callback.
                        Threads.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // An ad without a large image uses the small card: the icon is
                                // always loaded, while title and description are set only when
                                // both are non-empty; otherwise the layout's text stays.
                                if (TextUtils.isEmpty(ad.getImageUrl())){
                                    rl_small_ad.setVisibility(View.VISIBLE);
                                    iv_advertisement.setVisibility(View.GONE);

                                    BTCImageLoaderUtil.getInstance().load(ad.getIconUrl(), iv_card_icon);

                                    if (!TextUtils.isEmpty(ad.getTitle())&&!TextUtils.isEmpty(ad.getShortDesc())){
                                        tv_card_name.setText(ad.getTitle());
                                        tv_card_descript.setText(ad.getShortDesc());
                                    }
                                    // Both layouts register btn_download with the ad object kept
                                    // from loadAdItem.
                                    mSDKBeanAPI_DuNativeAd.registerViewForInteraction(btn_download);
                                } else {
                                    // With a large image the card is hidden and the image fills
                                    // iv_advertisement.
                                    rl_small_ad.setVisibility(View.GONE);
                                    iv_advertisement.setVisibility(View.VISIBLE);

                                    BTCImageLoaderUtil.getInstance().load(ad.getImageUrl(), iv_advertisement);
                                    mSDKBeanAPI_DuNativeAd.registerViewForInteraction(btn_download);
                                }
                                //监测
                                BTCInit.analytics.capture("NativeAds_view");
                            }
                        });
                    }
                }

                @Override
                public void onClick(SDKBeanAPI_DuNativeAd ad) {
                    //监测
                    BTCInit.analytics.capture("NativeAds_click");
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btc_activity_advertisement_dialog_gp);
        try {
            initView();
            initEvent();
            // getAdItem comes last, so the views the listener writes to are bound before any ad
            // can load; an exception in an earlier step skips the request.
            getAdItem();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取广告位
     */
    private void getAdItem() {
        // Requests an ad only once per instance; an ad already stored skips a new load.
        if (mSDKBeanAPI_DuNativeAd == null) {
            DUAPI_appAd mDUAPI_appAd = DUAPI_appAd.getInstance();
            if (mDUAPI_appAd != null){
                mSDKBeanAPI_DuNativeAd = mDUAPI_appAd.loadAdItem(mDuAdListenerAPI);
            }
        }
    }

    private void initEvent() {
        btn_download.setOnClickListener(this);
        iv_close_dialog.setOnClickListener(this);
    }

    private void initView() {
        iv_close_dialog = (ImageView) findViewById(R.id.iv_close_dialog);
        btn_download = (Button) findViewById(R.id.btn_download);
        rl_small_ad = (RelativeLayout) findViewById(R.id.rl_small_ad);
        iv_advertisement = (ImageView) findViewById(R.id.iv_advertisement);
        iv_card_icon = (ImageView) findViewById(R.id.iv_card_icon);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_card_descript = (TextView) findViewById(R.id.tv_card_descript);
    }

    @Override
    public void onClick(View v) {
        int tmpId = v.getId();
        // Only the close view logs the event and finishes; a tap on download passes through here
        // with no action.
        if (tmpId != R.id.btn_download && tmpId == R.id.iv_close_dialog) {
            //监测
            BTCInit.analytics.capture("dialog_used_ok");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (nativeAdRefAPI != null) {
            nativeAdRefAPI.destory();
            nativeAdRefAPI.setNull();
            nativeAdRefAPI = null;
        }
        super.onDestroy();
    }
}
