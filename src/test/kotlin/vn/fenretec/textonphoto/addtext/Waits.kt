package vn.fenretec.textonphoto.addtext

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper and the app's worker threads run until [cond] holds, for at most about 20 s. */
internal fun waitFor(cond: () -> Boolean) {
    repeat(300) {
        if (cond()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(10)
    }
    fail("timed out")
}
