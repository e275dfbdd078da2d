package ja.burhanrashid52.photoeditor

interface OnSelectedTextListener {
    /** An added view became the selected one (tap, or being added). */
    fun onSelected(viewType: ViewType)

    /** A text view was double-tapped: its text is to be edited. */
    fun onClick()
}
