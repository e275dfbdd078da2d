package ja.burhanrashid52.photoeditor

/**
 * An adjustment named like an android.media.effect.EffectFactory effect, with its parameters
 * (e.g. BrightnessEffect with "brightness" 1.5f). Rendered by BitmapEffects.
 */
class CustomEffect private constructor(
    internal val effectName: String,
    internal val parameters: Map<String, Any>
) {
    /** Reused by the app for every value of one slider, so [build] takes a copy of the parameters. */
    class Builder(private val effectName: String) {
        private val parameters = HashMap<String, Any>()

        fun setParameter(key: String, value: Any): Builder {
            parameters[key] = value
            return this
        }

        fun build(): CustomEffect = CustomEffect(effectName, HashMap(parameters))
    }
}
