/*
 * Tests the launch path. The launcher intent resolves to the splash, which waits for an ad answer,
 * then starts home, finishes and adds one to a launch count kept in shared preferences. splash()
 * idles a full second, past that 800 ms wait. After a notification with data is opened, the next
 * splash restarts itself once without counting. The restarted splash then counts and goes home.
 */
package vn.fenretec.textonphoto.addtext

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.onesignal.OneSignal
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    private val launcher get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    /**
     * Read anew on each access, so every assert sees the count as stored at that moment.
     */
    private val opens get() = app.getSharedPreferences("Gambi_ad_pref", Context.MODE_PRIVATE).getInt("KEY_CURRENT_TOTAL_OPEN_APP", 0)

    /** Starts a splash with [intent], lets its 800 ms ad wait pass and returns what it started. */
    private fun splash(intent: Intent): Pair<SplashActivity, Intent?> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return splash to shadowOf(splash).nextStartedActivity
    }

    @Test
    fun launcherShowsSplashThenHomeAndCountsLaunches() {
        assertTrue(app is App)
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        // The splash waits for the ad answer before going on.
        val waiting = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(waiting).nextStartedActivity)
        // Advancing 800 ms releases the wait, and the splash moves on to home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        val home = shadowOf(waiting).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertTrue(waiting.isFinishing)
        assertEquals(1, opens)
        // The backgrounds are listed from the asset folders, at least six per group.
        listOf(App.love, App.editor, App.festival, App.natural, App.lifeStyle, App.macro, App.light)
            .forEach { assertTrue(it.size >= 6) }
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        assertFalse(main.isFinishing)

        // A second launch goes straight home and counts 2.
        val (again, next) = splash(launcher)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertTrue(again.isFinishing)
        assertEquals(2, opens)
    }

    @Test
    fun openedPushWithDataRestartsSplashOnceThenHome() {
        // A notification without data changes nothing.
        OneSignal.openNotification(null)
        assertEquals(MainActivity::class.java.name, splash(launcher).second!!.component!!.className)
        assertEquals(1, opens)

        // Data in the notification makes the next splash start another splash in place of home,
        // without counting. That second splash, given the restart intent, goes home and counts.
        OneSignal.openNotification(JSONObject().put("screen", "home"))
        val (first, restart) = splash(launcher)
        assertEquals(SplashActivity::class.java.name, restart!!.component!!.className)
        assertTrue(first.isFinishing)
        assertEquals(1, opens)
        val (_, home) = splash(restart)
        assertEquals(MainActivity::class.java.name, home!!.component!!.className)
        assertEquals(2, opens)
    }
}
