/*
 * Builds a filtered copy of a photo on the CPU in a fixed order. First comes an optional flip or
 * half turn. Next, one ColorMatrix collects the preset's colour steps and then every adjustment's,
 * and it is applied per pixel together with posterize and grain. Sharpen and vignette run last.
 * Sharpen and vignette strengths from the preset and from the sliders add up, while colour steps
 * chain, each acting on the result of the one before. The input bitmap is only read, and a new
 * ARGB_8888 bitmap is returned.
 */
package ja.burhanrashid52.photoeditor

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.Matrix
import android.media.effect.EffectFactory
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Renders a filter preset and the adjustments on a new bitmap made from the original photo, with colour
 * matrices and pixel passes (no GL), so a new value never lands on top of an old one.
 */
internal object BitmapEffects {

    /**
     * Returns a new bitmap the size of the flipped or turned photo; a null filter with no effects
     * leaves the matrix at identity and still returns a copy.
     */
    fun render(original: Bitmap, filter: PhotoFilter?, effects: Collection<CustomEffect>): Bitmap {
        val src = when (filter) {
            PhotoFilter.FLIP_HORIZONTAL -> transformed(original, Matrix().apply { setScale(-1f, 1f) })
            PhotoFilter.FLIP_VERTICAL -> transformed(original, Matrix().apply { setScale(1f, -1f) })
            // A half turn keeps the photo's shape, so it still fills the editor's box.
            PhotoFilter.ROTATE -> transformed(original, Matrix().apply { setRotate(180f) })
            else -> original
        }
        val w = src.width
        val h = src.height
        // A var because the fish-eye and sharpen passes return new arrays.
        var px = IntArray(w * h)
        src.getPixels(px, 0, w, 0, 0, w, h)

        // postConcat applies the added matrix after the ones already there, so colour steps run in
        // the order they are called.
        val cm = ColorMatrix()
        var sharpen = 0f
        var vignette = 0f
        var grain = false
        var posterize = false
        when (filter) {
            PhotoFilter.AUTO_FIX -> { contrast(cm, 1.2f); saturate(cm, 1.2f) }
            PhotoFilter.BRIGHTNESS -> scale(cm, 1.3f)
            PhotoFilter.CONTRAST -> contrast(cm, 1.5f)
            PhotoFilter.DOCUMENTARY -> { saturate(cm, 0.3f); contrast(cm, 1.2f); vignette = 0.5f }
            PhotoFilter.DUE_TONE -> duotone(cm, Color.rgb(40, 20, 90), Color.rgb(255, 210, 120))
            PhotoFilter.FILL_LIGHT -> fillLight(cm, 0.5f)
            PhotoFilter.FISH_EYE -> px = fishEye(px, w, h)
            PhotoFilter.GRAIN -> grain = true
            PhotoFilter.GRAY_SCALE -> saturate(cm, 0f)
            PhotoFilter.LOMISH -> { contrast(cm, 1.3f); saturate(cm, 1.3f); vignette = 0.8f }
            // Each colour channel v becomes 255 − v; alpha is kept.
            PhotoFilter.NEGATIVE -> cm.postConcat(
                ColorMatrix(floatArrayOf(-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f))
            )
            PhotoFilter.POSTERIZE -> posterize = true
            PhotoFilter.SATURATE -> saturate(cm, 1.6f)
            // Grey first, then per-channel scales give a brown tone: a grey of 100 becomes 107,
            // 74, 43.
            PhotoFilter.SEPIA -> { saturate(cm, 0f); cm.postConcat(ColorMatrix().apply { setScale(1.07f, 0.74f, 0.43f, 1f) }) }
            PhotoFilter.SHARPEN -> sharpen = 0.8f
            PhotoFilter.TEMPERATURE -> temperature(cm, 0.8f)
            PhotoFilter.TINT -> tint(cm, Color.MAGENTA)
            PhotoFilter.VIGNETTE -> vignette = 0.8f
            // Red gets ×1.15 − 10, green ×1.1 and blue ×0.8 + 40, so a grey of 100 becomes 105,
            // 110, 120.
            PhotoFilter.CROSS_PROCESS -> cm.postConcat(
                ColorMatrix(floatArrayOf(1.15f, 0f, 0f, 0f, -10f, 0f, 1.1f, 0f, 0f, 0f, 0f, 0f, 0.8f, 0f, 40f, 0f, 0f, 0f, 1f, 0f))
            )
            PhotoFilter.BLACK_WHITE -> { saturate(cm, 0f); contrast(cm, 2f) }
            else -> {}
        }
        // The adjust tools' values, in the android.media.effect meaning: 1 (brightness, contrast),
        // 0 (saturate, fill light, sharpen, vignette), 0.5 (temperature) and tint 0 change nothing.
        for (effect in effects) {
            // Effect names not listed here are skipped.
            when (effect.effectName) {
                EffectFactory.EFFECT_BRIGHTNESS -> scale(cm, effect.float("brightness"))
                EffectFactory.EFFECT_CONTRAST -> contrast(cm, effect.float("contrast"))
                // A scale of 0 gives saturation 1, the identity; a scale of −1 gives 0, grey.
                EffectFactory.EFFECT_SATURATE -> saturate(cm, 1f + effect.float("scale"))
                EffectFactory.EFFECT_FILLLIGHT -> fillLight(cm, effect.float("strength"))
                EffectFactory.EFFECT_TINT -> tint(cm, (effect.parameters["tint"] as Number).toInt())
                // Scale 0.5 gives t = 0 (no change); scale 1 gives t = 1, red ×1.2 and blue ×0.8.
                EffectFactory.EFFECT_TEMPERATURE -> temperature(cm, 2f * effect.float("scale") - 1f)
                // Adds to a preset's strength, so SHARPEN with a slider scale of 0.3 sharpens with
                // 1.1.
                EffectFactory.EFFECT_SHARPEN -> sharpen += effect.float("scale")
                EffectFactory.EFFECT_VIGNETTE -> vignette += effect.float("scale")
            }
        }

        // The array is 4 rows of 5 (R, G, B, A weights, offset); Color.argb takes alpha first, so
        // the alpha row m[15..19] comes first.
        val m = cm.array
        // A fixed seed gives the same grain on every render of the same photo, so a slider change
        // does not reshuffle the noise.
        val noise = java.util.Random(0)
        for (i in px.indices) {
            val c = px[i]
            val r = Color.red(c).toFloat()
            val g = Color.green(c).toFloat()
            val b = Color.blue(c).toFloat()
            val a = Color.alpha(c).toFloat()
            var c2 = Color.argb(
                channel(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]),
                channel(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]),
                channel(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]),
                channel(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14])
            )
            // Integer division gives four levels: 0–63 → 0, 64–127 → 85, 128–191 → 170, 192–255 →
            // 255.
            if (posterize) c2 = mapRgb(c2) { it / 64 * 85 }
            if (grain) {
                // One offset in −24..24 for all three channels, so grain shifts brightness, not
                // hue.
                val n = noise.nextInt(49) - 24
                c2 = mapRgb(c2) { it + n }
            }
            px[i] = c2
        }
        // Sharpen acts on the already filtered colours, and vignette darkens the result of every
        // earlier step.
        if (sharpen > 0f) px = sharpened(px, w, h, sharpen)
        if (vignette > 0f) vignetted(px, w, h, vignette)

        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(px, 0, w, 0, 0, w, h)
        return out
    }

    /**
     * Throws if the parameter is missing or not a Number.
     */
    private fun CustomEffect.float(key: String) = (parameters[key] as Number).toFloat()

    /**
     * Drawn without filtering; for the flips and the half turn the result keeps the source's width
     * and height.
     */
    private fun transformed(src: Bitmap, matrix: Matrix) = Bitmap.createBitmap(src, 0, 0, src.width, src.height, matrix, false)

    /**
     * Rounds, then clamps: 255.6 rounds to 256 and becomes 255; −3 becomes 0.
     */
    private fun channel(v: Float) = v.roundToInt().coerceIn(0, 255)

    /**
     * Alpha passes through; each colour channel is mapped, then clamped to 0..255.
     */
    private inline fun mapRgb(c: Int, f: (Int) -> Int) = Color.argb(
        Color.alpha(c), f(Color.red(c)).coerceIn(0, 255), f(Color.green(c)).coerceIn(0, 255), f(Color.blue(c)).coerceIn(0, 255)
    )

    private fun scale(cm: ColorMatrix, s: Float) = cm.postConcat(ColorMatrix().apply { setScale(s, s, s, 1f) })

    private fun contrast(cm: ColorMatrix, c: Float) {
        // Scales around mid-grey 128: with c = 1.5, t = −64, so 128 stays 128, 200 becomes 236 and
        // 50 becomes 11.
        val t = 128f * (1f - c)
        cm.postConcat(ColorMatrix(floatArrayOf(c, 0f, 0f, 0f, t, 0f, c, 0f, 0f, t, 0f, 0f, c, 0f, t, 0f, 0f, 0f, 1f, 0f)))
    }

    private fun saturate(cm: ColorMatrix, s: Float) = cm.postConcat(ColorMatrix().apply { setSaturation(s) })

    /** Lifts dark tones more than light ones; white stays white. */
    private fun fillLight(cm: ColorMatrix, strength: Float) {
        // Strength 0.5 gives k = 0.75 and t = 63.75: 0 becomes 64, 100 becomes 139 and 255 stays
        // 255.
        val k = 1f - strength / 2f
        val t = 127.5f * strength
        cm.postConcat(ColorMatrix(floatArrayOf(k, 0f, 0f, 0f, t, 0f, k, 0f, 0f, t, 0f, 0f, k, 0f, t, 0f, 0f, 0f, 1f, 0f)))
    }

    /** Warmer for [t] > 0, cooler for [t] < 0 (-1..1). */
    private fun temperature(cm: ColorMatrix, t: Float) =
        cm.postConcat(ColorMatrix().apply { setScale(1f + 0.2f * t, 1f, 1f - 0.2f * t, 1f) })

    /** Half-way towards [color]; colour 0 is no tint. */
    private fun tint(cm: ColorMatrix, color: Int) {
        if (color == 0) return
        // Each channel is scaled from 0.5 (tint channel 0) to 1 (tint channel 255): MAGENTA keeps
        // red and blue and halves green.
        cm.postConcat(ColorMatrix().apply {
            setScale(0.5f + Color.red(color) / 510f, 0.5f + Color.green(color) / 510f, 0.5f + Color.blue(color) / 510f, 1f)
        })
    }

    /** Shadows to [dark], highlights to [light]. */
    private fun duotone(cm: ColorMatrix, dark: Int, light: Int) {
        // Each output channel is from + (to − from) × luma / 255 with weights summing to 1, so
        // black gives the dark colour and white the light one.
        val row = { from: Int, to: Int ->
            val d = (to - from) / 255f
            floatArrayOf(0.299f * d, 0.587f * d, 0.114f * d, 0f, from.toFloat())
        }
        cm.postConcat(ColorMatrix(
            row(Color.red(dark), Color.red(light)) + row(Color.green(dark), Color.green(light)) +
                row(Color.blue(dark), Color.blue(light)) + floatArrayOf(0f, 0f, 0f, 1f, 0f)
        ))
    }

    /** Magnifies the middle of the largest centred ellipse. */
    private fun fishEye(px: IntArray, w: Int, h: Int): IntArray {
        // Pixels outside the ellipse (r > 1) keep their values from this copy.
        val out = px.copyOf()
        for (y in 0 until h) for (x in 0 until w) {
            // Normalised to −1..1, so the ellipse through the edge midpoints is r = 1.
            val nx = 2f * x / w - 1f
            val ny = 2f * y / h - 1f
            val r = sqrt(nx * nx + ny * ny)
            // A pixel at nx = 0.5, ny = 0 (r = 0.5) takes the photo's pixel at nx = 0.25.
            if (r in 0.0001f..1f) {
                // A point at radius r shows the photo at radius r², so the middle is enlarged.
                val sx = ((nx * r + 1f) * w / 2f).toInt().coerceIn(0, w - 1)
                val sy = ((ny * r + 1f) * h / 2f).toInt().coerceIn(0, h - 1)
                out[y * w + x] = px[sy * w + sx]
            }
        }
        return out
    }

    private fun sharpened(px: IntArray, w: Int, h: Int, amount: Float): IntArray {
        // Border rows and columns keep their values; reading px while writing out means every
        // pixel uses unsharpened neighbours.
        val out = px.copyOf()
        for (y in 1 until h - 1) for (x in 1 until w - 1) {
            val i = y * w + x
            fun sharp(shift: Int): Int {
                val around = (px[i - 1] shr shift and 255) + (px[i + 1] shr shift and 255) +
                    (px[i - w] shr shift and 255) + (px[i + w] shr shift and 255)
                // Centre weight 1 + 4a minus a per neighbour, so flat areas stay the same; with a
                // = 0.8, a centre of 200 among 100s gives 840 − 320 = 520, clamped to 255.
                return channel((px[i] shr shift and 255) * (1 + 4 * amount) - amount * around)
            }
            // Keeps alpha (the top byte) and puts back red, green and blue at shifts 16, 8 and 0.
            out[i] = (px[i] and -0x1000000) or (sharp(16) shl 16) or (sharp(8) shl 8) or sharp(0)
        }
        return out
    }

    /** Darkens towards the corners; [amount] 1 makes the corners black. */
    private fun vignetted(px: IntArray, w: Int, h: Int, amount: Float) {
        // Half the diagonal, so d is 0 at the centre and 1 at the corners.
        val far = hypot(w / 2f, h / 2f)
        for (y in 0 until h) for (x in 0 until w) {
            val d = hypot(x - w / 2f, y - h / 2f) / far
            // With amount 0.8, corners are multiplied by 0.2 and, in a square, edge midpoints (d²
            // = 0.5) by 0.6; clamped at 0 because preset and slider amounts add and can exceed 1.
            val f = (1f - amount * d * d).coerceAtLeast(0f)
            px[y * w + x] = mapRgb(px[y * w + x]) { (it * f).toInt() }
        }
    }
}
