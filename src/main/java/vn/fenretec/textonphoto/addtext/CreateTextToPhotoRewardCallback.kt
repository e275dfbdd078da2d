/*
 * When the reward is granted, sets the app-wide watermark-removal flag and strips the watermark
 * from the open editor; closing adds nothing beyond the base class.
 */
package vn.fenretec.textonphoto.addtext

import com.ads.control.applovin.AppLovinCallback
import com.applovin.mediation.MaxReward

class CreateTextToPhotoRewardCallback(private val activity: CreateTextToPhotoActivity): AppLovinCallback() {
    override fun onUserRewarded(reward: MaxReward) {
        super.onUserRewarded(reward)
        App.isRemoveWaterMask = true
        activity.editor?.removeWaterMask()
    }

    override fun onAdClosed() {
        super.onAdClosed()

    }
}
