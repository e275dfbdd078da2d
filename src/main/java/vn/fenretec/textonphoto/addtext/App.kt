/*
 * Application class that sets up shared services when the process starts, and keeps app-wide state
 * in its companion object for activities to read and write. onCreate first records the application
 * context. Then init opens MMKV storage, starts a Firebase Remote Config fetch and registers
 * OneSignal. After that, initAds configures the ad libraries, and last the app-open manager is
 * built. Remote config values arrive asynchronously and are copied into companion fields, so
 * readers see the initial values until a fetch succeeds. The Room database opens lazily on first
 * use.
 */
package vn.fenretec.textonphoto.addtext

import android.content.Context
import android.os.CountDownTimer
import android.support.multidex.MultiDex
import com.ads.control.admob.Admob
import com.ads.control.ads.AperoAd
import com.ads.control.application.AdsMultiDexApplication
import com.ads.control.applovin.AppLovin
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.tencent.mmkv.MMKV
import vn.fenretec.textonphoto.addtext.entity.room.PhotoEditorDatabase
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class App : AdsMultiDexApplication() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex.install runs right after the base context is attached, before classes from
        // secondary dex files are needed.
        MultiDex.install(this)
    }

    /**
     * Opened on the first read, for example by an activity's view-model factory, and then reused
     * for the life of the process.
     */
    val database by lazy {
        PhotoEditorDatabase.getDatabase(this)
    }

    /**
     * Companion fields act as process-wide globals shared across activities, and they return to
     * these initial values only when the process restarts.
     */
    companion object {
        lateinit var mmkv: MMKV
        lateinit var remoteConfig: FirebaseRemoteConfig
        lateinit var appContext: Context
        @JvmField
        var mInterstitialAd: InterstitialAd? = null
        private var mFirebaseAnalytics: FirebaseAnalytics? = null
        @JvmField
        var maxReward: MaxRewardedAd? = null
        @JvmField
        var interstitialAdApplovin: MaxInterstitialAd? = null
        @JvmField
        var unifiedNativeAd_Applovin: MaxNativeAdView? = null
        @JvmField
        var loadNativeApplovin = false
        @JvmField
        var loadBannerApplovin = false
        @JvmField
        var loadMRECApplovin = false
        @JvmField
        var unifiedMRECAd_Applovin: MaxAdView? = null
        @JvmField
        var unifiedBannerAd_Applovin: MaxAdView? = null
        @JvmField
        var timeshowAds: Long = 0L
        var instance: App? = null
            private set
        var is_open_app_from_noti = false

        var loadNativeAuto: CountDownTimer? = null
        @JvmField
        var loading_interstitialAdApplovin = false

        var isRemoveWaterMask: Boolean = false
        val love = mutableListOf<String>()
        val editor = mutableListOf<String>()
        val festival = mutableListOf<String>()
        val natural = mutableListOf<String>()
        val lifeStyle = mutableListOf<String>()
        val macro = mutableListOf<String>()
        val light = mutableListOf<String>()

        /**
         * Each call clears the lists before filling them, so a second call leaves them as one call
         * does.
         */
        fun loadBackground() {
            listOf(love, editor, festival, natural, lifeStyle, macro, light).forEach { it.clear() }

            // Reads appContext, so this must run after onCreate has assigned it; calling it
            // earlier throws because the lateinit field is still unset.
            MyUtil.getAllNameImageByType(appContext, "love_images").forEach {
                love.add(it)
            }
            MyUtil.getAllNameImageByType(appContext, "editor_choice_images").forEach {
                editor.add(it)
            }
            MyUtil.getAllNameImageByType(appContext, "festival").forEach {
                festival.add(it)
            }
            MyUtil.getAllNameImageByType(appContext, "natural").forEach {
                natural.add(it)
            }
            MyUtil.getAllNameImageByType(appContext, "life_style_images").forEach {
                lifeStyle.add(it)
            }
            MyUtil.getAllNameImageByType(appContext, "macro_images").forEach {
                macro.add(it)
            }
            MyUtil.getAllNameImageByType(appContext, "light").forEach {
                light.add(it)
            }
        }

        @JvmField
        var enable_aoa = false
        @JvmField
        var enable_exit_ads = false
        @JvmField
        var time_to_show_inter = 30.0
        @JvmField
        var count_to_show_inter = 0.0
        @JvmField
        var count_to_show_inter_from_app = 0.0
        @JvmField
        var time_to_reload_native = 20.0
        /**
         * Evaluated once, when the companion initializes, from the starting value 30.0, giving 30
         * * 1000 = 30000. Later assignments to time_to_show_inter, such as the remote config ones,
         * don't change it.
         */
        var timeReshow = (time_to_show_inter * 1000).toLong()
        lateinit var appOpenManager: ApplovinAppOpenManager
        @JvmField
        var showed_splash_inter = true
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before init and initAds, so anything that reads App.appContext from then on
        // finds it set.
        appContext = applicationContext
        init()
        initAds()
        appOpenManager = ApplovinAppOpenManager(this, this)
    }

    private fun initAds() {
        aperoAdConfig.setMediationProvider(1)
        aperoAdConfig.enableAdjust("", "")
        listTestDevice.add("")
        aperoAdConfig.setListDeviceTest(listTestDevice)
        AperoAd.getInstance().init(this, aperoAdConfig, false)
        Admob.getInstance().setOpenActivityAfterShowInterAds(false)
        Admob.getInstance().setMaxClickAdsPerDay(3)

        AppLovin.getInstance().setNumShowAds(10)


    }

    private fun init() {
        // MMKV.initialize must come before defaultMMKV, which depends on the initialized storage
        // root.
        MMKV.initialize(this)
        mmkv = MMKV.defaultMMKV()

        remoteConfig = Firebase.remoteConfig
        //config remote
        val configSettings = remoteConfigSettings {
            // Within an hour of a successful fetch, later fetches return the cached values instead
            // of contacting the server.
            minimumFetchIntervalInSeconds = 3600
        }

        remoteConfig.setConfigSettingsAsync(configSettings)
        // The XML defaults back every key until fetched values are activated.
        remoteConfig.setDefaultsAsync(R.xml.default_remote)
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            // The companion fields are overwritten only on success; if the fetch fails they keep
            // their initial values. count_to_show_inter_from_app is never set from remote config
            // here.
            if (it.isSuccessful) {
                remoteConfig.activate()
                enable_aoa = remoteConfig.getBoolean("enable_aoa")
                time_to_show_inter = remoteConfig.getDouble("time_to_show_inter")
                count_to_show_inter = remoteConfig.getDouble("count_to_show_inter")
                enable_exit_ads = remoteConfig.getBoolean("enable_exit_ads")
                time_to_reload_native = remoteConfig.getDouble("time_to_reload_native")
            }
        }

        // OneSignal Initialization
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)
        OneSignal.setNotificationOpenedHandler { result: OSNotificationOpenedResult ->
            val data = result.notification.additionalData
            // The flag is set only for notifications that carry additional data, and nothing in
            // this class clears it.
            if (data != null) {
                is_open_app_from_noti = true
            }
        }
        Admob.getInstance().setFan(true)
        Admob.getInstance().setAppLovin(true)
        Admob.getInstance().setColony(true)
    }
}
