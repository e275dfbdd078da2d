/*
 * Drives the home screen through its real entry path: it launches the splash from the package's
 * launch intent and builds whatever screen the splash starts. It then checks where each tile, the
 * permission flow and the back button lead. Each started screen is read from Robolectric's record
 * of started activities, and each read removes the entry, so a tap returns only what that one
 * click started. The main looper only advances when a test idles it, so timed work such as the
 * splash delay and the exit screen's timer runs only then.
 */
package vn.fenretec.textonphoto.addtext

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the main looper's shadow again; idling it runs posted and
     * delayed main-thread work up to the chosen time.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** The home screen as the launcher reaches it: the splash, its ad answer, then what it starts. */
    private fun home(): MainActivity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // One second of idle time lets the splash finish its timed work and start the next screen;
        // that started intent then builds MainActivity, so MainActivity gets the extras the splash
        // gave it.
        looper.idleFor(Duration.ofSeconds(1))
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
    }

    /**
     * Idling after the click runs whatever the click posted; reading nextStartedActivity takes
     * that intent off the record, and null means the click started nothing.
     */
    private fun Activity.tap(id: Int): Intent? {
        findViewById<View>(id).performClick()
        looper.idle()
        return shadowOf(this).nextStartedActivity
    }

    /** The started screen comes up from the intent it was given. */
    private fun opens(intent: Intent?, screen: Class<out Activity>): Intent {
        // The screen is then set up from the same intent; if it is not finishing, the intent
        // carried what that screen needs to stay open.
        assertEquals(screen.name, intent!!.component!!.className)
        assertFalse(Robolectric.buildActivity(screen, intent).setup().get().isFinishing)
        return intent
    }

    @Test
    fun tilesOpenTheirScreens() {
        // With the media permission already granted, the storage tiles skip the request and start
        // their screen directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val main = home()
        // These nine tiles all lead to the same background screen, with no extras at all.
        val backgrounds = listOf(R.id.background, R.id.add_text, R.id.adjust, R.id.decorate, R.id.filter,
            R.id.trending_funny_sticker, R.id.trending_multiple_frame, R.id.trending_creative_art, R.id.trending_color_background)
        for (id in backgrounds) {
            val intent = main.tap(id)
            assertEquals(BackGroundActivity::class.java.name, intent!!.component!!.className)
            assertNull(intent.extras)
        }
        opens(main.tap(R.id.background), BackGroundActivity::class.java)
        opens(main.tap(R.id.saved), MyPhotosActivity::class.java)
        opens(main.tap(R.id.setting), SettingActivity::class.java)
        // The gallery tiles differ only in the "action" extra: the library tile sends "editor",
        // while the edit-background and remove-background tiles send "editBackground".
        assertEquals("editor", opens(main.tap(R.id.library), GalleryActivity::class.java).getStringExtra("action"))
        assertEquals("editBackground", opens(main.tap(R.id.edit_background), GalleryActivity::class.java).getStringExtra("action"))
        assertEquals("editBackground", main.tap(R.id.trending_remove_bg)!!.getStringExtra("action"))
    }

    @Test
    fun storageTilesAskForPermissionThenOpenOrExplain() {
        // No permission is granted in this test, so a storage tile starts the system's permission
        // request instead of its screen.
        val main = home()
        val media = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        val askPermission = "android.content.pm.action.REQUEST_PERMISSIONS"
        // Refused: the explanation dialog leads to the app's system settings page.
        assertEquals(askPermission, main.tap(R.id.library)!!.action)
        val asked = shadowOf(main).lastRequestedPermission
        // Request code 0 belongs to the library tile; the remove-background tile below uses 3.
        assertEquals(0, asked.requestCode)
        assertEquals(media.toList(), asked.requestedPermissions.toList())
        // The denial is delivered by calling the callback directly, with the same code and
        // permission list as the request.
        main.onRequestPermissionsResult(0, media, intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.permission_required), dialog.findViewById<TextView>(R.id.title).text)
        dialog.findViewById<View>(R.id.confirm).performClick()
        val settings = shadowOf(main).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent points at this app's own details page through a "package:" URI.
        assertEquals("package:${app.packageName}", settings.dataString)
        assertFalse(dialog.isShowing)
        // Granted in the system dialog (a new home: Android takes one request at a time): the screen opens.
        val again = home()
        assertEquals(askPermission, again.tap(R.id.trending_remove_bg)!!.action)
        assertEquals(3, shadowOf(again).lastRequestedPermission.requestCode)
        // Granting with code 3 finishes the pending action, so the gallery opens with the
        // remove-background tile's "editBackground" action.
        again.onRequestPermissionsResult(3, media, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val gallery = shadowOf(again).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, gallery.component!!.className)
        assertEquals("editBackground", gallery.getStringExtra("action"))
    }

    @Test
    fun backAsksFirstAndExitScreenFinishesOnItsTimer() {
        val main = home()
        // Back first shows a confirm dialog; cancel closes it and the screen stays open.
        main.onBackPressed()
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.cancel).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)

        // The flag is global state, so the finally block turns it off again and later tests start
        // with exit ads off.
        App.enable_exit_ads = true
        try {
            main.onBackPressed()
            dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(R.id.confirm).performClick()
            assertTrue(main.isFinishing)
            val exit = shadowOf(main).nextStartedActivity
            assertEquals(ExitAppActivity::class.java.name, exit.component!!.className)
            // No ad is ready, so the exit screen closes itself after its 4 s timer.
            val screen = Robolectric.buildActivity(ExitAppActivity::class.java, exit).setup().get()
            // The exit screen is still open after three seconds and has finished after five, which
            // brackets a four-second timer.
            looper.idleFor(Duration.ofSeconds(3))
            assertFalse(screen.isFinishing)
            looper.idleFor(Duration.ofSeconds(2))
            assertTrue(screen.isFinishing)
        } finally {
            App.enable_exit_ads = false
        }
    }
}
