package ja.burhanrashid52.photoeditor

/** The selection boxes and handles were cleared, so no view is selected any more. */
fun interface ClearHelperBoxListener {
    fun onClearHelperBox()
}
