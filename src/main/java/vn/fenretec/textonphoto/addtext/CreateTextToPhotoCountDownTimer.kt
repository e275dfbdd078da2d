/*
 * Paces native ad reloads over a ten-minute countdown that ticks each second, sharing the
 * load-ended flag with the native ad listener, which sets it true when a load ends.
 */
package vn.fenretec.textonphoto.addtext

import android.os.CountDownTimer
import android.util.Log

import kotlin.jvm.internal.Ref

class CreateTextToPhotoCountDownTimer(private val nativeAdLoadEnded: Ref.BooleanRef
                                      ,private val activity: CreateTextToPhotoActivity)
    : CountDownTimer(1000 * 60 * 10, 1000){
    override fun onTick(millisUntilFinished: Long) {
        // Ticks while a load is pending are not counted, so each reload gap starts when the
        // previous load ended.
        if (!nativeAdLoadEnded.element) return
        activity.count_to_show_native ++
        if (activity.count_to_show_native % App.time_to_reload_native == 0.0){
            Log.e("Gambi","load Native : count_to_show_native = "+activity.count_to_show_native)
            activity.nativeAdLoader.loadAd()
            // Stays false until the listener hears that this load ended, loaded or failed.
            nativeAdLoadEnded.element = false
        }
    }

    override fun onFinish() {
    }

}
