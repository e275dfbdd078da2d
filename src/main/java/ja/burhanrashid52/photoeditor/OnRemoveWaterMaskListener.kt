package ja.burhanrashid52.photoeditor

interface OnRemoveWaterMaskListener {
    /** The watermark's remove control was tapped. */
    fun onClickRemove()
}
