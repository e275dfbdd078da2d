package ja.burhanrashid52.photoeditor

/**
 * Kind of a view added to the PhotoEditorView. Graphics keep it as their root view's tag, and the app
 * stores it by name.
 */
enum class ViewType {
    TEXT, IMAGE, EMOJI, DECORATE
}
