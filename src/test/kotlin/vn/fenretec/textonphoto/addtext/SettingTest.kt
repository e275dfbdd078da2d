/*
 * Checks the settings screen's outgoing actions and its feedback dialog. The tap helper clicks,
 * runs the main looper and returns the intent the click started. Share offers the app's store link
 * as plain text through a titled chooser, rate opens a market URI and privacy opens an https page.
 * The feedback dialog counts length against 300 and enables sending only from 20 characters.
 */
package vn.fenretec.textonphoto.addtext

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    private val app = RuntimeEnvironment.getApplication()

    /** As the home screen's setting tile starts it. */
    private fun settings(): SettingActivity =
        Robolectric.buildActivity(SettingActivity::class.java, Intent(app, SettingActivity::class.java)).setup().get()

    /**
     * Returns null when the click started nothing, and a later field access then fails.
     */
    private fun SettingActivity.tap(id: Int): Intent {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun shareRateAndPrivacyLeaveForOtherApps() {
        val screen = settings()
        val chooser = screen.tap(R.id.share)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(screen.getString(R.string.share_with_friend), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertEquals("https://play.google.com/store/apps/details?id=vn.fenretec.textonphoto.addtext", send.getStringExtra(Intent.EXTRA_TEXT))

        val rate = screen.tap(R.id.rate)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("market://details?id=vn.fenretec.textonphoto.addtext", rate.dataString)
        val privacy = screen.tap(R.id.privacy_policy)
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https", privacy.data!!.scheme)

        screen.findViewById<View>(R.id.back).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun feedbackSendsFromTwentyCharacters() {
        val screen = settings()
        screen.findViewById<View>(R.id.feedback).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val input = dialog.findViewById<EditText>(R.id.exp_input)
        val counter = dialog.findViewById<TextView>(R.id.length_input)
        val send = dialog.findViewById<View>(R.id.send_feedback)
        assertFalse(send.isEnabled)
        // At 19 characters the counter updates but send stays disabled. At 20 it is enabled, and
        // sending closes the dialog.
        input.setText("a".repeat(19))
        assertEquals("19/300", counter.text.toString())
        assertFalse(send.isEnabled)
        input.setText("a".repeat(20))
        assertEquals("20/300", counter.text.toString())
        assertTrue(send.isEnabled)
        send.performClick()
        assertFalse(dialog.isShowing)
    }
}
