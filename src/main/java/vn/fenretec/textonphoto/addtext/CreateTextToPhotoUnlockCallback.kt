/*
 * Saves the image when the rewarded ad closes, whether or not a reward was granted, first stamping
 * App.timeshowAds with the close time.
 */
package vn.fenretec.textonphoto.addtext

import com.ads.control.applovin.AppLovinCallback
import com.applovin.mediation.MaxReward

class CreateTextToPhotoUnlockCallback(private val activity: CreateTextToPhotoActivity) : AppLovinCallback() {

    override fun onUserRewarded(reward: MaxReward) {
        super.onUserRewarded(reward)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        App.timeshowAds = System.currentTimeMillis()
        activity.saveImage()
    }

}
