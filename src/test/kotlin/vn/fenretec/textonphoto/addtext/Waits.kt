package vn.fenretec.textonphoto.addtext

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

/** Scrolls [rv] along, as a finger does, until [holder] shows again at a later position. */
internal fun scrollUntilReused(rv: RecyclerView, holder: RecyclerView.ViewHolder) {
    repeat(200) {
        if (holder.bindingAdapterPosition > 0 && holder.itemView.parent === rv) return
        rv.scrollBy(16, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }
    fail("the holder was not reused")
}

/** A finger's tap in the middle of [view], which goes to the clickable view under it. */
internal fun tapMiddle(view: View) {
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        MotionEvent.obtain(now, now, action, view.width / 2f, view.height / 2f, 0).also { view.dispatchTouchEvent(it); it.recycle() }
    }
    shadowOf(Looper.getMainLooper()).idle()
}
