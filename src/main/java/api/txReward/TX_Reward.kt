/*
 * Loads a rewarded video ad and shows it as soon as loading finishes. LoadTXReward builds a
 * RewardVideoAD whose SDK callbacks forward one to one to the optional TXRewardListener, and then
 * starts the load. The instance is kept in rewardVideoAD so the load callback can call showAD on
 * it.
 */
package api.txReward

import android.content.Context
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

/**
 * 腾讯广告
 */
class TX_Reward:Reward_API_TX(){

    /**
     * Assigned before loadAD is called, so onADLoad reads it after it has been set.
     */
    var rewardVideoAD:RewardVideoAD? = null
    override fun LoadTXReward(context: Context,appid:String,adposid: String, listener: TXRewardListener?) {
        rewardVideoAD = RewardVideoAD(context, adposid, object : RewardVideoADListener {
            override fun onADLoad(){
                listener?.onLoad()
                // 加载完成后立即展示
                rewardVideoAD!!.showAD()
            }

            override fun onVideoCached() {
                listener?.onVideoCached()
            }

            // The extra map is dropped; the listener only learns that a reward was granted.
            override fun onReward(extra: MutableMap<String, Any>?) {
                listener?.onReward()
            }
            override fun onADShow() {
                listener?.onShow()
            }
            override fun onVideoComplete() {
                listener?.onVideoComplete()
            }
            override fun onADExpose() {
                listener?.onExpose()
            }

            override fun onADClose() {
                listener?.onClose()
            }

            override fun onADClick() {
                listener?.onClick()
            }
            override fun onError(error: AdError?) {
                listener?.onError(error!!.errorCode,error.errorMsg)
            }
        })
        rewardVideoAD?.loadAD()

    }

}
