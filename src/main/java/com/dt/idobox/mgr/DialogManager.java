/*
 * Keeps optional drawable resource ids for a native ad dialog's background, close image and
 * download button, and applies whichever are set each time showGiftDialog shows an ad. One
 * GDTDialog is cached together with the activity it was built for.
 */
package com.dt.idobox.mgr;

import android.app.Activity;
import android.view.View;

import api.bean.API_GDT_NativeADBean;

import com.dt.idobox.dialog.GDTDialog;
import com.e.a.b.g_2;

public class DialogManager {

    private GDTDialog gdtNativeAdDialogManager;
    private Activity mDialogActivity;

    private int mAdShowCount = 0;
    /**
     * -1 marks an id as unset; showGiftDialog skips the matching dialog setter for it.
     */
    private int mAdBgRes = -1;
    private int mCancelImgRes = -1;
    private int mDownLoadBtnRes = -1;

    /**
     * Passing -1 is ignored, so once set, an id cannot be cleared back to unset through this
     * setter; the same holds for the two setters below.
     */
    public void setAdBackgrand(int resId) {
        if (mAdBgRes != resId && resId != -1) {
            mAdBgRes = resId;
        }

    }

    public void setCancleImgRes(int resId) {
        if (mCancelImgRes != resId && resId != -1) {
            mCancelImgRes = resId;
        }

    }

    public void setDownloadBtnRes(int resId) {
        if (mDownLoadBtnRes != resId && resId != -1) {
            mDownLoadBtnRes = resId;
        }

    }


    public void showGiftDialog(Activity activity, API_GDT_NativeADBean adData, g_2 adListener,
            View.OnClickListener onClickListener) {

        // The dialog is created with the calling activity and reused by later calls from the
        // same activity; a call from another activity creates a new dialog.
        if (gdtNativeAdDialogManager == null || mDialogActivity != activity) {
            gdtNativeAdDialogManager = new GDTDialog(activity);
            mDialogActivity = activity;
        }

        // initDialog runs on every call, including when the cached dialog is reused, before the
        // stored resources and the ad data are applied.
        gdtNativeAdDialogManager.initDialog();
        if (mAdBgRes != -1)
            gdtNativeAdDialogManager.setAdBg(mAdBgRes);
        if (mCancelImgRes != -1)
            gdtNativeAdDialogManager.setCancleBg(mCancelImgRes);
        if (mDownLoadBtnRes != -1)
            gdtNativeAdDialogManager.setDownloadBtnBg(mDownLoadBtnRes);
        // The third argument of showAdView is passed as null.
        gdtNativeAdDialogManager.showAdView(adData, adListener, null, onClickListener);
    }
}
