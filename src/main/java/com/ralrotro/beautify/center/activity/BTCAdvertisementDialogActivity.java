/*
 * Shows one cached native ad from the apply slot in a dialog-style activity, with a confirm button
 * that closes it. onCreate binds the views, routes clicks to the activity's onClick, picks a
 * random ad from the GDTapplyAPI_beauC list and then displays it. All four steps share one try, so
 * a failure in any step skips the rest. When no ad is cached, it starts a new apply load instead,
 * and this opening shows no ad. onDestroy clears the view and ad references.
 */
package com.ralrotro.beautify.center.activity;

import a.iSDK_Constance;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import api.beautyC.importGDT.GDTAQueryAPI_beauC;
import api.beautyC.importGDT.GDTapplyAPI_beauC;
import api.beautyC.importGDT.bean.SDKBeanAPI_NativeADData;

import com.b.i.Toasts;
import com.ralrotro.beautify.center.BTCInit;
import com.ralrotro.beautify.center.R;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("NewApi")
public class BTCAdvertisementDialogActivity extends BTCBaseActivity {

    public ImageView iv_custom;
    public Button btn_comfirm;
    private SDKBeanAPI_NativeADData adItem;

    /**
     * Same as BTCInit.startAct, but without the iSDK_Constance.isGPVersion branch.
     */
    public static void startAct(Activity mAct) {
        if (iSDK_Constance.hasSDK_GDT) {
            //中国
            mAct.startActivity(new Intent(mAct, BTCAdvertisementDialogActivity.class));
        } else {
            //正在使用
            Toasts.show(R.string.btc_string_use_success, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btc_activity_advertisement_dialog);
        try {
            initView();
            initEvent();
            getAdItem();
            showAD();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取广告位，默认随机获取广告位
     */
    private void getAdItem() {
        if (iSDK_Constance.hasSDK_GDT) {
            GDTapplyAPI_beauC mGDTapplyAPI_beauC = GDTapplyAPI_beauC.getInstance();
            if (mGDTapplyAPI_beauC != null) {
                ArrayList<SDKBeanAPI_NativeADData> mGDTapplynativeADDataRefapplyList =
                        mGDTapplyAPI_beauC.getnativeADDataRefapplyList();
                // An empty list means nothing is cached yet, so a fresh load is requested and
                // adItem stays null.
                if (!mGDTapplynativeADDataRefapplyList.isEmpty()) {
                    //获取随机广告位
                    int index = 0;
                    // With a single cached ad the random draw is skipped; with n ads nextInt(n)
                    // gives 0 to n-1, so for example 3 ads give index 0, 1 or 2.
                    if (mGDTapplynativeADDataRefapplyList.size() != 1) {
                        index = new Random().nextInt(mGDTapplynativeADDataRefapplyList.size());
                    }
                    //广告位列表
                    if (index < mGDTapplynativeADDataRefapplyList.size()) {
                        adItem = mGDTapplynativeADDataRefapplyList.get(index);
                    } else {
                        //加载广告
                        BTCInit.loadApplyAD(getApplicationContext());
                    }
                } else {
                    //加载广告
                    BTCInit.loadApplyAD(getApplicationContext());
                }
            }
        }
    }

    /**
     * 展示广告
     */
    public void showAD() {
        if (iSDK_Constance.hasSDK_GDT) {
            if (adItem != null) {
                GDTAQueryAPI_beauC mGDTAQueryAPI_beauC = GDTAQueryAPI_beauC.getInstance();
                if (mGDTAQueryAPI_beauC == null) return;
                // The image is loaded into iv_custom first; while the ad's progress is below 100,
                // a default dialog drawable is set as the background.
                mGDTAQueryAPI_beauC.loadImage(iv_custom, adItem.getImgUrl(), true, true);
                if (adItem.getProgress() < 100) {
                    //正在下载或加载中
                    iv_custom.setBackground(getResources().getDrawable(R.drawable.btc_img_dialog_default_ralrotro));
                }
                // Reports the exposure on iv_custom, passes the view and this activity to clicked,
                // and then logs the view event.
                adItem.onExposured(iv_custom);
                mGDTAQueryAPI_beauC.clicked(iv_custom, this);
                //监测
                BTCInit.analytics.capture("NativeAds_view");
            }
        }
    }

    private void initEvent() {
        btn_comfirm.setOnClickListener(this);
    }

    private void initView() {
        iv_custom = ((ImageView) findViewById(R.id.iv_custom_dialog));
        btn_comfirm = ((Button) findViewById(R.id.btn_comfirm));
    }

    @Override
    public void onClick(View v) {
        int tmpId = v.getId();
        // A tap on the ad image is forwarded to the ad item only when one was picked; the confirm
        // button logs its event and closes the dialog.
        if (tmpId == R.id.iv_custom_dialog) {
            //点击的是广告
            if (adItem != null) {
                adItem.onClicked(v);
                //监测
                BTCInit.analytics.capture("NativeAds_click");
            }

        } else if (tmpId == R.id.btn_comfirm) {
            //退出对话框
            BTCInit.analytics.capture("dialog_used_ok");
            finish();
        }
    }


    private void destroy_2() {
        if (adItem != null) {
            adItem = null;
        }

        if (iv_custom != null) {
            iv_custom.setImageBitmap(null);
        }
        iv_custom = null;
    }

    @Override
    protected void onDestroy() {
        // References are cleared before the superclass teardown, and a garbage collection is
        // requested afterwards.
        destroy_2();
        super.onDestroy();
        System.gc();
    }
}
