/*
 * Shows an AppLovin app-open ad whenever the whole app returns to the foreground, and reports the
 * outcome to one optional OpenAdsListener. The process ON_START hook calls showAd, which returns
 * if the top task's activity is an ad screen or SplashActivity and otherwise calls showAdIfReady.
 * If an ad is ready, that method puts up a non-cancelable loading dialog and shows the ad 800 ms
 * later; if not, it loads one. MaxAdListener callbacks record load time and showing state, reload
 * after a show ends, dismiss the dialog and forward results to the listener. The activity
 * callbacks track currentActivity, which the dialog and click logging use.
 */
package vn.fenretec.textonphoto.addtext;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adcolony.sdk.AdColonyInterstitialActivity;
import com.ads.control.dialog.PrepareLoadingAdsDialog;
import com.ads.control.event.AperoLogEventManager;
import com.ads.control.funtion.AdType;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdActivity;
import com.inmobi.ads.rendering.InMobiAdActivity;
import com.unity3d.services.ads.adunit.AdUnitActivity;
import com.unity3d.services.ads.adunit.AdUnitTransparentActivity;
import com.vungle.ads.internal.ui.VungleActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplovinAppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver, MaxAdListener {
    /**
     * Milliseconds that must pass after timeshowAds before canShow returns true.
     */
    private final long timeReshow = 1000;
    private Activity currentActivity;
    private MaxAppOpenAd appOpenAd;
    private Context context;
    private long loadTime = 0;

    /**
     * Static, so it is shared by every instance; it is true only between onAdDisplayed and
     * onAdHidden, which lets the 20-second timer skip its error while an ad is on screen.
     */
    private static boolean isShowingAd = false;
    private PrepareLoadingAdsDialog dialog;

    private OpenAdsListener openAdsListener;
    private List<Class> disabledAppOpenList;
    private Class splashActivity;
    private App myApplication;

    private long timeshowAds = 0;

    /**
     * Registers for both per-activity callbacks and process-wide foreground events, so building
     * one instance is enough to start automatic showing.
     */
    public ApplovinAppOpenManager(Context context, App myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        this.context = context;
        disabledAppOpenList = new ArrayList<>();
        // The ad unit id comes from a string resource; the same string is passed again as the
        // placement when showing.
        appOpenAd = new MaxAppOpenAd(context.getString(R.string.applovin_aoa), context);
        appOpenAd.setListener(this);
    }

    public void setSplashActivity(Class splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.e("Gambi", "appOpenAd onActivityStarted");

        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.e("Gambi", "appOpenAd onActivityResumed");

        currentActivity = activity;
        // With no splash class set, resumes are only logged; a preload on resume starts only after
        // setSplashActivity.
        if (splashActivity == null) {
            if (!activity.getClass().getName().equals(AdActivity.class.getName())) {
                Log.e("Gambi", "onActivityResumed 1: with " + activity.getClass().getName());
            }
        } else if (!activity.getClass().getName().equals(splashActivity.getName()) && !activity.getClass().getName().equals(AdActivity.class.getName())) {
            Log.e("Gambi", "onActivityResumed 2: with " + activity.getClass().getName());
            fetchAd();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears currentActivity only when that activity is the one destroyed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public void setOpenAdsListener(OpenAdsListener openAdsListener1) {
        this.openAdsListener = openAdsListener1;
        // Tries to show right away, so a ready ad can appear before the timer below runs.
        showAdIfReady();

        // Give up waiting for the ad after 20 seconds
        new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The listener is nulled after any terminal callback, so this fires only if
                // nothing else ended the flow within 20 seconds.
                if (openAdsListener != null && !isShowingAd) {
                    openAdsListener.onError();
                    openAdsListener = null;
                }
            }
        }.start();
    }

    public void showAdIfReady() {
        if (appOpenAd == null) {
            Log.e("Gambi", "appOpenAd == null");
            return;
        }
        if (!AppLovinSdk.getInstance(context).isInitialized()) {
            Log.e("Gambi", "appOpenAd == null");
            return;
        }
        // Showing is allowed only while the process is at least STARTED, meaning some activity is
        // visible.
        if (!ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Log.d("Gambi", "showAdIfAvailable: return");
            return;
        }


        if (appOpenAd.isReady()) {
            try {
                // An earlier loading dialog is dismissed first so two never stack.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = new PrepareLoadingAdsDialog(currentActivity);
                try {
                    Log.e("Gambi", "showAdIfReady PrepareLoadingAdsDialog");
                    dialog.setCancelable(false);
                    dialog.show();
                } catch (Exception e) {
                    Log.e("Gambi", "showAdIfReady PrepareLoadingAdsDialog " + e.getMessage());
                    // If the dialog cannot be shown on currentActivity, the method returns and no
                    // ad is shown.
                    return;

                }
            } catch (Exception e) {
                Log.e("Gambi", "showAdIfReady PrepareLoadingAdsDialog 1 " + e.getMessage());
                // If building the dialog throws, the ad is still shown, only without a dialog.
                dialog = null;
                e.printStackTrace();
            }
            appOpenAd.setRevenueListener(ad -> AperoLogEventManager.logPaidAdImpression(context, ad, AdType.APP_OPEN));
            Log.e("Gambi", "showAdIfReady isReady");
            // The ad is shown 800 ms after the dialog appears, and timeshowAds is stamped just
            // before showAd is called.
            new Handler().postDelayed(() -> {
                timeshowAds = System.currentTimeMillis();
                appOpenAd.showAd(context.getString(R.string.applovin_aoa));
            }, 800);
        } else {
            Log.e("Gambi", "showAdIfReady loadAd");
            fetchAd();
        }

    }

    /**
     * Example: numHours 4 gives a limit of 14,400,000 ms; while loadTime is still 0 the difference
     * is the whole epoch time, so this returns false until the first load.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }


    public boolean isAppOpenAdAvailable() {
        if (appOpenAd.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * Example: timeshowAds 10,000 returns true only once the clock passes 11,000.
     */
    public boolean canShow() {
        return timeshowAds + timeReshow < System.currentTimeMillis();
    }

    /**
     * Fires when the app as a whole comes to the foreground, not when each activity does; any
     * exception from showAd is caught and dropped.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {
        Log.e("Gambi", "onResume");
        try {
            showAd();
        } catch (Exception e) {

        }
    }

    public void showAd() {
        // Each call appends the eight classes again; the name check below works the same with
        // repeats.
        disabledAppOpenList.add(AdActivity.class);
        disabledAppOpenList.add(AppLovinFullscreenActivity.class);
        disabledAppOpenList.add(VungleActivity.class);
        disabledAppOpenList.add(InMobiAdActivity.class);
        disabledAppOpenList.add(AdUnitActivity.class);
        disabledAppOpenList.add(AdUnitTransparentActivity.class);
        disabledAppOpenList.add(AdColonyInterstitialActivity.class);
        disabledAppOpenList.add(SplashActivity.class);

        // Skip the ad when an ad screen or the splash screen is on top
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the frontmost task is requested, and its top activity is the one tested.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        ComponentName topActivity = taskInfo.get(0).topActivity;
        Log.e("Gambi", "onStart: currentActivity " + topActivity.getClassName());
        for (Class aClass : disabledAppOpenList) {
            // Classes are matched by fully qualified name against the component name.
            if (aClass.getName().equals(topActivity.getClassName())) {
                Log.e("Gambi", "onStart: activity is disabled");
                return;
            }
        }
        showAdIfReady();
    }

    public void fetchAd() {
        Log.e("Gambi", "start fetchAd");
        // A ready ad is kept rather than reloaded.
        if (isAppOpenAdAvailable()) {
            Log.e("Gambi", "isAdAvailable skip");
            return;
        }
        appOpenAd.loadAd();
    }

    public interface OpenAdsListener {
        public void onLoaded();

        public void onError();

        public void onDisplayed();

        public void onClosed();


    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.e("Gambi", "onAdLoaded");
        // This timestamp is what isAdAvailable's four-hour window is measured from.
        loadTime = (new Date()).getTime();
        if (openAdsListener != null)
            openAdsListener.onLoaded();
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

        // Records the display time in App's shared field, also updated again when the ad closes.
        App.timeshowAds = System.currentTimeMillis();
        if (openAdsListener != null) {
            openAdsListener.onDisplayed();
        }

        isShowingAd = true;
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        App.timeshowAds = System.currentTimeMillis();
        isShowingAd = false;
        Log.e("Gambi", "onAdHidden");

        // Starts loading the next ad as soon as this one closes, so one can be ready for the next
        // foreground.
        fetchAd();
        if (openAdsListener != null) {
            openAdsListener.onClosed();
            // Clearing the listener gives each listener one closing callback and stops the timer
            // from also reporting an error.
            openAdsListener = null;
        }
        dismissDialogLoading();
    }

    @Override
    public void onAdClicked(final MaxAd ad) {
        // Logs the click with the ad unit id; currentActivity may be null here if the last tracked
        // activity was destroyed.
        AperoLogEventManager.logClickAdsEvent(currentActivity, ad.getAdUnitId());
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        Log.e("Gambi", "onAdLoadFailed" + error);
        // A load failure ends the flow for the current listener; no retry is started here.
        if (openAdsListener != null) {
            openAdsListener.onError();
            openAdsListener = null;
        }
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // A failed display triggers a fresh load, then closes the flow with onError and removes
        // the loading dialog.
        fetchAd();
        if (openAdsListener != null) {
            openAdsListener.onError();
            openAdsListener = null;
        }
        dismissDialogLoading();
    }

    /**
     * Dismissal errors are caught and printed.
     */
    private void dismissDialogLoading() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
