/*
 * Handles native ad results for the create screen: every load that ends, loaded or failed, sets
 * the shared flag true so the countdown resumes counting toward the next reload. A loaded ad
 * replaces the shimmer placeholder and any earlier ad in the layout.
 */
package vn.fenretec.textonphoto.addtext

import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.shimmer.ShimmerFrameLayout

import kotlin.jvm.internal.Ref

class CreateTextToPhotoNativeAdListener(private val nativeAdLoadEnded: Ref.BooleanRef,
                                 private val containerShimmer: ShimmerFrameLayout,private val activity: CreateTextToPhotoActivity
                                                                        ,private val nativeAdLayout: FrameLayout)
    : MaxNativeAdListener(){
    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        nativeAdLoadEnded.element = true
        Log.e("Gambi","load Native : onNativeAdLoaded")
        containerShimmer.stopShimmer()
        containerShimmer.visibility = View.GONE

        // The previous ad is destroyed before its reference is overwritten, because after that the
        // activity holds no handle to it.
        if (activity.nativeAd!=null){
            activity.nativeAdLoader.destroy(activity.nativeAd)
        }
        activity.nativeAd = ad

        // Clearing first keeps only one ad view in the container.
        nativeAdLayout.removeAllViews()
        nativeAdLayout.addView(nativeAdView)
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        Log.e("Gambi","load Native : onNativeAdLoadFailed"+error)
        // The countdown counts again toward the next reload.
        nativeAdLoadEnded.element = true
    }

    override fun onNativeAdClicked(ad: MaxAd) {
    }

}
