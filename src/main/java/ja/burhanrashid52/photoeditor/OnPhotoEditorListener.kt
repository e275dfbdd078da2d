package ja.burhanrashid52.photoeditor

import android.view.MotionEvent
import android.view.View

/** Changes to the views on the PhotoEditorView. */
interface OnPhotoEditorListener {
    fun onEditTextChangeListener(rootView: View?, text: String?, colorCode: Int)

    /** A view was added (also by redo); [numberOfAddedViews] counts the views now on the photo. */
    fun onAddViewListener(viewType: ViewType?, numberOfAddedViews: Int)

    /** A view was removed (its delete handle or undo). */
    fun onRemoveViewListener(viewType: ViewType?, numberOfAddedViews: Int)

    /** A finger went down on an added view. */
    fun onStartViewChangeListener(viewType: ViewType?)

    /** The last finger left an added view. */
    fun onStopViewChangeListener(viewType: ViewType?)

    /** A touch on the photo outside every added view. */
    fun onTouchSourceImage(event: MotionEvent?)
}
