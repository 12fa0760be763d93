/*
 * Loads GDT native ads for three ad positions under one app ID, wrapping each returned
 * NativeADDataRef in a GDT_NativeADBean and passing the results to caller callbacks. Gift (apply)
 * ads are kept in the nativeADDataRefApplyList field, which getnativeADDataRefapplyList exposes;
 * exit and daily recommendation ads go straight to the callback and are not stored. Each load
 * method builds its own NativeAD with an anonymous listener and then calls loadAD, so results
 * arrive later through that listener rather than as return values.
 */
package api.folderbox;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;
import api.bean.GDT_NativeADBean;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通
 * 包含 多包活跃广告、退出广告、每日推荐广告
 */
public class Gdt_folderbox extends API_Gdt {
    public final static String APPID = "YOUR_GDT_APP_ID";
    public final static String NativePosID_ExitSplashID = "YOUR_GDT_EXIT_SPLASH_POS_ID";
    public final static String NativePosID_GiftID = "YOUR_GDT_GIFT_POS_ID";
    public final static String NativePosID_TuiJian = "YOUR_GDT_TUIJIAN_POS_ID";

    /**
     * 多包活跃广告数据集合
     */
    public ArrayList<API_GDT_NativeADBean> nativeADDataRefApplyList;

    @Override
    public ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList() {
        // If no gift ad has loaded yet, a new empty list is returned without being stored, so
        // items added to it never reach the field.
        return nativeADDataRefApplyList == null ? new ArrayList<API_GDT_NativeADBean>() : nativeADDataRefApplyList;
    }

    /**
     * 加载多包活跃广告
     */
    @Override
    public void loadGiftApplyAD(final Context context, int loadTimes, final LoadAdCallBack back) {
        NativeAD nativeAD = new NativeAD(context, APPID, NativePosID_GiftID, new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                // Ads are appended on every successful load and the list is never cleared here, so
                // two loads of 3 ads each leave 6 entries.
                if (list != null && !list.isEmpty()) {
                    if (nativeADDataRefApplyList == null)
                        nativeADDataRefApplyList = new ArrayList<API_GDT_NativeADBean>();
                    API_GDT_NativeADBean nativeADBean = null;
                    for (NativeADDataRef nativeADDataRef : list) {
                        nativeADBean = new GDT_NativeADBean(nativeADDataRef);
                        nativeADDataRefApplyList.add(nativeADBean);
                    }
                }
                // Success is reported even when the list was null or empty, so this callback alone
                // does not show whether anything was added.
                back.onADLoadSuccessed();
            }

            @Override
            public void onNoAD(int i) {
                back.onADLoadFailed(i);
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, int i) {
                // An error on a single ad goes through the same failure path as having no ad at
                // all.
                back.onADLoadFailed(i);
            }
        });
        // loadTimes is passed to the SDK as the load count, and the listener above receives the
        // outcome asynchronously.
        nativeAD.loadAD(loadTimes);
    }

    /**
     * 加载退出广告
     */
    @Override
    public void loadExitSplashAD(final Context context, int loadTimes, final LoadAdCallBack back) {
        NativeAD nativeAD = new NativeAD(context, APPID, NativePosID_ExitSplashID, new NativeAD.NativeAdListener() {

            @Override
            public void onADLoaded(List<NativeADDataRef> adDataRefList) {
                ArrayList<API_GDT_NativeADBean> nativeADDataRefList = new ArrayList<API_GDT_NativeADBean>();
                for (NativeADDataRef nativeADDataRef : adDataRefList
                        ) {
                    nativeADDataRefList.add(new GDT_NativeADBean(nativeADDataRef));
                }
                back.onADLoadedList(nativeADDataRefList);
            }

            @Override
            public void onNoAD(int i) {
                back.onADLoadFailed(i);
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, int i) {

            }
        });
        nativeAD.loadAD(loadTimes);
    }

    /**
     * 加载每日推荐广告
     */
    @Override
    public void loadTuijianAD(Context context, int loadTime, final NativeADCallBack callBack) {
        new NativeAD(context, APPID, NativePosID_TuiJian, new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                ArrayList<API_GDT_NativeADBean> bean = new ArrayList<API_GDT_NativeADBean>();
                for (NativeADDataRef ref : list
                        ) {
                    bean.add(new GDT_NativeADBean(ref));
                }
                callBack.onADLoaded(bean);
            }

            @Override
            public void onNoAD(int i) {
                callBack.onNoAD(i);
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
                // The status change is forwarded as the raw NativeADDataRef, not wrapped in a
                // GDT_NativeADBean like the loaded list.
                callBack.onADStatusChanged(nativeADDataRef);
            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, int i) {

            }
        }).loadAD(loadTime);
    }
}
