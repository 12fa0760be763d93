/*
 * Loads native ads from the GDT SDK for three ad positions and wraps each returned NativeADDataRef
 * in a TX_NativeBean. The clean and gift loads store their beans in two nullable lists on the
 * instance, which the two getters expose, and then signal the LoadCallBack. The exit-splash load
 * stores nothing and passes a fresh list straight to its callback. Each load builds its own
 * NativeAD with a listener, so results arrive asynchronously, and a getter sees only what a
 * finished load has stored.
 */
package api.flashlight

import android.content.Context

import api.bean.API_TX_NativeBean
import api.bean.TX_NativeBean

import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class Gdt_flashlight :API_TX() {

    /**
     * IDs handed to NativeAD: APPID for every load, and one position ID for each load method.
     */
    companion object{
        val APPID = "YOUR_GDT_APP_ID"
        val NativePosID_GiftID = "YOUR_GIFT_POS_ID"
        val NativePosID_ExitSplashID = "YOUR_EXIT_SPLASH_POS_ID"
        val NativePosID_CleanID = "YOUR_CLEAN_POS_ID"
    }

    var nativeGDTDataCleanApplyList: ArrayList<API_TX_NativeBean>? = null // 清理广告
    var nativeGDTDataRefApplyList: ArrayList<API_TX_NativeBean>? = null

    /**
     * Returns the stored clean list, or a new empty list before any non-empty clean load; that
     * empty list is not stored, so adding to it changes nothing here.
     */
    override fun getnativeCleanRefapplyList(): java.util.ArrayList<API_TX_NativeBean> {
        return nativeGDTDataCleanApplyList ?: ArrayList<API_TX_NativeBean>()
    }

    override fun getnativeGDTDataRefapplyList(): java.util.ArrayList<API_TX_NativeBean> {
        return nativeGDTDataRefApplyList ?: ArrayList<API_TX_NativeBean>()
    }


    override fun loadCleanApply(mContext: Context, loadAdCount: Int, mCallback: LoadCallBack) {
        NativeAD(
            mContext,
            APPID,
            NativePosID_CleanID,
            object : NativeAD.NativeAdListener {
                override fun onADLoaded(list: MutableList<NativeADDataRef>?) {
                    // The first check is false when list is null and the second is false when it
                    // is empty; in both cases the stored list stays as it was, yet success is
                    // still reported below.
                    if (list?.isEmpty() != null && !(list?.isEmpty()!!)) {
                        // 每次加载都替换上一批广告
                        if (nativeGDTDataCleanApplyList == null)
                            nativeGDTDataCleanApplyList = ArrayList<API_TX_NativeBean>()
                        else
                            nativeGDTDataCleanApplyList!!.clear()

                        list?.forEach { nativeADDataRef ->
                            val nativeBean = TX_NativeBean(nativeADDataRef)
                            nativeGDTDataCleanApplyList!!.add(nativeBean)
                        }
                    }

                    mCallback.onGDTLoadSuccessed()
                }

                override fun onNoAD(e: AdError?) {


                    mCallback.onGDTLoadFailed()
                }

                override fun onADError(ref: NativeADDataRef?, e: AdError?) {

                    mCallback.onGDTLoadFailed()
                }

                override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {

                }
            }).loadAD(loadAdCount)
    }

    /**
     * Unlike the other loads, this keeps nothing on the instance: a new list of beans goes to
     * onGDTLoadedList on every load, even when it is empty.
     */
    override fun loadExitSplash(mContext: Context, loadAdCount: Int, callBack: LoadCallBack) {
        NativeAD(
            mContext,
            APPID,
            NativePosID_ExitSplashID,
            object : NativeAD.NativeAdListener {
                override fun onADLoaded(list: MutableList<NativeADDataRef>) {
                    var listAd = mutableListOf<TX_NativeBean>()

                    list.forEach { nativeADDataRef ->
                        val nativeBean = TX_NativeBean(nativeADDataRef)
                        listAd.add(nativeBean)
                    }

                    callBack.onGDTLoadedList(listAd)

                }

                override fun onNoAD(e: AdError?) {
                    callBack.onGDTLoadFailed()
                }

                // No callback is sent here, so a caller of this load hears nothing when this path
                // fires.
                override fun onADError(ref: NativeADDataRef?, e: AdError?) {
                }

                override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {

                }
            }).loadAD(loadAdCount)
    }

    override fun loadGiftApply(context: Context, loadAdCount: Int, mCallback: LoadCallBack) {

        NativeAD(context, APPID, NativePosID_GiftID, object : NativeAD.NativeAdListener {
            override fun onADLoaded(list: MutableList<NativeADDataRef>?) {

                // Same null/empty test as the clean load, but this list is never cleared, so beans
                // pile up: two loads of 3 ads leave 6 in the list.
                if (list?.isEmpty() != null && !(list?.isEmpty()!!)) {
                    if (nativeGDTDataRefApplyList == null)
                        nativeGDTDataRefApplyList = ArrayList<API_TX_NativeBean>()

                    list?.forEach { nativeADDataRef ->
                        val nativeBean = TX_NativeBean(nativeADDataRef)
                        nativeGDTDataRefApplyList!!.add(nativeBean)
                    }
                }

                mCallback.onGDTLoadSuccessed()
            }

            override fun onNoAD(e: AdError?) {


                mCallback.onGDTLoadFailed()
            }

            override fun onADError(ref: NativeADDataRef?, e: AdError?) {

                mCallback.onGDTLoadFailed()
            }

            override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {

            }
        }).loadAD(loadAdCount)
    }

}
