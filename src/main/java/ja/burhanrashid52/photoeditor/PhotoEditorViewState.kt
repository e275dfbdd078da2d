package ja.burhanrashid52.photoeditor

import android.view.View

/** The views added to the photo (root views, in z-order), the undone ones and the selected one. */
class PhotoEditorViewState {
    var currentSelectedView: View? = null

    val isNothingSelected: Boolean
        get() = currentSelectedView == null

    val addedViews: MutableList<View> = ArrayList()

    /** Undone views, the last undone last; redo puts them back. */
    internal val redoViews: MutableList<View> = ArrayList()
}
