package vn.fenretec.textonphoto.addtext

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import ja.burhanrashid52.photoeditor.ClearHelperBoxListener
import ja.burhanrashid52.photoeditor.CustomEffect
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.OnRemoveWaterMaskListener
import ja.burhanrashid52.photoeditor.OnSelectedTextListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import java.io.File
import java.io.FileNotFoundException
import vn.fenretec.textonphoto.addtext.adapter.AdjustToolAdapter
import vn.fenretec.textonphoto.addtext.adapter.ColorAdapter
import vn.fenretec.textonphoto.addtext.adapter.EmojiAdapter
import vn.fenretec.textonphoto.addtext.adapter.FilterAdapter
import vn.fenretec.textonphoto.addtext.adapter.FontAdapter
import vn.fenretec.textonphoto.addtext.adapter.QuoteAdapter
import vn.fenretec.textonphoto.addtext.adapter.StickerAdapter
import vn.fenretec.textonphoto.addtext.adapter.TextToolAdapter
import vn.fenretec.textonphoto.addtext.entity.ColorType
import vn.fenretec.textonphoto.addtext.entity.ImageType
import vn.fenretec.textonphoto.addtext.entity.QuoteType
import vn.fenretec.textonphoto.addtext.myInterface.IAdjustAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IColorAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IEmojiAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IFilterAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IFontAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IQuoteAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IStickerAdapter
import vn.fenretec.textonphoto.addtext.myInterface.ITextToolAdapter
import vn.fenretec.textonphoto.addtext.myInterface.Properties
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class CreateTextToPhotoActivity : AppCompatActivity(),
    OnPhotoEditorListener, OnSelectedTextListener, OnRemoveWaterMaskListener,
    ClearHelperBoxListener, Properties, ITextToolAdapter, IFontAdapter, IColorAdapter,
    IAdjustAdapter, IFilterAdapter, IStickerAdapter, IEmojiAdapter, IQuoteAdapter {

    companion object

    ///region Fields

    internal var editor: PhotoEditor? = null

    /**
     * The animations, adapters and effect builders below are assigned only in initComponent.
     * Reading any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var slideDown: Animation
    private lateinit var slideUp: Animation
    private lateinit var slideLeft: Animation
    private lateinit var slideRight: Animation

    private lateinit var textToolAdapter: TextToolAdapter
    internal lateinit var fonAdapter: FontAdapter
    private lateinit var colorAdapter: ColorAdapter
    private lateinit var shadowAdapter: ColorAdapter
    private lateinit var lineAndBorderColorAdapter: ColorAdapter
    private lateinit var adjustToolAdapter: AdjustToolAdapter
    private lateinit var filterAdapter: FilterAdapter
    private lateinit var stickerAdapter: StickerAdapter
    private lateinit var emojiAdapter: EmojiAdapter
    private lateinit var lineAdapter: StickerAdapter
    private lateinit var borderAdapter: StickerAdapter
    private lateinit var loveQuoteAdapter: QuoteAdapter
    private lateinit var morningQuoteAdapter: QuoteAdapter
    private lateinit var nightQuoteAdapter: QuoteAdapter
    private lateinit var birthdayQuoteAdapter: QuoteAdapter
    private lateinit var friendshipQuoteAdapter: QuoteAdapter
    private lateinit var motivationalQuoteAdapter: QuoteAdapter
    private lateinit var thankQuoteAdapter: QuoteAdapter
    private lateinit var gridStickerAdapter: StickerAdapter
    private lateinit var gridEmojiAdapter: EmojiAdapter
    private lateinit var gridLineAdapter: StickerAdapter
    private lateinit var gridBorderAdapter: StickerAdapter
    private var mProperties: Properties? = null
    /**
     * Stays null until initComponent fills it from R.array.colors.
     */
    private var colorLists: MutableList<Int>? = null

    private lateinit var brightness: CustomEffect.Builder
    private lateinit var contrast: CustomEffect.Builder
    private lateinit var saturation: CustomEffect.Builder
    private lateinit var exposure: CustomEffect.Builder
    private lateinit var adjustColor: CustomEffect.Builder
    private lateinit var temperature: CustomEffect.Builder
    private lateinit var definition: CustomEffect.Builder
    private lateinit var vignette: CustomEffect.Builder

    ///endregion

    ///region Methods
    private fun initViews() {
        // The caller must put the image uri string under "bitmap". A missing extra gives Uri.parse
        // a null, which throws.
        val str = intent.getStringExtra("bitmap")
        val uri = Uri.parse(str)
        try {
            // chỉnh kích thước bitmap
            val options = RequestOptions().override(800, 1000)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            Glide.with(this).asBitmap().apply(options).load(uri)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        val widthPixel = resources.displayMetrics.widthPixels
                        val heightPixel = resources.displayMetrics.heightPixels
                        // Float math keeps the fraction. A 1000 by 800 bitmap gives 1.25, where
                        // integer division would give 1.
                        val rate = bitmap.height * 1.0f / (bitmap.width * 1.0f)
                        // This is the aspect ratio of the editing box: the screen minus 230dp in
                        // height and 40dp in width. For example, on a 1080 by 2340 screen where
                        // those margins come to 690 and 120 pixels, boxRate is 1650 / 960, about
                        // 1.72.
                        val boxRate = (heightPixel - MyUtil.dpToPixel(
                            this@CreateTextToPhotoActivity,
                            230f
                        ) * 1.0f) / (widthPixel - MyUtil.dpToPixel(
                            this@CreateTextToPhotoActivity,
                            40f
                        ) * 1.0f)

                        // True when the image is relatively taller than the box, e.g. 1.25 > 1.72
                        // is false for the example above.
                        binding.photoEditor.isVertical(rate > boxRate)
                        binding.photoEditor.source.setImageBitmap(bitmap)

                        // The bitmap is already in memory, so the file behind the uri is removed.
                        // A null path becomes the string "null", which names no existing file, so
                        // nothing is deleted.
                        val file = File(uri.path.toString())
                        if (file.exists()) {
                            file.delete()
                        }
                    }

                    // A failed decode shows a message and closes the screen, because there is no
                    // image to edit.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        Toast.makeText(
                            this@CreateTextToPhotoActivity,
                            getString(R.string.load_fail), Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                })
            // The guide text is added only when "edit" is absent or false, so reopening a project
            // does not gain an extra text layer. editor is built in initComponent; if that has not
            // run yet, the safe call skips addText without error.
            if (!intent.getBooleanExtra("edit", false)) {
                val styleBuilder = TextStyleBuilder()
                styleBuilder.withTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
                styleBuilder.withTextSize(16f)
                editor?.addText(getString(R.string.edit_text_guide), styleBuilder)
            }

            // Runs before the bitmap is set. With the memory cache skipped, Glide delivers the
            // image later on the main thread, in onResourceReady.
            reBuildSavedProject()

        } catch (e: FileNotFoundException) {
            Toast.makeText(
                applicationContext,
                getString(R.string.fail_to_load_image),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    private fun initComponent() {

        colorLists = ArrayList()
        val colors = resources.getStringArray(R.array.colors)
        for (color in colors) {
            // Each entry must be a format Color.parseColor accepts, such as #RRGGBB or #AARRGGBB.
            // Any other string throws IllegalArgumentException.
            colorLists!!.add(Color.parseColor(color))
        }

        slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left)
        slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right)

        // These strings are the effect names used by android.media.effect.EffectFactory. Exposure
        // maps to FillLight, adjustColor to Tint and definition to Sharpen.
        brightness = CustomEffect.Builder("android.media.effect.effects.BrightnessEffect")
        contrast = CustomEffect.Builder("android.media.effect.effects.ContrastEffect")
        saturation = CustomEffect.Builder("android.media.effect.effects.SaturateEffect")
        exposure = CustomEffect.Builder("android.media.effect.effects.FillLightEffect")
        adjustColor = CustomEffect.Builder("android.media.effect.effects.TintEffect")
        temperature = CustomEffect.Builder("android.media.effect.effects.ColorTemperatureEffect")
        definition = CustomEffect.Builder("android.media.effect.effects.SharpenEffect")
        vignette = CustomEffect.Builder("android.media.effect.effects.VignetteEffect")

        // The activity implements Properties itself, so it serves as its own Properties.
        mProperties = this

        // The listeners can be attached only after build() returns. Every one of them is this
        // activity.
        editor = PhotoEditor.Builder(this, binding.photoEditor)
            .setPinchTextScalable(true)
            .build()
        editor?.setOnPhotoEditorListener(this)
        editor?.setOnSelectedTextListener(this)
        editor?.setOnRemoveLogoListener(this)
        editor?.setOnClearHelperBoxListener(this)

        // Each adapter receives the activity both as its context and as the callback interface it
        // reports selections to.
        textToolAdapter = TextToolAdapter(this, this)
        binding.rvTextTool.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTextTool.adapter = textToolAdapter

        fonAdapter = FontAdapter(this, this)
        binding.rvFont.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFont.adapter = fonAdapter

        colorAdapter = ColorAdapter(this, this, ColorType.TEXT)
        binding.rvTextColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTextColor.adapter = colorAdapter

        shadowAdapter = ColorAdapter(this, this, ColorType.SHADOW)
        binding.rvShadowColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvShadowColor.adapter = shadowAdapter

        // Passes ColorType.LINE, although the field name covers both lines and borders.
        lineAndBorderColorAdapter = ColorAdapter(this, this, ColorType.LINE)
        binding.rvLineColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvLineColor.adapter = lineAndBorderColorAdapter

        adjustToolAdapter = AdjustToolAdapter(this, this)
        binding.rvAdjustTool.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvAdjustTool.adapter = adjustToolAdapter

        filterAdapter = FilterAdapter(this, this)
        binding.rvFilterTool.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFilterTool.adapter = filterAdapter

        stickerAdapter = StickerAdapter(this, this, ImageType.STICKER)
        binding.rvSticker.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSticker.adapter = stickerAdapter

        emojiAdapter = EmojiAdapter(this)
        binding.rvEmoji.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvEmoji.adapter = emojiAdapter

        lineAdapter = StickerAdapter(this, this, ImageType.LINE)
        binding.rvLine.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvLine.adapter = lineAdapter

        borderAdapter = StickerAdapter(this, this, ImageType.BORDER)
        binding.rvBorder.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvBorder.adapter = borderAdapter

        // The grid variants are separate instances from the horizontal strips, with the same image
        // types and setGrid(true). No RecyclerView is bound to them here.
        gridStickerAdapter = StickerAdapter(this, this, ImageType.STICKER)
        gridStickerAdapter.setGrid(true)
        gridEmojiAdapter = EmojiAdapter(this)
        gridEmojiAdapter.setGrid(true)
        gridLineAdapter = StickerAdapter(this, this, ImageType.LINE)
        gridLineAdapter.setGrid(true)
        gridBorderAdapter = StickerAdapter(this, this, ImageType.BORDER)
        gridBorderAdapter.setGrid(true)

        // QuoteAdapter takes the quote type as its second argument and the callback third, unlike
        // the other adapters. None of them is attached to a view here.
        loveQuoteAdapter = QuoteAdapter(this, QuoteType.LOVE, this)
        morningQuoteAdapter = QuoteAdapter(this, QuoteType.GOOD_MORNING, this)
        nightQuoteAdapter = QuoteAdapter(this, QuoteType.GOOD_NIGHT, this)
        birthdayQuoteAdapter = QuoteAdapter(this, QuoteType.BIRTHDAY, this)
        friendshipQuoteAdapter = QuoteAdapter(this, QuoteType.FRIENDSHIP, this)
        motivationalQuoteAdapter = QuoteAdapter(this, QuoteType.MOTIVATIONAL_TEXT, this)
        thankQuoteAdapter = QuoteAdapter(this, QuoteType.THANK_YOU, this)

    }

    ///endregion
}
