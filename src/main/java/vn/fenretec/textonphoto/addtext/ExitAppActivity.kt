/*
 * Shows one full-screen ad while the app exits, then closes this screen a few seconds after the ad
 * ends. onCreate tries the ad sources in a fixed order: the AppLovin interstitial held on App,
 * then the IronSource interstitial, then the app-open manager. It uses the first one that is ready
 * and falls back to a plain delay when none is. Each listener sends its close or error callback to
 * reverseTimer(3), which finishes the activity. Common.dialog and App.timeshowAds are state shared
 * with the rest of the app.
 */
package vn.fenretec.textonphoto.addtext

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.ads.control.dialog.PrepareLoadingAdsDialog
import com.ads.control.event.AperoLogEventManager
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import vn.fenretec.textonphoto.addtext.databinding.ActivityExitBinding
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class ExitAppActivity : AppCompatActivity() {

    private var _binding: ActivityExitBinding? = null
    /**
     * Non-null accessor that throws if read before onCreate assigns _binding, so it is valid only
     * after the inflate call.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityExitBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        // One empty Bundle serves as the parameter set for every analytics event this screen logs,
        // including events fired later from ad callbacks.
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("ExitActivity", bundle)
        FirebaseAnalytics.getInstance(this).logEvent("paid_ad_interstitial_request", bundle);
        // Requires both that the ad object exists and that it has finished loading; if either
        // check fails, control moves to the IronSource branch.
        if (App.interstitialAdApplovin != null && App.interstitialAdApplovin!!.isReady) {
            try {
                // A loading dialog still showing from the shared Common.dialog field is closed
                // first, so it is not left on screen once the field is overwritten.
                if (Common.dialog != null && Common.dialog!!.isShowing) {
                    try {
                        Common.dialog!!.dismiss();
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }
                Common.dialog = PrepareLoadingAdsDialog(this);
                // A failure to show the dialog is only printed, and the ad is still shown
                // afterwards.
                try {
                    Common.dialog!!.show();
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The listener is attached before showAd is posted, so the display, hide and failure
            // callbacks reach this activity.
            App.interstitialAdApplovin!!.setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    FirebaseAnalytics.getInstance(this@ExitAppActivity).logEvent("paid_ad_interstitial", bundle);
                }

                override fun onAdHidden(ad: MaxAd) {
                    // Stores the moment the ad was closed in the shared App.timeshowAds timestamp.
                    App.timeshowAds = System.currentTimeMillis()
                    Common.dismissDialogLoading()
                    // The application's ad keeps no listener that holds this activity.
                    App.interstitialAdApplovin?.setListener(null)
                    reverseTimer(3)
                }

                override fun onAdClicked(ad: MaxAd) {
                    AperoLogEventManager.logClickAdsEvent(this@ExitAppActivity, ad.adUnitId)
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    Common.dismissDialogLoading()
                    App.interstitialAdApplovin?.setListener(null)
                    reverseTimer(3)
                }
            })
            // Handler() with no looper binds to the main thread here, and the ad is shown 800 ms
            // after the loading dialog appears.
            Handler().postDelayed({ App.interstitialAdApplovin!!.showAd() }, 800)
        } else {
            if (IronSource.isInterstitialReady()) {
                try {
                    if (Common.dialog != null && Common.dialog!!.isShowing) {
                        try {
                            Common.dialog!!.dismiss();
                        } catch (e: Exception) {
                            e.printStackTrace();
                        }
                    }
                    Common.dialog = PrepareLoadingAdsDialog(this);
                    try {
                        Common.dialog!!.show();
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                IronSource.setLevelPlayInterstitialListener(object : LevelPlayInterstitialListener {
                    override fun onAdReady(adInfo: AdInfo) {
                    }

                    override fun onAdLoadFailed(error: IronSourceError) {
                    }

                    override fun onAdOpened(adInfo: AdInfo) {
                    }

                    override fun onAdShowSucceeded(adInfo: AdInfo) {
                        FirebaseAnalytics.getInstance(this@ExitAppActivity).logEvent("paid_ad_interstitial", bundle);
                        // In this branch the shared timestamp is set when the ad appears, not when
                        // it closes.
                        App.timeshowAds = System.currentTimeMillis()
                    }

                    override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo) {
                        Common.dismissDialogLoading()
                        reverseTimer(3)
                    }

                    override fun onAdClicked(adInfo: AdInfo) {
                    }

                    override fun onAdClosed(adInfo: AdInfo) {
                        Common.dismissDialogLoading()
                        reverseTimer(3)
                    }
                })
                // The ad is shown at once, without the 800 ms delay used in the AppLovin branch.
                IronSource.showInterstitial("DefaultInterstitial")
            } else if (App.appOpenManager.isAppOpenAdAvailable) {
                // No loading dialog is shown in this branch, and showAdIfReady is called only from
                // onLoaded. Both onError and onClosed lead to the exit timer.
                App.appOpenManager.setOpenAdsListener(object : ApplovinAppOpenManager.OpenAdsListener {
                    override fun onLoaded() {
                        Log.e("AAAAAAAAA", "onLoaded: ")
                        App.appOpenManager.showAdIfReady()
                    }

                    override fun onDisplayed() {}
                    override fun onError() {
                        Log.e("AAAAAAAAA", "onError: ")
                        reverseTimer(3)
                    }

                    override fun onClosed() {
                        Log.e("AAAAAAAAA", "onClosed: ")
                        App.timeshowAds = System.currentTimeMillis()
                        reverseTimer(3)
                    }
                })
            } else {
                // With no ad ready, the screen waits for the same timer before finishing.
                reverseTimer(3)
            }
        }
    }

    // Finishes the activity once the given number of seconds (plus one) has passed.
    fun reverseTimer(seconds: Int) {
        // The duration is seconds*1000+1000 ms, so for seconds = 3 it is 4000 ms. Ticks every 1000
        // ms do nothing, and only onFinish calls finish().
        object : CountDownTimer((seconds * 1000 + 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                finish()
            }
        }.start()
    }
}
