package ja.burhanrashid52.photoeditor

/** Filter presets, in the order of the app's filter list. The list shows the names ('_' as a space). */
enum class PhotoFilter {
    NONE, AUTO_FIX, BRIGHTNESS, CONTRAST, DOCUMENTARY, DUE_TONE, FILL_LIGHT, FISH_EYE, GRAIN, GRAY_SCALE,
    LOMISH, NEGATIVE, POSTERIZE, SATURATE, SEPIA, SHARPEN, TEMPERATURE, TINT, VIGNETTE, CROSS_PROCESS,
    BLACK_WHITE, FLIP_HORIZONTAL, FLIP_VERTICAL, ROTATE
}
