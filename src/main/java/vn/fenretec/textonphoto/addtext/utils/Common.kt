/*
 * Loads and shows AppLovin MAX ads (interstitial, banner, MREC and native) and gates interstitials
 * by time and by count, keeping loaded ads and in-flight flags in App's shared fields. Each loader
 * sets an App flag before requesting, clears it on failure, and stores the loaded ad or view in
 * App. The interstitial show functions read the stored ad directly, while the other show functions
 * poll with a CountDownTimer until the stored view appears and then move it into their container.
 * Interstitial display goes through canShow, which combines a cool-down since the last closed ad
 * with a call counter, and falls back to App.appOpenManager when no interstitial is ready. The
 * interstitial and banner paths log Firebase events, each path reusing one Bundle, and the object
 * also holds connectivity checks and immersive-mode helpers.
 */
package vn.fenretec.textonphoto.addtext.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

import com.ads.control.applovin.AppLovin
import com.ads.control.applovin.AppLovinCallback
import com.ads.control.dialog.PrepareLoadingAdsDialog
import com.ads.control.event.AperoLogEventManager
import com.ads.control.funtion.AdType
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.analytics.FirebaseAnalytics

import kotlin.math.abs

import vn.fenretec.textonphoto.addtext.App
import vn.fenretec.textonphoto.addtext.R

/**
 * Singleton whose state lives in App's static fields plus the dialog field here, so calls from any
 * activity share the same cached ads and flags.
 */
object Common {

    /**
     * Starts one interstitial load unless one is marked in flight. The context must be an Activity
     * because it is cast for the MaxInterstitialAd constructor; any other Context throws
     * ClassCastException. The loaded ad reaches App.interstitialAdApplovin only from onAdLoaded,
     * so callers see it later and never within this call.
     */
    @JvmStatic
    fun loadAdsinterstitialApplovin(context: Context) {
        Log.e("Gambi", "loadAdsinterstitialApplovin")
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(context).logEvent("gambi_" + "AD_INTERSTITIAL_REQUEST", bundle)

        // The in-flight flag is cleared on load failure, on display failure, or by the show
        // functions just before showing. A successful load alone leaves it true, so later calls
        // return here until a show path resets it.
        if (App.loading_interstitialAdApplovin) {
            Log.e("Gambi", "Skip loadAdsinterstitialApplovin")
            return
        }
        Log.e("Gambi", "Start loadAdsinterstitialApplovin")
        FirebaseAnalytics.getInstance(context).logEvent("gambi_" + "AD_INTERSTITIAL_REQUEST_NEXT", bundle)
        // A new MaxInterstitialAd is built for each call that passes the flag check, and the
        // previous one stays in App until this one loads.
        val interstitialAd = MaxInterstitialAd(context.getString(R.string.applovin_int), context as Activity)
        interstitialAd.setListener(object : MaxAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {

                FirebaseAnalytics.getInstance(context).logEvent("gambi_" + "AD_INTERSTITIAL_LOADED", bundle)
                Log.e("Gambi", "onAdLoaded: Set interstitialAdApplovin = interstitialAd")

                App.interstitialAdApplovin = interstitialAd

            }

            override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                Log.e("Gambi", "onAdLoadFailed: getInterstitialAds " + maxError.message)
                App.loading_interstitialAdApplovin = false
                // The error text goes into the shared bundle, so both failure events below carry
                // it. The second event name uses the absolute code, e.g. code -5 gives
                // AD_INTERSTITIAL_LOADFAILED_5, which keeps a minus sign out of the name.
                bundle.putString("error", maxError.message)
                FirebaseAnalytics.getInstance(context).logEvent("gambi_" + "AD_INTERSTITIAL_LOADFAILED", bundle)
                FirebaseAnalytics.getInstance(context).logEvent("gambi_" + "AD_INTERSTITIAL_LOADFAILED_" + abs(maxError.code), bundle)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {}
            override fun onAdHidden(maxAd: MaxAd) {}
            override fun onAdClicked(maxAd: MaxAd) {}
            // The show functions replace this listener on the stored ad, so this handler applies
            // only until then.
            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                FirebaseAnalytics.getInstance(context).logEvent("gambi_" + "AD_INTERSTITIAL_DISPLAYFAILED", bundle)
                App.loading_interstitialAdApplovin = false
            }
        })
        if (!interstitialAd.isReady) {
            FirebaseAnalytics.getInstance(context).logEvent("gambi_" + "AD_INTERSTITIAL_REQUEST_LOAD", bundle)
            Log.e("Gambi", "Start loadAdsinterstitialApplovin interstitialAd.loadAd()")
            // The flag is set before loadAd so that a second call arriving before the callbacks
            // returns at the check above.
            App.loading_interstitialAdApplovin = true
            interstitialAd.loadAd()
        } else {
            FirebaseAnalytics.getInstance(context).logEvent("gambi_" + "AD_INTERSTITIAL_REQUEST_SKIP", bundle)
            Log.e("Gambi", "Start loadAdsinterstitialApplovin Do Nothing")
        }
    }

    @JvmStatic
    fun loadAdsinterstitialIronSource() {

        Log.e("AppLovin", "loadAdsinterstitialIronSource")


    }

    /**
     * Loading dialog shared by both interstitial show paths. A new one replaces any dialog already
     * showing, and dismissDialogLoading closes whichever is current.
     */
    var dialog: Dialog? = null

    /**
     * Requests a native ad into App.unifiedNativeAd_Applovin using the ad_unified_applovin layout.
     * The flag is set before the null check, so a null activity leaves it true and later calls
     * return early until something resets it. Success does not clear the flag; showBigNativeAd
     * resets it after using the view, which allows the next load.
     */
    fun loadNativeApplovin(activity: Activity?) {
        Log.e("Gambi", "loadNative Applovin")
        if (App.loadNativeApplovin) {
            return
        }
        Log.e("Gambi", "Start loadNative Applovin")
        App.loadNativeApplovin = true
        if (activity != null) {
            AppLovin.getInstance().loadNativeAd(activity, activity.getString(R.string.applovin_native), R.layout.ad_unified_applovin, object : AppLovinCallback() {
                override fun onAdFailedToLoad(maxError: MaxError?) {
                    App.loadNativeApplovin = false
                }

                override fun onUnifiedNativeAdLoaded(unifiedNativeAdApplovin: MaxNativeAdView) {
                    Log.e("Gambi", "loadNative Applovin onUnifiedNativeAdLoaded")
                    App.unifiedNativeAd_Applovin = unifiedNativeAdApplovin
                }
            })
        }
    }

    /**
     * Loads one banner into App.unifiedBannerAd_Applovin, full width and as tall as the
     * banner_height dimension. The flag is set before the cached-banner check, so once a banner is
     * stored the flag stays true and showBannerAd stops calling this; it returns to false only on
     * load or display failure.
     */
    fun loadBannerApplovin(activity: Activity) {
        Log.e("Gambi", "loadBannerApplovin")

        val bundle = Bundle()
        FirebaseAnalytics.getInstance(activity).logEvent("gambi_" + "AD_BANNER_REQUEST", bundle)
        if (App.loadBannerApplovin) {
            FirebaseAnalytics.getInstance(activity).logEvent("gambi_" + "AD_BANNER_REQUEST_SKIP1", bundle)
            return
        }
        Log.e("Gambi", "Start loadBannerApplovin")
        App.loadBannerApplovin = true
        if (App.unifiedBannerAd_Applovin != null) {
            FirebaseAnalytics.getInstance(activity).logEvent("gambi_" + "AD_BANNER_REQUEST_SKIP2", bundle)
            return
        }
        FirebaseAnalytics.getInstance(activity).logEvent("gambi_" + "AD_BANNER_REQUEST_NEXT", bundle)

        val adView = MaxAdView(activity.getString(R.string.applovin_ba), activity)
        // Revenue for each paid impression is forwarded to AperoLogEventManager as a BANNER.
        adView.setRevenueListener { ad ->
            AperoLogEventManager.logPaidAdImpression(activity, ad, AdType.BANNER)
        }
        val heightPx = activity.resources.getDimensionPixelSize(R.dimen.banner_height)
        adView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)

        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                Log.d("Gambi", "onAdLoaded: loadBannerApplovin banner")
                // Stored only after a successful load, and this field is what showBannerAd polls
                // for.
                App.unifiedBannerAd_Applovin = adView
                FirebaseAnalytics.getInstance(activity).logEvent("gambi_" + "AD_BANNER_LOADED", bundle)
            }

            override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                App.loadBannerApplovin = false
                Log.e("Gambi", "onAdLoadFailed: banner " + maxError.message + "   code:" + maxError.code)
                FirebaseAnalytics.getInstance(activity).logEvent("gambi_" + "AD_BANNER_LOADFAILED", bundle)
                FirebaseAnalytics.getInstance(activity).logEvent("gambi_" + "AD_BANNER_LOADFAILED_" + abs(maxError.code), bundle)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {}
            override fun onAdHidden(maxAd: MaxAd) {}
            override fun onAdClicked(maxAd: MaxAd) {}
            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                App.loadBannerApplovin = false
            }

            override fun onAdExpanded(ad: MaxAd) {}
            override fun onAdCollapsed(ad: MaxAd) {}
        })
        adView.loadAd()


    }

    /**
     * Same flow as the banner loader but for a 300x250 dp MREC, with the pixel size taken from
     * dpToPx, e.g. 300 dp at density 2.0 gives 600 px. Revenue is logged under AdType.BANNER, and
     * no Firebase events are sent here.
     */
    fun loadMRECApplovin(activity: Activity) {
        Log.e("Gambi", "loadMRECApplovin")
        if (App.loadMRECApplovin) {
            return
        }
        Log.e("Gambi", "Start loadMRECApplovin")
        App.loadMRECApplovin = true
        if (App.unifiedMRECAd_Applovin != null) {
            return
        }
        val adView = MaxAdView(activity.getString(R.string.applovin_mrec), MaxAdFormat.MREC, activity)
        adView.setRevenueListener { ad ->
            AperoLogEventManager.logPaidAdImpression(activity, ad, AdType.BANNER)
        }
        val widthPx = AppLovinSdkUtils.dpToPx(activity, 300)
        val heightPx = AppLovinSdkUtils.dpToPx(activity, 250)
        adView.layoutParams = FrameLayout.LayoutParams(widthPx, heightPx)

        adView.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                Log.d("Gambi", "onAdLoaded: loadBannerApplovin banner")
                // Auto refresh is on, so this callback can fire again on each refresh, and it
                // stores the same adView each time.
                App.unifiedMRECAd_Applovin = adView
            }

            override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                App.loadMRECApplovin = false
                Log.e("Gambi", "onAdLoadFailed: banner " + maxError.message + "   code:" + maxError.code)
            }

            override fun onAdDisplayed(maxAd: MaxAd) {}
            override fun onAdHidden(maxAd: MaxAd) {}
            override fun onAdClicked(maxAd: MaxAd) {}
            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                App.loadMRECApplovin = false
            }

            override fun onAdExpanded(ad: MaxAd) {}
            override fun onAdCollapsed(ad: MaxAd) {}
        })

        // Enable auto refresh
        adView.startAutoRefresh()

        // Load the ad
        adView.loadAd()
    }

    /**
     * Polls once a second for up to 30 seconds for the stored MREC, then hides the shimmer and
     * moves the view into banner_container_merc. It starts no load, so loadMRECApplovin must be
     * called first. If nothing arrives before the timer ends, the shimmer and the hidden container
     * stay as they were.
     */
    fun showMRECAd(window: Window) {
        val frameLayoutMREC = window.findViewById<FrameLayout>(com.ads.control.R.id.banner_container_merc)
        val shimmerFrameLayout = window.findViewById<ShimmerFrameLayout>(com.ads.control.R.id.shimmer_container_banner_merc)
        object : CountDownTimer(30 * 1000.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.e("Gambi", "CountDownTimer onTick $millisUntilFinished")
                if (App.unifiedMRECAd_Applovin != null) {
                    shimmerFrameLayout.stopShimmer()
                    shimmerFrameLayout.visibility = View.GONE
                    // A View can have only one parent, and addView on an attached view throws
                    // IllegalStateException, so the view is detached from its previous screen
                    // first.
                    if (App.unifiedMRECAd_Applovin!!.parent != null) {
                        (App.unifiedMRECAd_Applovin!!.parent as ViewGroup).removeView(App.unifiedMRECAd_Applovin)
                    }
                    frameLayoutMREC.visibility = View.VISIBLE
                    frameLayoutMREC.addView(App.unifiedMRECAd_Applovin)
                    // cancel stops further ticks, so the view is added only once per call.
                    cancel()
                }
            }

            override fun onFinish() {
                Log.e("Gambi", "CountDownTimer onFinish")
            }
        }.start()
    }

    /**
     * Like showMRECAd but for the activity's banner container, and it retries the load on each
     * tick while the banner flag is false.
     */
    fun showBannerAd(activity: Activity) {
        val frameLayoutBanner = activity.findViewById<FrameLayout>(com.ads.control.R.id.banner_container)
        val shimmerFrameLayout = activity.findViewById<ShimmerFrameLayout>(com.ads.control.R.id.shimmer_container_banner)
        object : CountDownTimer(30 * 1000.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.e("Gambi", "showNativeAd CountDownTimer onTick $millisUntilFinished")
                // While the banner flag is false (after a failed load), it retries the load on every tick.
                if (!App.loadBannerApplovin) {
                    loadBannerApplovin(activity)
                }
                if (App.unifiedBannerAd_Applovin != null) {
                    shimmerFrameLayout.stopShimmer()
                    shimmerFrameLayout.visibility = View.GONE
                    if (App.unifiedBannerAd_Applovin!!.parent != null) {
                        (App.unifiedBannerAd_Applovin!!.parent as ViewGroup).removeView(App.unifiedBannerAd_Applovin)
                    }
                    frameLayoutBanner.visibility = View.VISIBLE
                    frameLayoutBanner.addView(App.unifiedBannerAd_Applovin)
                    cancel()
                }
            }

            override fun onFinish() {
                Log.e("Gambi", "CountDownTimer onFinish")
            }
        }.start()
    }

    /**
     * Resets the popup's placeholder and shimmer, then polls once a second for 30 seconds for the
     * stored native view, calling loadNativeApplovin on every empty tick. That call returns early
     * while a load is flagged, so at most one request runs at a time.
     */
    fun showBigNativeAdPopup(window: Window, activity: Activity) {
        val shimmerFrameLayout = window.findViewById<ShimmerFrameLayout>(R.id.shimmer_container_small)
        val flAdplaceholder = window.findViewById<FrameLayout>(R.id.fl_adplaceholder)
        shimmerFrameLayout.visibility = View.VISIBLE
        shimmerFrameLayout.startShimmer()
        flAdplaceholder.removeAllViews()
        flAdplaceholder.visibility = View.GONE
        object : CountDownTimer(30 * 1000.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.e("Gambi", "showBigNativeAdPopup CountDownTimer onTick $millisUntilFinished")
                if (App.unifiedNativeAd_Applovin != null) {
                    shimmerFrameLayout.stopShimmer()
                    shimmerFrameLayout.visibility = View.GONE
                    flAdplaceholder.visibility = View.VISIBLE

                    if (App.unifiedNativeAd_Applovin!!.parent != null) {
                        (App.unifiedNativeAd_Applovin!!.parent as ViewGroup).removeView(App.unifiedNativeAd_Applovin)
                    }
                    flAdplaceholder.addView(App.unifiedNativeAd_Applovin)
                    // This reload does not clear App.loadNativeApplovin first, so it returns early
                    // while the flag is still true from the load that produced the view just
                    // shown.
                    loadNativeApplovin(activity)
                    cancel()
                } else {
                    loadNativeApplovin(activity)
                }
            }

            override fun onFinish() {}
        }.start()
    }

    /**
     * Same as showBigNativeAdPopup but on the activity's own views, polling every 500 ms for 60
     * seconds, which is about 120 ticks.
     */
    fun showBigNativeAd(activity: Activity) {
        val shimmerFrameLayout = activity.findViewById<ShimmerFrameLayout>(R.id.shimmer_container_small)
        val flAdplaceholder = activity.findViewById<FrameLayout>(R.id.fl_adplaceholder)
        shimmerFrameLayout.visibility = View.VISIBLE
        shimmerFrameLayout.startShimmer()
        flAdplaceholder.removeAllViews()
        flAdplaceholder.visibility = View.GONE
        object : CountDownTimer(60 * 1000.toLong(), 500) {
            override fun onTick(millisUntilFinished: Long) {
                Log.e("Gambi", "showBigNativeAd CountDownTimer onTick $millisUntilFinished")
                if (App.unifiedNativeAd_Applovin != null) {
                    shimmerFrameLayout.stopShimmer()
                    shimmerFrameLayout.visibility = View.GONE
                    flAdplaceholder.visibility = View.VISIBLE

                    if (App.unifiedNativeAd_Applovin!!.parent != null) {
                        (App.unifiedNativeAd_Applovin!!.parent as ViewGroup).removeView(App.unifiedNativeAd_Applovin)
                    }
                    flAdplaceholder.addView(App.unifiedNativeAd_Applovin)
                    // Clearing the flag lets the next call start a new request.
                    // App.unifiedNativeAd_Applovin still holds the shown view until that request
                    // succeeds, so another screen polling now would take this same view.
                    App.loadNativeApplovin = false
                    loadNativeApplovin(activity)
                    cancel()
                } else {
                    loadNativeApplovin(activity)
                }
            }

            override fun onFinish() {}
        }.start()
    }

    /**
     * Returns true once the cool-down after the last closed interstitial has passed.
     * time_to_show_inter is read as seconds and stored in App.timeReshow as milliseconds; e.g. 30
     * gives 30000, and with timeshowAds at T the result turns true once the clock passes T +
     * 30000.
     */
    fun canShowByTime(): Boolean {
        Log.e("AppLovin", "canShowByTime time to show ads : " + App.time_to_show_inter)
        App.timeReshow = (App.time_to_show_inter * 1000).toLong()
        Log.e("AppLovin", "canShowByTime Next time to show ads : " + (App.timeshowAds + App.timeReshow))
        return App.timeshowAds + App.timeReshow < System.currentTimeMillis()
    }

    /**
     * dismiss can throw when the dialog's window is already gone; the exception is only printed.
     */
    fun dismissDialogLoading() {
        if (dialog != null && dialog!!.isShowing) {
            try {
                dialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Both gates must pass. The count gate needs count_to_show_inter_from_app to be strictly above
     * count_to_show_inter: with a limit of 2 and one increment per showAdsInterstitiaAd2 call,
     * calls 1 and 2 are skipped and call 3 passes. The counter is reset to 0 only when both gates
     * pass, so it keeps growing while the time gate blocks, and the first call after the cool-down
     * then passes at once.
     */
    @JvmStatic
    fun canShow(): Boolean {
        // 0.0 and 1.0 serve only as off and on markers.
        var timeToshow = 0.0
        if (!canShowByTime()) {
            Log.e("AppLovin", "Skip Show Ads by time")
        } else {
            timeToshow = 1.0
        }
        var countToShow = 0.0
        if (App.count_to_show_inter_from_app <= App.count_to_show_inter) {
            Log.e("AppLovin", "Skip Show Ads by count")
        } else {
            countToShow = 1.0
        }

        var canShowAds = false
        if (countToShow == 1.0 && timeToshow == 1.0) {
            App.count_to_show_inter_from_app = 0.0
            Log.e("AppLovin", "reset count_to_show_inter_from_app: " + App.count_to_show_inter_from_app)
            canShowAds = true
            Log.e("AppLovin", "Show Ads")
        } else {
            Log.e("AppLovin", "Skip Show Ads ")
        }

        return canShowAds
    }

    /**
     * From API 23 a network counts only if the active one reports Wi-Fi, cellular or Ethernet
     * transport. No active network or no capabilities gives false, and any other transport on its
     * own also gives false.
     */
    fun isInternetConnected(context: Context): Boolean {
        // Before API 23 the connection is not checked and is assumed to be available
        var result = true
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= 23) {
            val activeNetwork = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(activeNetwork) ?: return false
            result = (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        }
        return result
    }

    /**
     * Uses the older NetworkInfo API through the application context, and any exception is logged
     * and yields false.
     */
    fun isConnected(context: Context): Boolean {
        try {
            val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = connectivityManager.activeNetworkInfo
            return netInfo != null && netInfo.isAvailable && netInfo.isConnected
        } catch (e: Exception) {
            Log.e("Connectivity Exception", e.message!!)
        }
        return false
    }

    /**
     * Counts the request, runs the canShow gates, and shows the stored interstitial if it is
     * ready, otherwise tries the app-open ad. The activity must be non-null, since the !! in the
     * first event call throws otherwise.
     */
    fun showAdsInterstitiaAd2(activity: Activity?) {
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(activity!!).logEvent("paid_ad_interstitial_request", bundle)
        // Incremented before the gate, so every request counts toward count_to_show_inter, skipped
        // ones included.
        App.count_to_show_inter_from_app += 1.0
        if (!canShow()) {
            return
        }
        FirebaseAnalytics.getInstance(activity).logEvent("paid_ad_interstitial_canShow", bundle)
        // This only starts a load, also when the stored ad was shown and its reload failed. A load
        // begun here cannot be ready within this call, so that case falls through to the app-open
        // path below.
        if (App.interstitialAdApplovin?.isReady != true) {
            loadAdsinterstitialApplovin(activity)
        }
        if (App.interstitialAdApplovin != null && App.interstitialAdApplovin!!.isReady) {
            Log.e("AppLovin", "show ads showAdsInterstitiaAd2 interstitialAdApplovin")
            // Cleared before showing, so the in-flight check in loadAdsinterstitialApplovin does
            // not skip the reload started in onAdHidden.
            App.loading_interstitialAdApplovin = false
            try {
                if (dialog != null && dialog!!.isShowing) {
                    try {
                        dialog!!.dismiss()
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                }
                // The loading dialog covers the screen during the 800 ms delay below. Errors from
                // show are printed, and the ad is still shown.
                dialog = PrepareLoadingAdsDialog(activity)
                try {
                    dialog!!.show()
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            App.interstitialAdApplovin!!.setRevenueListener { ad ->
                AperoLogEventManager.logPaidAdImpression(activity, ad, AdType.INTERSTITIAL)
            }
            // Replaces the loader's listener on this ad, so from here on onAdHidden handles the
            // steps after the ad closes.
            App.interstitialAdApplovin!!.setListener(object : MaxAdListener {
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    dismissDialogLoading()
                }

                override fun onAdLoaded(ad: MaxAd) {
                }

                override fun onAdClicked(ad: MaxAd) {
                    AperoLogEventManager.logClickAdsEvent(activity, ad.adUnitId)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    FirebaseAnalytics.getInstance(activity).logEvent("paid_ad_interstitial", bundle)
                }

                override fun onAdHidden(ad: MaxAd) {
                    // Records when the ad closed, which starts the canShowByTime cool-down, then
                    // closes the dialog and starts the next load.
                    App.timeshowAds = System.currentTimeMillis()
                    dismissDialogLoading()
                    loadAdsinterstitialApplovin(activity)
                }

            })
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread. The delay gives the dialog time to appear before
            // the full-screen ad.
            Handler().postDelayed({
                App.interstitialAdApplovin!!.showAd()
            }, 800)
            return
        }

        // Fallback when no interstitial is ready: the app-open ad if one is available, otherwise
        // only an event is logged.
        if (App.appOpenManager.isAppOpenAdAvailable) {
            App.appOpenManager.showAdIfReady()
        } else {
            FirebaseAnalytics.getInstance(activity).logEvent("paid_ad_interstitial_noThing", bundle)
        }
    }

    @JvmStatic
    fun loadAdInterstial(context: Context) {
    }

    /**
     * Same show flow as showAdsInterstitiaAd2 but without canShow and the counter, so it ignores
     * both the cool-down and the count. It still sets timeshowAds when the ad closes, which
     * restarts the cool-down for the gated path. A null activity throws at the first !! reached.
     */
    fun showAdsInterstitiaAdWithoutTime(activity: Activity?) {
        if (App.interstitialAdApplovin?.isReady != true) {
            loadAdsinterstitialApplovin(activity!!)
        }
        val bundle = Bundle()
        FirebaseAnalytics.getInstance(activity!!).logEvent("paid_ad_interstitial_request", bundle)
        FirebaseAnalytics.getInstance(activity).logEvent("paid_ad_interstitial_canShow", bundle)
        if (App.interstitialAdApplovin != null && App.interstitialAdApplovin!!.isReady) {
            Log.e("AppLovin", "show ads showAdsInterstitiaAd2 interstitialAdApplovin")
            App.loading_interstitialAdApplovin = false
            try {
                if (dialog != null && dialog!!.isShowing) {
                    try {
                        dialog!!.dismiss()
                    } catch (ignored: Exception) {
                        ignored.printStackTrace()
                    }
                }
                dialog = PrepareLoadingAdsDialog(activity)
                try {
                    dialog!!.show()
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            App.interstitialAdApplovin!!.setRevenueListener { ad ->
                AperoLogEventManager.logPaidAdImpression(activity, ad, AdType.INTERSTITIAL)
            }
            App.interstitialAdApplovin!!.setListener(object : MaxAdListener {
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    dismissDialogLoading()
                }

                override fun onAdLoaded(ad: MaxAd) {
                }

                override fun onAdClicked(ad: MaxAd) {
                    AperoLogEventManager.logClickAdsEvent(activity, ad.adUnitId)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    FirebaseAnalytics.getInstance(activity).logEvent("paid_ad_interstitial", bundle)
                }

                override fun onAdHidden(ad: MaxAd) {
                    App.timeshowAds = System.currentTimeMillis()
                    dismissDialogLoading()
                    loadAdsinterstitialApplovin(activity)
                }

            })
            Handler().postDelayed({
                App.interstitialAdApplovin!!.showAd()
            }, 800)
            return
        }

        if (App.appOpenManager.isAppOpenAdAvailable) {
            App.appOpenManager.showAdIfReady()
        } else {
            FirebaseAnalytics.getInstance(activity).logEvent("paid_ad_interstitial_noThing", bundle)
        }
    }

    /**
     * Enters sticky immersive mode and applies it again whenever the system reports the fullscreen
     * flag cleared, e.g. after a swipe brings the bars back.
     */
    fun hideBottomBar(activity: Activity) {
        hideSystemUI(activity)
        // Hide the system bars again whenever they come back
        activity.window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                hideSystemUI(activity)
            }
        }
    }

    /**
     * IMMERSIVE_STICKY lets the bars reappear briefly on a swipe without clearing the hide flags,
     * and the LAYOUT_ flags lay content out as if the bars were hidden, so the layout does not
     * jump when they show.
     */
    private fun hideSystemUI(activity: Activity) {
        activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE)
    }

}
