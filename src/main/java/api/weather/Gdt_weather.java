/*
 * Loads native ads for the weather app with fixed app and position IDs. Each returned
 * NativeADDataRef is wrapped in a GDT_NativeADBean and appended to nativeADDataRefApplyList, which
 * getnativeADDataRefapplyList exposes. loadWordAD reports the outcome through the given
 * LoadAdCallBack.
 */
package api.weather;

import android.content.Context;

import api.bean.API_GDT_NativeADBean;
import api.bean.GDT_NativeADBean;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT 广点通广告
 */
public class Gdt_weather extends API_Gdt {
    public final static String APPID = "YOUR_GDT_APP_ID_WEATHER";
    public final static String NativePosID_WORD = "YOUR_GDT_WORD_POS_ID_WEATHER";
    public ArrayList<API_GDT_NativeADBean> nativeADDataRefApplyList;

    @Override
    public ArrayList<API_GDT_NativeADBean> getnativeADDataRefapplyList(){
        // Before any successful load this returns a new empty list that is not stored in the
        // field, so items added to it are lost.
        if(nativeADDataRefApplyList == null){
            return new ArrayList<>();
        }
        return nativeADDataRefApplyList;
    }

    /**
     * 初始化应用列表多条类型广告
     * @param context  上下文对象
     * @param numTime  请求条数
     */
    @Override
    public  void loadWordAD(Context context, int numTime, final LoadAdCallBack loadCallBack) {

        // Each call builds a new NativeAD, but results append to the same list, which is never
        // cleared here: two loads returning 3 ads each leave 6 entries.
        NativeAD nativeADApply = new NativeAD(context, APPID, NativePosID_WORD, new NativeAD.NativeAdListener() {

            @Override
            public void onADLoaded(List<NativeADDataRef> adList) {


                // A null or empty result does nothing and does not invoke the callback.
                if (adList != null && !adList.isEmpty()) {
                    if(nativeADDataRefApplyList==null){
                        nativeADDataRefApplyList = new ArrayList<>();
                    }
                    for (NativeADDataRef nativeADDataRef : adList) {
                        GDT_NativeADBean gdt_nativeADBean = new GDT_NativeADBean(nativeADDataRef);
                        nativeADDataRefApplyList.add(gdt_nativeADBean);
                    }
                    loadCallBack.onADLoadSuccessed();
                }
            }

            @Override
            public void onNoAD(int errorCode) {
                loadCallBack.onADLoadFailed(errorCode);
            }

            // Status changes and per-ad errors are ignored; only onADLoaded and onNoAD reach the
            // callback.
            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {
            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, int i) {
            }
        });
        nativeADApply.loadAD(numTime);

    }
}
