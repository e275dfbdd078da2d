package vn.fenretec.textonphoto.addtext.custom

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid whose vertical scrolling can be turned off, for a list inside a scrolling page.
 */
class CustomGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    private var isScrollEnabled = true

    fun setScrollEnabled(flag: Boolean) {
        isScrollEnabled = flag
    }

    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }
}
