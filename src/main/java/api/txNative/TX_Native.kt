/*
 * Requests a batch of unified native ads for a position id and hands them to a LoadNativeCallBack
 * as a list of TX_NativeBean wrappers. Each loadNative call creates a fresh NativeUnifiedAD,
 * replaces the previous one in the native field, and asks for up to nativeCount ads. Results
 * arrive through the listener: failures go to onNativeError with the code as a string, and loaded
 * ads go to onNativeSuccessed.
 */
package api.txNative

import android.content.Context
import android.util.Log

import api.bean.API_TX_NativeBean
import api.bean.TX_NativeBean

import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class TX_Native:NativeAPI_TX() {

     private var native: NativeUnifiedAD? = null

     /**
      * 原生广告
      * adposid：原生广告id
      * @param nativeCount int
      * 一次拉取广告的最大数量
      */
     override fun loadNative(
         contxt: Context,nativeCount:Int,adposid:String?

         ,calBack: LoadNativeCallBack?,
     ) {

          // The loader is given the application context rather than the passed context itself.
          native = NativeUnifiedAD(
              contxt.applicationContext,
              adposid,
              object : NativeADUnifiedListener {
                   override fun onNoAD(error: AdError) {
                       Log.e("TX","onNoNativeon" )
                       calBack?.onNativeError(error.errorCode.toString(),error.errorMsg)

                   }

                   override fun onADLoaded(ads: MutableList<NativeUnifiedADData>) {
                       Log.i("TX","NativeonLoaded" )

                       // An empty list triggers neither onNativeSuccessed nor onNativeError, so
                       // the caller gets no callback in that case.
                       if (ads.isNotEmpty()){
                           val nativeList = ArrayList<API_TX_NativeBean>()
                           // Order is kept: ads[0] becomes nativeList[0], and so on.
                           for (data in ads) {
                                nativeList.add(
                                    TX_NativeBean(
                                        data
                                    )
                                )

                           }

                           calBack?.onNativeSuccessed(nativeList)

                       }
                   }

               }
          )

         native!!.loadData(nativeCount)


     }

}
