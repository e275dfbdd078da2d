/*
 * Walks each direct child of the view group, strips its border's background, hides its handles,
 * then clears the selected view and tells the listener.
 */
package ja.burhanrashid52.photoeditor

import android.view.View
import android.view.ViewGroup

/**
 * The close, reset-rotation, flip and scale handles, hidden on each child.
 */
private val HANDLES = intArrayOf(
    R.id.imgPhotoEditorClose, R.id.imgResetRotateTextString, R.id.imgFlipBorder, R.id.imgScaleView
)

/** Undoes Graphic.toggleSelection on every view of [viewGroup]: no border, no handles, nothing selected. */
internal class BoxHelper(private val viewGroup: ViewGroup, private val viewState: PhotoEditorViewState) {
    private var clearHelperBoxListener: ClearHelperBoxListener? = null

    fun setClearHelperBoxListener(listener: ClearHelperBoxListener) {
        clearHelperBoxListener = listener
    }

    fun clearHelperBox() {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            // Children without a border or a handle are skipped by the null-safe lookups.
            child.findViewById<View>(R.id.frmBorder)?.let {
                it.background = null
                it.tag = false
            }
            for (id in HANDLES) {
                child.findViewById<View>(id)?.visibility = View.GONE
            }
        }
        // Cleared before the listener runs, so it sees no selected view.
        viewState.currentSelectedView = null
        clearHelperBoxListener?.onClearHelperBox()
    }
}
