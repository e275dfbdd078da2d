/*
 * A Builder is the only way to make SaveSettings, since the constructor is private; both flags
 * start as true and build() copies their current values into a new SaveSettings.
 */
package ja.burhanrashid52.photoeditor

/** How PhotoEditor.saveAsFile saves: whether the added views go afterwards, whether no background is filled. */
class SaveSettings private constructor(
    internal val isClearViewsEnabled: Boolean,
    internal val isTransparencyEnabled: Boolean
) {
    class Builder {
        private var clearViewsEnabled = true
        private var transparencyEnabled = true

        /**
         * Each setter returns the same builder, so calls can be chained before build().
         */
        fun setClearViewsEnabled(clearViewsEnabled: Boolean): Builder {
            this.clearViewsEnabled = clearViewsEnabled
            return this
        }

        fun setTransparencyEnabled(transparencyEnabled: Boolean): Builder {
            this.transparencyEnabled = transparencyEnabled
            return this
        }

        fun build(): SaveSettings = SaveSettings(clearViewsEnabled, transparencyEnabled)
    }
}
