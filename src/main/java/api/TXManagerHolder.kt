/*
 * Initializes the ad SDK by passing the context and adposid straight to GDTAdSdk.init.
 */
package api

import android.content.Context

import com.qq.e.comm.managers.GDTAdSdk

class TXManagerHolder : API_TX_Manager() {
    override fun init(cxt: Context, adposid: String) {
        GDTAdSdk.init(cxt,adposid)
    }
}
