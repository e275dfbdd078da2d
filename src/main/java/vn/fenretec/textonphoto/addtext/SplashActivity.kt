/*
 * Runs the launch screen: it counts and logs each app open, then after a short delay asks the
 * Admob helper for a splash interstitial and moves on to MainActivity when that request ends in
 * any of its callbacks. Every exit path funnels into goMain, which starts MainActivity and
 * finishes this activity. A second route, loadAdmobAd, tries three app open ad units in turn,
 * nesting each fallback load inside the previous one's failure callback and sharing one AdRequest
 * and one full-screen content callback among them. Shared state lives on App and Common: the last
 * ad time, the open-from-notification flag and the loading dialog.
 */
package vn.fenretec.textonphoto.addtext

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.ads.control.admob.Admob
import com.ads.control.ads.AperoAd
import com.ads.control.ads.AperoAdCallback
import com.ads.control.ads.wrapper.ApAdError
import com.ads.control.dialog.PrepareLoadingAdsDialog
import com.ads.control.event.AperoLogEventManager
import com.ads.control.funtion.AdCallback
import com.ads.control.funtion.AdType
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

/**
 * Decides between relaunching itself when opened from a notification and running the ad sequence
 * that ends in MainActivity.
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    private var isTimeout = false
    private var enableScreenContentCallback = false
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var loadCallback: AppOpenAdLoadCallback? = null
    private var loadCallback2: AppOpenAdLoadCallback? = null
    var loadCallback3: AppOpenAdLoadCallback? = null
    /**
     * Status bar, layout and bottom bar are set before the branch, so even the short-lived
     * relaunching instance draws the splash layout; the SplashActivity analytics event and
     * App.loadBackground run in both instances.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyUtil.setUpStatusBar(this)
        setContentView(R.layout.activity_splash)

        Common.hideBottomBar(this)

        val params = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("SplashActivity", params)
        App.loadBackground()

        // The flag is cleared before the new SplashActivity starts, so the new instance takes the
        // else branch. This instance finishes without counting the launch or loading ads.
        if (App.is_open_app_from_noti) {
            App.is_open_app_from_noti = false
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        } else {
            // Launch counter kept in a private preferences file: a missing key reads as 0, so the
            // first launch stores 1 and logs OpenApp_1, and the fifth logs OpenApp_5. apply()
            // writes in the background, so logging the event does not wait on disk.
            val sharedPrefs = getSharedPreferences("Gambi_ad_pref", MODE_PRIVATE)
            var runTime = sharedPrefs.getInt("KEY_CURRENT_TOTAL_OPEN_APP", 0)
            runTime += 1
            val editor = sharedPrefs.edit()
            editor.putInt("KEY_CURRENT_TOTAL_OPEN_APP", runTime)
            editor.apply()
            FirebaseAnalytics.getInstance(this).logEvent("OpenApp_$runTime", params)
            // Ad work starts only on this branch: the Applovin interstitial is requested right
            // away, the Admob splash waits 800 ms, and the splash class is handed to the app open
            // manager after both requests are started.
            checkSplashAds()

            Common.loadAdsinterstitialApplovin(this)

            App.appOpenManager.setSplashActivity(SplashActivity::class.java)
        }

    }

    private fun checkSplashAds() {
        // The splash interstitial is requested on the main thread 800 ms after onCreate, not from
        // onCreate itself.
        // A splash the user has already left loads nothing.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isFinishing) loadSplashAdmob()
        }, 800)
    }

    /**
     * Callback for the AperoAd splash route in loadSplashInter. On its next action it requests a
     * new Applovin interstitial only when App holds none, always requests a banner, stamps
     * App.timeshowAds with the current time and leaves for MainActivity.
     */
    var adCallback: AperoAdCallback = object : AperoAdCallback() {

        override fun onNextAction() {
            super.onNextAction()
            if (App.interstitialAdApplovin == null) {
                Common.loadAdsinterstitialApplovin(this@SplashActivity)
            }

            Common.loadBannerApplovin(this@SplashActivity)

            App.timeshowAds = System.currentTimeMillis()
            goMain()
        }

        // A load failure here only clears App.showed_splash_inter and does not call goMain itself.
        override fun onAdFailedToLoad(adError: ApAdError?) {
            App.showed_splash_inter = false;
        }
    }

    /**
     * Single exit from the splash, used by every ad callback in this class. Any exception from
     * startActivity or finish is caught and dropped; if startActivity throws, finish is skipped
     * and this screen stays open.
     */
    fun goMain() {
        try {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        } catch (ex: Exception) {
        }

    }

    /**
     * Logs the attempt, then hands the whole splash interstitial flow to the Admob helper with the
     * admob_int unit. Each of the four callbacks logs its own event name, records App.timeshowAds
     * and calls goMain, so whether the ad fails to load, fails to show, is closed or the helper
     * moves on, the user ends up in MainActivity.
     */
    private fun loadSplashAdmob() {

        val params = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("loadSplashAdmob", params)

        Admob.getInstance().loadSplashInterstitialAds(this,
            getString(R.string.admob_int),
            30000,
            5000,
            true,
            object : AdCallback() {

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    FirebaseAnalytics.getInstance(this@SplashActivity)
                        .logEvent("loadSplashAdmob_onAdFailedToLoad", params)
                    App.timeshowAds = System.currentTimeMillis()
                    goMain()
                }

                override fun onAdFailedToShow(adError: AdError?) {
                    super.onAdFailedToShow(adError)
                    FirebaseAnalytics.getInstance(this@SplashActivity)
                        .logEvent("loadSplashAdmob_onAdFailedToShow", params)
                    App.timeshowAds = System.currentTimeMillis()
                    goMain()
                }

                override fun onNextAction() {
                    super.onNextAction()
                    Log.e("Gambi", "loadSplashAdmob onNextAction")
                    FirebaseAnalytics.getInstance(this@SplashActivity)
                        .logEvent("loadSplashAdmob_onNextAction", params)
                    App.timeshowAds = System.currentTimeMillis()
                    goMain()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    Log.e("Gambi", "loadSplashAdmob onAdClosed")
                    FirebaseAnalytics.getInstance(this@SplashActivity)
                        .logEvent("loadSplashAdmob_onAdClosed", params)
                    App.timeshowAds = System.currentTimeMillis()
                    goMain()
                }

            })
    }

    /**
     * Same splash flow through AperoAd with the Applovin splash unit and the same numeric
     * arguments as loadSplashAdmob, with results routed to adCallback.
     */
    private fun loadSplashInter() {
        AperoAd.getInstance().loadSplashInterstitialAds(this,
            getString(R.string.applovin_int_splash),
            30000,
            5000,
            true,
            adCallback)
    }

    /**
     * Loads an app open ad, falling back from admob_aoa_10 to admob_aoa_5 to admob_aoa. Each
     * fallback starts only from the previous unit's onAdFailedToLoad, so at most one load is in
     * flight at a time.
     */
    private fun loadAdmobAd() {

        val params = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent("loadAdmobAd", params)

        // One request object is built here and reused by all three loads.
        val request = AdRequest.Builder().build()

        // Shared by whichever unit loads: closing the ad or failing to show it both end in goMain.
        fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
            }

            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                FirebaseAnalytics.getInstance(this@SplashActivity)
                    .logEvent("loadAdmobAd_onAdDismissed", params)
                Log.e("Gambi", "showAdsWithLoading  onAdDismissedFullScreenContent")
                goMain()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                super.onAdFailedToShowFullScreenContent(adError)
                FirebaseAnalytics.getInstance(this@SplashActivity)
                    .logEvent("loadAdmobAd_onAdFailedToShow", params)
                FirebaseAnalytics.getInstance(this@SplashActivity)
                    .logEvent("loadAdmobAd_onAdFailedToShow_" + Math.abs(adError.code), params)
                Log.e("Gambi", "showAdsWithLoading  onAdFailedToShowFullScreenContent")
                goMain()
            }
        }

        loadCallback = object : AppOpenAdLoadCallback() {

            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                // Called when an app open ad has loaded.
                Log.e("Gambi", "onAppOpenAdLoaded: Gambi")

                // Paid events report the unit id and mediation adapter of the ad that actually
                // loaded, tagged as an app open ad.
                appOpenAd.setOnPaidEventListener { adValue ->
                    Log.e("Gambi", "onAppOpenAdLoaded: Gambi setOnPaidEventListener 4")
                    AperoLogEventManager.logPaidAdImpression(
                        this@SplashActivity,
                        adValue,
                        appOpenAd.adUnitId,
                        appOpenAd.responseInfo.mediationAdapterClassName,
                        AdType.APP_OPEN)
                }

                // The content callback is attached before the show is scheduled, so a dismissal or
                // show failure reaches goMain.
                appOpenAd.fullScreenContentCallback = fullScreenContentCallback

                // Any loading dialog already on screen is dismissed and replaced with a fresh
                // PrepareLoadingAdsDialog bound to this activity. Each dismiss and show is
                // wrapped, so a window error only prints a stack trace and the ad is still
                // scheduled below.
                try {
                    if (Common.dialog != null && Common.dialog!!.isShowing) {
                        try {
                            Common.dialog!!.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    Common.dialog = PrepareLoadingAdsDialog(this@SplashActivity)
                    try {
                        Common.dialog!!.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The ad is shown 500 ms later on the main thread, leaving the loading dialog up
                // for that interval.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    appOpenAd.show(this@SplashActivity)
                }, 500)

            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Fall back to the next app open ad unit.
                Log.e("Gambi", "onAppOpenAdFailedToLoad: splash " + loadAdError.message)

                // Second attempt; its success path repeats the first unit's steps exactly.
                loadCallback2 = object : AppOpenAdLoadCallback() {

                    override fun onAdLoaded(appOpenAd: AppOpenAd) {
                        // Called when an app open ad has loaded.
                        Log.e("Gambi", "onAppOpenAdLoaded: Gambi")
                        appOpenAd.setOnPaidEventListener { adValue ->
                            Log.e("Gambi", "onAppOpenAdLoaded: Gambi setOnPaidEventListener 4")
                            AperoLogEventManager.logPaidAdImpression(
                                this@SplashActivity,
                                adValue,
                                appOpenAd.adUnitId,
                                appOpenAd.responseInfo.mediationAdapterClassName,
                                AdType.APP_OPEN)
                        }
                        appOpenAd.fullScreenContentCallback = fullScreenContentCallback
                        try {
                            if (Common.dialog != null && Common.dialog!!.isShowing) {
                                try {
                                    Common.dialog!!.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            Common.dialog = PrepareLoadingAdsDialog(this@SplashActivity)
                            try {
                                Common.dialog!!.show()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            appOpenAd.show(this@SplashActivity)
                        }, 500)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        // Fall back to the last app open ad unit.
                        Log.e("Gambi", "onAppOpenAdFailedToLoad: splash " + loadAdError.message)
                        // Last attempt; only its failure logs the plain and code-suffixed failure
                        // events and gives up with goMain.
                        loadCallback3 = object : AppOpenAdLoadCallback() {

                            override fun onAdLoaded(appOpenAd: AppOpenAd) {
                                // Called when an app open ad has loaded.
                                Log.e("Gambi", "onAppOpenAdLoaded: Gambi")
                                appOpenAd.setOnPaidEventListener { adValue ->
                                    Log.e("Gambi", "onAppOpenAdLoaded: Gambi setOnPaidEventListener 4")
                                    AperoLogEventManager.logPaidAdImpression(
                                        this@SplashActivity,
                                        adValue,
                                        appOpenAd.adUnitId,
                                        appOpenAd.responseInfo.mediationAdapterClassName,
                                        AdType.APP_OPEN)
                                }
                                appOpenAd.fullScreenContentCallback = fullScreenContentCallback
                                try {
                                    if (Common.dialog != null && Common.dialog!!.isShowing) {
                                        try {
                                            Common.dialog!!.dismiss()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    Common.dialog = PrepareLoadingAdsDialog(this@SplashActivity)
                                    try {
                                        Common.dialog!!.show()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed({
                                    appOpenAd.show(this@SplashActivity)
                                }, 500)
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                // Handle the error.
                                Log.e("Gambi", "onAppOpenAdFailedToLoad: splash " + loadAdError.message)
                                // For example, error code 3 from this unit logs
                                // loadAdmobAd_onAdFailedToLoad and then
                                // loadAdmobAd_onAdFailedToLoad_3.
                                FirebaseAnalytics.getInstance(this@SplashActivity)
                                    .logEvent("loadAdmobAd_onAdFailedToLoad", params)
                                FirebaseAnalytics.getInstance(this@SplashActivity)
                                    .logEvent(
                                        "loadAdmobAd_onAdFailedToLoad_" + Math.abs(
                                            loadAdError.code), params)
                                goMain()
                            }
                        }

                        // loadCallback3 is assigned just before this call, so the non-null
                        // assertion holds.
                        AppOpenAd.load(this@SplashActivity,
                            this@SplashActivity.getString(R.string.admob_aoa),
                            request,
                            loadCallback3!!)
                    }
                }

                AppOpenAd.load(this@SplashActivity,
                    this@SplashActivity.getString(R.string.admob_aoa_5),
                    request,
                    loadCallback2!!)
            }
        }
        // The chain starts here with admob_aoa_10; loadCallback is assigned just above, so the
        // non-null assertion holds.
        AppOpenAd.load(this,
            getString(R.string.admob_aoa_10),
            request,
            loadCallback!!)
    }
}
