/*
 * Requests GDT native ads for two positions, wraps each NativeADDataRef in a TX_NativeBean and
 * reports through LoadGDTCallBack. The gift load appends beans to one nullable list that the
 * getter reads. The exit-splash load passes a new list straight to the callback and stores
 * nothing.
 */
package api.flashlight_unicom

import android.content.Context

import api.bean.API_TX_NativeBean
import api.bean.TX_NativeBean

import com.qq.e.ads.nativ.NativeAD
import com.qq.e.ads.nativ.NativeADDataRef
import com.qq.e.comm.util.AdError

class Gdt_flashlight :API_TX() {

    /**
     * Both position IDs hold the same value, so the gift and exit-splash loads request the same
     * position.
     */
    companion object{
        val APPID = "YOUR_UNICOM_GDT_APP_ID"
        val NativePosID_GiftID = "YOUR_UNICOM_POS_ID"
        val NativePosID_ExitSplashID = "YOUR_UNICOM_POS_ID"
    }

    var nativeGDTDataRefApplyList: ArrayList<API_TX_NativeBean>? = null

    /**
     * Falls back to a new, unstored empty list until a gift load has returned at least one ad.
     */
    override fun getnativeGDTDataRefapplyList(): ArrayList<API_TX_NativeBean> {
        return nativeGDTDataRefApplyList ?: ArrayList<API_TX_NativeBean>()
    }


    /**
     * Hands the callback every wrapped ad, even an empty batch, while onADError below sends no
     * callback at all.
     */
    override fun loadExitSplashGDT(mContext: Context, loadAdCount: Int, callBack: LoadGDTCallBack) {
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

                override fun onADError(ref: NativeADDataRef?, e: AdError?) {
                }

                override fun onADStatusChanged(nativeADDataRef: NativeADDataRef) {

                }
            }).loadAD(loadAdCount)
    }

    override fun loadGiftApplyGDT(context: Context, loadAdCount: Int, mCallback: LoadGDTCallBack) {

        NativeAD(context, APPID, NativePosID_GiftID, object : NativeAD.NativeAdListener {
            override fun onADLoaded(list: MutableList<NativeADDataRef>?) {

                // Null or empty batches leave the list untouched but still report success;
                // otherwise beans are appended without clearing, so repeated loads accumulate.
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
