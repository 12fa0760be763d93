/*
 * Wraps one NativeUnifiedADData and exposes its fields through API_TX_NativeBean. Every getter
 * reads the wrapped object at call time, so values such as progress or app status show the ad
 * data's current state. Reassigning nativeGDTDataRef points all getters at the new object.
 */
package api.bean

import com.qq.e.ads.nativ.NativeUnifiedADData

open class TX_NativeBean(var nativeGDTDataRef: NativeUnifiedADData) : API_TX_NativeBean {
    override fun getProgress(): Int {
        return nativeGDTDataRef.progress
    }
    /**
     * Price and download count are converted to Double and Long to match the interface's return
     * types.
     */
    override fun getAPPPrice(): Double {
        return nativeGDTDataRef.appPrice.toDouble()
    }
    override fun getAPPScore(): Int {
        return nativeGDTDataRef.appScore
    }
    override fun getDownloadCount(): Long {
        return nativeGDTDataRef.downloadCount.toLong()
    }
    override fun getAPPStatus(): Int {
        return nativeGDTDataRef.appStatus
    }
    override fun isAPP(): Boolean {
       return nativeGDTDataRef.isAppAd
    }
    override fun getTitle(): String {
        return  nativeGDTDataRef.title
    }
    override fun getDesc(): String {
        return  nativeGDTDataRef.desc
    }

    override fun getImgUrl(): String {
       return  nativeGDTDataRef.imgUrl
    }

    override fun getIconUrl(): String {
      return   nativeGDTDataRef.iconUrl
    }

}
