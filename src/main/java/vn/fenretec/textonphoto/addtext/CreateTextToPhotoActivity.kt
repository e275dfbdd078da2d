/*
 * Runs the photo editing screen: the image behind the "bitmap" intent extra is loaded with Glide
 * into the PhotoEditor view, where the user adds text, emoji, stickers, lines and borders, applies
 * effects and filters, and saves a PNG. onCreate runs initComponent, which builds the editor,
 * adapters, animations and effect builders, then initEvent, which wires the controls, then
 * initViews, which loads the photo, adds guide text and a watermark, and restores a saved project.
 * Adapters and the editor call back through the interfaces this activity implements, and each tool
 * acts on editor.viewState.currentSelectedView. Saving passes an optional unlock dialog and a
 * permission check before editor.saveAsFile runs.
 */
package vn.fenretec.textonphoto.addtext

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.applovin.AppLovin
import com.ads.control.applovin.AppLovinCallback
import com.ads.control.event.AperoLogEventManager
import com.ads.control.funtion.AdType
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxReward
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import ja.burhanrashid52.photoeditor.ClearHelperBoxListener
import ja.burhanrashid52.photoeditor.CustomEffect
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.OnRemoveWaterMaskListener
import ja.burhanrashid52.photoeditor.OnSelectedTextListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType
import ja.burhanrashid52.photoeditor.shape.ShapeType
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URI
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import vn.fenretec.textonphoto.addtext.adapter.AdjustToolAdapter
import vn.fenretec.textonphoto.addtext.adapter.ColorAdapter
import vn.fenretec.textonphoto.addtext.adapter.EmojiAdapter
import vn.fenretec.textonphoto.addtext.adapter.FilterAdapter
import vn.fenretec.textonphoto.addtext.adapter.Font
import vn.fenretec.textonphoto.addtext.adapter.FontAdapter
import vn.fenretec.textonphoto.addtext.adapter.QuoteAdapter
import vn.fenretec.textonphoto.addtext.adapter.StickerAdapter
import vn.fenretec.textonphoto.addtext.adapter.TextToolAdapter
import vn.fenretec.textonphoto.addtext.custom.MySpan
import vn.fenretec.textonphoto.addtext.databinding.ActivityEditTextBinding
import vn.fenretec.textonphoto.addtext.entity.ColorType
import vn.fenretec.textonphoto.addtext.entity.ImageType
import vn.fenretec.textonphoto.addtext.entity.QuoteType
import vn.fenretec.textonphoto.addtext.entity.room.Layer
import vn.fenretec.textonphoto.addtext.entity.room.PhotoEditorDatabase
import vn.fenretec.textonphoto.addtext.myInterface.IAdjustAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IColorAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IEmojiAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IFilterAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IFontAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IQuoteAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IStickerAdapter
import vn.fenretec.textonphoto.addtext.myInterface.ITextToolAdapter
import vn.fenretec.textonphoto.addtext.myInterface.Properties
import vn.fenretec.textonphoto.addtext.myInterface.TextToolType
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil
import vn.fenretec.textonphoto.addtext.utils.PermissionManager

/**
 * One activity instance holds all editor state: the PhotoEditor, one adapter per strip or grid,
 * and a current...View field for each tool group that records which sub-panel is open, so the next
 * choice can slide it away first. Fonts, colours, quotes, stickers, emoji, filters and adjust
 * tools reach it as adapter callbacks. Selection, watermark and helper-box events come from the
 * editor through the listener interfaces it implements.
 */
@SuppressLint("NonConstantResourceId")
class CreateTextToPhotoActivity : AppCompatActivity(), OnPhotoEditorListener,
    OnSelectedTextListener, OnRemoveWaterMaskListener, ClearHelperBoxListener,
    Properties, ITextToolAdapter, IFontAdapter,
    IColorAdapter, IAdjustAdapter, IFilterAdapter, IStickerAdapter, IEmojiAdapter, IQuoteAdapter {
    /**
     * Points at the EditText of the latest text dialog so copyQuote can write a picked quote into
     * it. It is set each time openToolTextDialog gets a window and still points at the old field
     * after that dialog closes, so copyQuote needs a text dialog to have been opened first.
     */
    private var editText: EditText? = null
    private lateinit var textToolAdapter: TextToolAdapter
    internal lateinit var fontAdapter: FontAdapter
    private lateinit var colorAdapter: ColorAdapter
    private lateinit var filterAdapter: FilterAdapter
    private lateinit var adjustToolAdapter: AdjustToolAdapter
    private lateinit var stickerAdapter: StickerAdapter
    private lateinit var borderAdapter: StickerAdapter
    private lateinit var lineAdapter: StickerAdapter
    private lateinit var emojiAdapter: EmojiAdapter
    private lateinit var gridStickerAdapter: StickerAdapter
    private lateinit var gridBorderAdapter: StickerAdapter
    private lateinit var gridLineAdapter: StickerAdapter
    private lateinit var gridEmojiAdapter: EmojiAdapter
    private lateinit var loveQuoteAdapter: QuoteAdapter
    private lateinit var morningQuoteAdapter: QuoteAdapter
    private lateinit var nightQuoteAdapter: QuoteAdapter
    private lateinit var birthdayQuoteAdapter: QuoteAdapter
    private lateinit var friendshipQuoteAdapter: QuoteAdapter
    private lateinit var motivationalQuoteAdapter: QuoteAdapter
    private lateinit var thankQuoteAdapter: QuoteAdapter
    /**
     * Separate ColorAdapter instances for the shadow strip and the line and border strip;
     * onStickClick resets lineAndBorderColorAdapter.current to black whenever a line or border is
     * added.
     */
    private lateinit var shadowAdapter: ColorAdapter
    private lateinit var lineAndBorderColorAdapter: ColorAdapter
    /**
     * Each of these three holds the sub-panel currently shown for the adjust, decorate and text
     * tool groups, or null when none has been shown yet. A new choice slides the held view down,
     * waits 200 ms, shows the new one and stores it there. The field changes only when the delayed
     * runnable runs, so the delay for a quick second tap is worked out from the old value.
     */
    private var currentAdjustToolView: View? = null
    private var currentDecorateView: View? = null
    private var currentTextToolView: View? = null
    private var mProperties: Properties? = null
    var count_to_show_native: Double = 0.0
    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it is started, which registerForActivityResult requires. save runs only
     * when every requested permission comes back granted; a refusal leaves the screen as it was,
     * with no message shown.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it }) {
                save()
            }
        }
    var nativeAd: MaxAd? = null
    /**
     * Assigned in onCreate before the first loadAd; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nativeAdLoader: MaxNativeAdLoader

    /**
     * Backing field for binding; it stays null until onCreate inflates the layout, so reading
     * binding before that throws NullPointerException through the !! in the getter.
     */
    private var _binding: ActivityEditTextBinding? = null

    internal val binding: ActivityEditTextBinding
        get() = _binding!!
    private var dialog: Dialog? = null
    /**
     * Created in initComponent; until then it is null and the safe calls on it do nothing, which
     * is why initViews, which adds the guide text and the watermark through it, has to run after
     * initComponent.
     */
    internal var editor: PhotoEditor? = null

    /**
     * Kind of the view last reported by onSelected, or TEXT after the text dialog's Done button.
     * The text tool button opens only while it is TEXT, and onLineClickColor tints only while it
     * is DECORATE.
     */
    private var currentSelectedViewType: ViewType = ViewType.TEXT
    /**
     * Stays null until initComponent fills it from R.array.colors.
     * This list is indexed by the tint seek bar's progress; index 0 is never read.
     */
    private var colorLists: MutableList<Int>? = null
    /**
     * The animations below and the adapters above are assigned only in initComponent.
     * Reading any of them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var slideUp: Animation
    private lateinit var slideDown: Animation
    private lateinit var slideRight: Animation
    private lateinit var slideLeft: Animation

    // Adjust tool filters
    private var brightness: CustomEffect.Builder? = null
    /**
     * Each builder is created once in initComponent with an android.media.effect effect name and
     * then reused: the seek bar and reset handlers set one parameter on it and build a fresh
     * effect for editor.setFilterEffect.
     */
    private var contrast: CustomEffect.Builder? = null
    private var saturation: CustomEffect.Builder? = null
    private var exposure: CustomEffect.Builder? = null
    private var adjustColor: CustomEffect.Builder? = null
    private var temperature: CustomEffect.Builder? = null
    private var definition: CustomEffect.Builder? = null
    private var vignette: CustomEffect.Builder? = null
    /**
     * Set when the user taps the watermark's remove control; save then logs an extra analytics
     * event. Nothing in this class clears it, so it stays true for every later save on this
     * screen.
     */
    private var isClickWaterMask = false

    /**
     * Chooses the title, grid adapter and column count in openDecorateDialog; STICKER is handled
     * by that method's else branch.
     */
    enum class DecorateType {
        BORDER,
        LINE,
        EMOJI,
        STICKER
    }

    /**
     * Order matters here: the layout is inflated and set before any findViewById, the native ad
     * loader gets its revenue and ad listeners before the first loadAd, and initComponent builds
     * the editor and adapters before initEvent wires controls that use them and before initViews
     * adds text and a watermark through the editor.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityEditTextBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        Common.hideBottomBar(this)
        Common.showBannerAd(this)

        Common.loadNativeApplovin(this)
        Common.showAdsInterstitiaAd2(this)

        // One mutable Boolean shared by the native ad listener and the reload timer;
        // Ref.BooleanRef lets both objects read and write the same value.
        val nativeAdLoadEnded = Ref.BooleanRef()

        val nativeAdLayout: FrameLayout = findViewById(R.id.native_ad_layout)
        val shimmerLayout = findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)
        // The shimmer placeholder runs while the first native ad loads; the listener receives the
        // shimmer and the ad container so it can swap one for the other.
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()

        nativeAdLoader = MaxNativeAdLoader(getString(R.string.applovin_native_small), this)

        // Each paid native impression is reported to AperoLogEventManager with AdType.NATIVE.
        nativeAdLoader.setRevenueListener {
            AperoLogEventManager.logPaidAdImpression(this, it, AdType.NATIVE)
        }

        nativeAdLoader.setNativeAdListener(CreateTextToPhotoNativeAdListener(nativeAdLoadEnded, shimmerLayout, this, nativeAdLayout))

        // Load the first ad
        nativeAdLoader.loadAd()
        // Reloads the native ad every App.time_to_reload_native ticks for 10 minutes; ticks count
        // only while nativeAdLoadEnded says the last requested load has ended, loaded or failed.
        App.loadNativeAuto = CreateTextToPhotoCountDownTimer(nativeAdLoadEnded, this).start()



        FirebaseAnalytics.getInstance(this)
            .logEvent("EditTextActivity", Bundle())
        initComponent()
        initEvent()
        initViews()
    }

    /**
     * Stops the reload timer kept in App so it no longer runs for this screen; onResume starts it
     * again whenever a screen resumes.
     */
    override fun onDestroy() {
        super.onDestroy()
        App.loadNativeAuto?.cancel()
        Log.e("Gambi", "onDestroy EditTextActivity")
    }

    /**
     * Keys for intent extras; HAS_WATER_MASK is read in initViews. The other extras this class
     * reads, such as "bitmap", "edit", "pro" and "projectId", are used as bare strings.
     */
    companion object {
        const val HAS_WATER_MASK = "waterMask"
        const val PHOTO_PATH = "photoPath"
        const val PROJECT_LAYER = "projectLayer"
        const val SOURCE_URI = "sourceUri"
    }


    /**
     * Opens the full-screen text dialog. An empty textQuote means adding a new text; any other
     * value is the selected text's current content, which Done overwrites in place. The quote tabs
     * under the field swap the list's adapter, and a picked quote reaches the field through
     * copyQuote.
     */
    @SuppressLint("UseCompatLoadingForDrawables", "InflateParams")
    private fun openToolTextDialog(textQuote: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.text_tool_dialog)
        // Without a window the dialog is never shown and editText keeps pointing at the previous
        // dialog's field.
        val window = dialog.window ?: return

        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.CENTER
        window.attributes = windowAttributes
        val back = window.findViewById<ImageView>(R.id.back)
        val done = window.findViewById<TextView>(R.id.done)
        val text = window.findViewById<EditText>(R.id.text)
        val rv = window.findViewById<RecyclerView>(R.id.rv_quote)
        val tabQuote = window.findViewById<TabLayout>(R.id.tab_quote)

        val clear = window.findViewById<AppCompatButton>(R.id.clear)
        text.setText(textQuote)
        // Places the cursor after the existing text so typing appends to it.
        text.setSelection(text.length())
        editText = text
        // Tab titles double as lookup keys: onTabSelected compares tab.text with the same strings,
        // so a title change has to be made in both places.
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.love)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.good_morning)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.good_night)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.birthday)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.friend_ship)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.motivational_text)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.thank_you)))

        tabQuote.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Any title not matched above falls through to the thank-you adapter; with these
                // seven tabs that is only the last one.
                when (tab.text) {
                    getString(R.string.love) -> rv.adapter = loveQuoteAdapter
                    getString(R.string.good_morning) -> rv.adapter = morningQuoteAdapter
                    getString(R.string.good_night) -> rv.adapter = nightQuoteAdapter
                    getString(R.string.birthday) -> rv.adapter = birthdayQuoteAdapter
                    getString(R.string.friend_ship) -> rv.adapter = friendshipQuoteAdapter
                    getString(R.string.motivational_text) -> rv.adapter = motivationalQuoteAdapter
                    else -> rv.adapter = thankQuoteAdapter
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

        })

        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The love adapter is set directly because the first added tab starts selected and the
        // listener, added after the tabs, never hears about that first selection.
        rv.adapter = loveQuoteAdapter

        back.setOnClickListener {
            dialog.dismiss()
        }

        clear.setOnClickListener {
            text.setText("")
        }
        // Done with an empty field does nothing and keeps the dialog open. When editing, the new
        // text goes into the selected view's tvPhotoEditorText only if a view is still selected;
        // when adding, a new black size 16 text is added, the same style as the guide text. Either
        // way the selection type becomes TEXT.
        done.setOnClickListener {
            if (text.text.toString() == "") return@setOnClickListener
            if (textQuote != "") {
                if (editor?.viewState?.currentSelectedView != null) {
                    val selectedView = editor?.viewState?.currentSelectedView!!
                    val tvPhotoEditorText =
                        selectedView.findViewById<TextView>(R.id.tvPhotoEditorText)
                    tvPhotoEditorText?.text = text.text.toString()
                }
            } else {
                val styleBuilder = TextStyleBuilder().apply {
                    withTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                    withTextSize(16f)
                }
                editor?.addText(text.text.toString(), styleBuilder)
            }
            currentSelectedViewType = ViewType.TEXT
            dialog.dismiss()
        }

        dialog.setCancelable(true)
        dialog.show()
    }


    /**
     * Decodes the "bitmap" uri with Glide, adds the guide text to a new design, adds the watermark
     * when required, then restores a saved project. Glide delivers the bitmap asynchronously, so
     * the text and watermark are added before the photo reaches the view.
     */
    private fun initViews() {
        val str = intent.getStringExtra("bitmap")
        // Uri.parse needs a non-null string; a missing "bitmap" extra makes it throw here, before
        // the try block.
        val uri = Uri.parse(str)
        try {
            // chỉnh kích thước bitmap
            // Filters and the save read the pixels, which a hardware bitmap does not allow.
            val options = RequestOptions().override(800, 1000).disallowHardwareConfig()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            // Memory and disk caches are skipped, so each open decodes the file again, and
            // override caps the request at 800 by 1000 before the bitmap reaches onResourceReady.
            Glide.with(this).asBitmap().apply(options).load(uri)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // rate is height over width of the decoded bitmap, boxRate the same for
                        // the screen minus the margins converted by MyUtil.dpToPixel. If those
                        // margins came to 690 and 120 px on a 1080 by 2340 screen, boxRate is 1650
                        // / 960, about 1.72; a 800 by 1000 bitmap has rate 1.25, so isVertical
                        // gets false, while a 500 by 1000 bitmap, rate 2.0, gets true.
                        val widthPixel = resources.displayMetrics.widthPixels
                        val heightPixel = resources.displayMetrics.heightPixels
                        val rate = bitmap.height * 1.0f / (bitmap.width * 1.0f)
                        val boxRate = (heightPixel - MyUtil.dpToPixel(
                            this@CreateTextToPhotoActivity,
                            230f
                        ) * 1.0f) / (widthPixel - MyUtil.dpToPixel(
                            this@CreateTextToPhotoActivity,
                            40f
                        ) * 1.0f)

                        binding.photoEditor.isVertical(rate > boxRate)
                        binding.photoEditor.source.setImageBitmap(bitmap)

                        // Deletes the file at the uri's path once it is decoded; from then on the
                        // bitmap in the source view is what filters and getSourcePhotoEditor read.
                        val file = File(uri.path.toString())
                        if (file.exists()) {
                            file.delete()
                        }
                    }

                    // A failed decode shows a toast and closes the screen.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        Toast.makeText(
                            this@CreateTextToPhotoActivity,
                            getString(R.string.load_fail), Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }
                })
            // A new design, one opened without the "edit" extra, starts with the guide string as a
            // black size 16 text.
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
            // A new design carries the watermark; an edited one only when its caller says so
            // (HAS_WATER_MASK) or, for a project, when it was saved with one (reBuildSavedProject).
            if (intent.getBooleanExtra(HAS_WATER_MASK, !intent.getBooleanExtra("edit", false))) {
                editor?.addWaterMask()
            }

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

    /**
     * Builds state every other method relies on: the tint colour list, the four slide animations,
     * the effect builders, the PhotoEditor with this activity as its four listeners, and every
     * adapter. Each horizontal strip gets a LinearLayoutManager and its adapter here; the grid and
     * quote adapters get no RecyclerView until a dialog shows them.
     */
    private fun initComponent() {

        // Color.parseColor throws IllegalArgumentException on any entry it cannot parse, so each
        // item in R.array.colors must be a colour string such as "#FF0000".
        colorLists = ArrayList()
        val colors = resources.getStringArray(R.array.colors)
        for (color in colors) {
            colorLists!!.add(Color.parseColor(color))
        }

        slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down)
        slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_up)
        slideLeft = AnimationUtils.loadAnimation(this, R.anim.slide_left)
        slideRight = AnimationUtils.loadAnimation(this, R.anim.slide_right)

        brightness = CustomEffect.Builder("android.media.effect.effects.BrightnessEffect")
        contrast = CustomEffect.Builder("android.media.effect.effects.ContrastEffect")
        saturation = CustomEffect.Builder("android.media.effect.effects.SaturateEffect")
        exposure = CustomEffect.Builder("android.media.effect.effects.FillLightEffect")
        adjustColor = CustomEffect.Builder("android.media.effect.effects.TintEffect")
        temperature = CustomEffect.Builder("android.media.effect.effects.ColorTemperatureEffect")
        definition = CustomEffect.Builder("android.media.effect.effects.SharpenEffect")
        vignette = CustomEffect.Builder("android.media.effect.effects.VignetteEffect")

        mProperties = this

        // Pinch scaling of text is turned on; resetSize undoes that scaling by setting the
        // selected view's scaleX and scaleY back to 1.
        editor = PhotoEditor.Builder(this, binding.photoEditor)
            .setPinchTextScalable(true)
            .build()
        editor?.setOnPhotoEditorListener(this)
        editor?.setOnSelectedTextListener(this)
        editor?.setOnRemoveLogoListener(this)
        editor?.setOnClearHelperBoxListener(this)

        // Every adapter receives this activity as its callback, so taps land in the matching
        // on...Click method further down.
        textToolAdapter = TextToolAdapter(this, this)
        binding.rvTextTool.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTextTool.adapter = textToolAdapter

        fontAdapter = FontAdapter(this, this)
        binding.rvFont.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvFont.adapter = fontAdapter

        colorAdapter = ColorAdapter(this, this, ColorType.TEXT)
        binding.rvTextColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTextColor.adapter = colorAdapter

        shadowAdapter = ColorAdapter(this, this, ColorType.SHADOW)
        binding.rvShadowColor.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvShadowColor.adapter = shadowAdapter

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
        // types and isGrid = true. No RecyclerView is bound to them here.
        gridStickerAdapter = StickerAdapter(this, this, ImageType.STICKER)
        gridStickerAdapter.isGrid = true
        gridEmojiAdapter = EmojiAdapter(this)
        gridEmojiAdapter.isGrid = true
        gridLineAdapter = StickerAdapter(this, this, ImageType.LINE)
        gridLineAdapter.isGrid = true
        gridBorderAdapter = StickerAdapter(this, this, ImageType.BORDER)
        gridBorderAdapter.isGrid = true

        // One quote adapter per tab, all sharing this activity as callback; openToolTextDialog
        // swaps among them by tab title.
        loveQuoteAdapter = QuoteAdapter(this, QuoteType.LOVE, this)
        morningQuoteAdapter = QuoteAdapter(this, QuoteType.GOOD_MORNING, this)
        nightQuoteAdapter = QuoteAdapter(this, QuoteType.GOOD_NIGHT, this)
        birthdayQuoteAdapter = QuoteAdapter(this, QuoteType.BIRTHDAY, this)
        friendshipQuoteAdapter = QuoteAdapter(this, QuoteType.FRIENDSHIP, this)
        motivationalQuoteAdapter = QuoteAdapter(this, QuoteType.MOTIVATIONAL_TEXT, this)
        thankQuoteAdapter = QuoteAdapter(this, QuoteType.THANK_YOU, this)

    }



    /**
     * Wires every button and seek bar. The listeners run only on later user input, so they can
     * read the adapters and the editor built earlier in initComponent. Most text controls follow
     * one pattern: highlight the chosen button, then apply the change to the selected view's
     * tvPhotoEditorText if one exists.
     */
    private fun initEvent() {
        // The back button leaves at once when the editor reports an empty cache and asks through
        // openExitDialog otherwise; the system back key always asks.
        binding.back.setOnClickListener {
            if (this.editor?.isCacheEmpty == true) {
                finish()
            } else {
                openExitDialog()
            }
        }

        binding.undo.setOnClickListener {
            this.editor?.undo()
        }
        binding.redo.setOnClickListener {
            this.editor?.redo()
        }
        binding.newText.setOnClickListener {
            openToolTextDialog("")
        }

        // A "pro" intent extra, or a selected filter marked isPro, routes through the unlock
        // dialog; the selected > -1 test keeps the list lookup from reading index -1 when no
        // filter has been picked.
        binding.save.setOnClickListener {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("EditText_Save", bundle)
            if (intent.getBooleanExtra("pro", false)) {
                unlockFeatureDialog()
            } else {
                if (filterAdapter.selected > -1 && filterAdapter.list[filterAdapter.selected].isPro) {
                    unlockFeatureDialog()
                } else {
                    saveImage()
                }
            }
        }

        // Align buttons recolour all three icons so only the tapped one is highlighted, then set
        // the text view's gravity; with nothing selected only the icons change.
        binding.alignLeft.setOnClickListener {
            binding.alignLeft.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.alignCenter.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.alignRight.setColorFilter(ContextCompat.getColor(this, R.color.black))
            if (this.editor?.viewState?.currentSelectedView != null) {
                this.editor?.viewState?.currentSelectedView!!.findViewById<TextView>(R.id.tvPhotoEditorText)?.gravity = Gravity.LEFT
            }
        }
        binding.alignCenter.setOnClickListener {
            binding.alignLeft.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.alignCenter.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.alignRight.setColorFilter(ContextCompat.getColor(this, R.color.black))
            if (this.editor?.viewState?.currentSelectedView != null) {
                this.editor?.viewState?.currentSelectedView!!.findViewById<TextView>(R.id.tvPhotoEditorText)?.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        binding.alignRight.setOnClickListener {
            binding.alignLeft.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.alignCenter.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.alignRight.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            if (this.editor?.viewState?.currentSelectedView != null) {
                this.editor?.viewState?.currentSelectedView!!.findViewById<TextView>(R.id.tvPhotoEditorText)?.gravity = Gravity.RIGHT
            }
        }
        // Bold and italic first rebuild the text through removeSpans, which drops an underline
        // left by the underline button, then apply the style on top of the current typeface so the
        // chosen font family stays.
        binding.bold.setOnClickListener {
            binding.bold.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.italic.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.underline.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.normal.setColorFilter(ContextCompat.getColor(this, R.color.black))
            if (this.editor?.viewState?.currentSelectedView != null) {
                val text: TextView? = this.editor?.viewState?.currentSelectedView!!.findViewById(R.id.tvPhotoEditorText)
                if (text != null) {
                    removeSpans(text)
                    text.setTypeface(text.typeface, Typeface.BOLD)
                }
            }
        }
        binding.italic.setOnClickListener {
            binding.bold.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.italic.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.underline.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.normal.setColorFilter(ContextCompat.getColor(this, R.color.black))
            if (this.editor?.viewState?.currentSelectedView != null) {
                val text: TextView? = this.editor?.viewState?.currentSelectedView!!.findViewById(R.id.tvPhotoEditorText)
                if (text != null) {
                    removeSpans(text)
                    text.setTypeface(text.typeface, Typeface.ITALIC)
                }
            }
        }
        // Underline keeps the font family with a normal style and wraps the whole text in one
        // UnderlineSpan; the span is lost whenever the text is replaced, as removeSpans and the
        // text dialog do.
        binding.underline.setOnClickListener {
            binding.bold.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.italic.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.underline.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.normal.setColorFilter(ContextCompat.getColor(this, R.color.black))
            if (this.editor?.viewState?.currentSelectedView != null) {
                val text: TextView? = this.editor?.viewState?.currentSelectedView!!.findViewById(R.id.tvPhotoEditorText)
                if (text != null) {
                    text.setTypeface(text.typeface, Typeface.NORMAL)
                    val content = SpannableString(text.text.toString())
                    content.setSpan(UnderlineSpan(), 0, content.length, 0)
                    text.text = content
                }
            }
        }
        // Normal derives a plain face from the current one with Typeface.create, keeping the
        // family and dropping bold or italic.
        binding.normal.setOnClickListener {
            binding.bold.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.italic.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.underline.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.normal.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            if (this.editor?.viewState?.currentSelectedView != null) {
                val text: TextView? = this.editor?.viewState?.currentSelectedView!!.findViewById(R.id.tvPhotoEditorText)
                if (text != null) {
                    removeSpans(text)
                    text.typeface = Typeface.create(text.typeface, Typeface.NORMAL)
                }
            }
        }

        // Only user drags act, so the programmatic reset to 100 does not re-enter this branch.
        // Progress is a percent turned into alpha: 50 gives 0.5. The reset button is disabled
        // exactly at 100, the default.
        binding.seekBarAlpha.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar?, percent: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.alphaRatio.text = percent.toString()
                    if (percent == 100) {
                        binding.resetAlpha.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetAlpha.isEnabled = false
                    } else {
                        binding.resetAlpha.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetAlpha.isEnabled = true
                    }
                    if (editor?.viewState?.currentSelectedView != null) {
                        editor?.viewState?.currentSelectedView!!.findViewById<TextView>(R.id.tvPhotoEditorText)?.alpha =
                                percent / 100f
                    }
                }
            }
            override fun onStartTrackingTouch(seekbar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekbar: SeekBar?) {
            }
        })
        // With no view selected, reset does nothing, leaving the seek bar, label and button as
        // they were.
        binding.resetAlpha.setOnClickListener {
            if (this.editor?.viewState?.currentSelectedView != null) {
                this.editor?.viewState?.currentSelectedView!!.findViewById<TextView>(R.id.tvPhotoEditorText)?.alpha = 1.0f
                binding.seekBarAlpha.progress = 100
                binding.alphaRatio.text = "100"
                binding.resetAlpha.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
                binding.resetAlpha.isEnabled = false
            }
        }

        // Assigning TextView.textSize sets scaled pixels, so progress 24 gives 24sp. 16 counts as
        // the default, the size used when text is added, and disables reset.
        binding.seekBarSize.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar?, size: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.sizeRatio.text = size.toString()
                    if (size == 16) {
                        binding.resetSize.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetSize.isEnabled = false
                    } else {
                        binding.resetSize.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetSize.isEnabled = true
                    }
                    if (this@CreateTextToPhotoActivity.editor?.viewState?.currentSelectedView != null) {
                        this@CreateTextToPhotoActivity.editor?.viewState?.currentSelectedView!!.findViewById<TextView>(R.id.tvPhotoEditorText)?.textSize = size
                                .toFloat()
                    }
                }
            }
            override fun onStartTrackingTouch(seekbar: SeekBar?) {
            }
            override fun onStopTrackingTouch(seekbar: SeekBar?) {
            }
        })
        binding.resetSize.setOnClickListener {
            if (this.editor?.viewState?.currentSelectedView != null) {
                val view = this.editor?.viewState?.currentSelectedView!!.findViewById<TextView>(R.id.tvPhotoEditorText)
                // The root layout is the selected view itself. If the text view is missing, the
                // reset still restores the layout scale to 1 and disables the button.
                val textLayout = this.editor?.viewState?.currentSelectedView
                if (view != null) {
                    view.textSize = 16.0f
                    binding.seekBarSize.progress = 16
                    binding.sizeRatio.text = "16"
                }
                binding.resetSize.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
                binding.resetSize.isEnabled = false
                if (textLayout != null) {
                    textLayout.scaleX = 1.0f
                    textLayout.scaleY = 1.0f
                }
            }
        }

        // Progress p feeds 1 + 0.1p into both setLineSpacing arguments, the extra spacing in
        // pixels and the multiplier: p = 5 gives 1.5 extra pixels and a 1.5 multiplier, and p = 0
        // gives (1, 1), the pair reset applies.
        binding.seekBarLineSpacing.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.lineSpacingRatio.text = progress.toString()
                    if (progress == 0) {
                        binding.resetLineSpacing.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetLineSpacing.isEnabled = false
                    } else {
                        binding.resetLineSpacing.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetLineSpacing.isEnabled = true
                    }
                    if (editor?.viewState?.currentSelectedView != null) {
                        editor?.viewState?.currentSelectedView!!.findViewById<TextView>(R.id.tvPhotoEditorText)
                            ?.setLineSpacing(1f + progress * 0.1f, 1f + progress * 0.1f)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        binding.resetLineSpacing.setOnClickListener {
            if (this.editor?.viewState?.currentSelectedView != null) {
                val view = this.editor?.viewState?.currentSelectedView!!.findViewById<TextView>(R.id.tvPhotoEditorText)
                binding.seekBarLineSpacing.progress = 0
                view?.setLineSpacing(1f, 1f)
                binding.lineSpacingRatio.text = "0"
                binding.resetLineSpacing.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
                binding.resetLineSpacing.isEnabled = false
            }
        }

        // Adjust seek bars share one pattern: dragging only updates the label and reset button,
        // and the effect is built and applied once on release in onStopTrackingTouch, so rendering
        // happens per gesture, not per step. Brightness maps progress p to (p + 100) / 100, so 0
        // gives 1.0, the value reset applies, and 50 gives 1.5.
        binding.seekBarBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.brightnessRatio.text = progress.toString()
                    if (progress == 0) {
                        binding.resetBrightness.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetBrightness.isEnabled = false
                    } else {
                        binding.resetBrightness.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetBrightness.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                editor?.setFilterEffect(brightness?.setParameter("brightness", (seekBar!!.progress + 100) / 100.0f)!!.build())
            }

        })
        // Setting progress in code reports fromUser = false, so reset writes the label and button
        // state itself before applying the neutral effect value.
        binding.resetBrightness.setOnClickListener { view ->
            binding.seekBarBrightness.progress = 0
            binding.brightnessRatio.text = "0"
            binding.resetBrightness.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
            binding.resetBrightness.isEnabled = false
            editor?.setFilterEffect(brightness?.setParameter("brightness", 1f)!!.build())

        }

        binding.seekBarContrast.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.contrastRatio.text = progress.toString()
                    if (progress == 0) {
                        binding.resetContrast.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetContrast.isEnabled = false
                    } else {
                        binding.resetContrast.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetContrast.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Contrast uses the same mapping as brightness, (p + 100) / 100, with 1.0 at p = 0
                // and on reset.
                editor?.setFilterEffect(contrast?.setParameter("contrast", (seekBar!!.progress + 100) / 100.0f)!!.build())
            }

        })
        binding.resetContrast.setOnClickListener { view ->
            binding.seekBarContrast.progress = 0
            binding.contrastRatio.text = "0"
            binding.resetContrast.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
            binding.resetContrast.isEnabled = false
            editor?.setFilterEffect(contrast?.setParameter("contrast", 1f)!!.build())

        }

        binding.seekBarSaturation.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.saturationRatio.text = progress.toString()
                    if (progress == 0) {
                        binding.resetSaturation.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetSaturation.isEnabled = false
                    } else {
                        binding.resetSaturation.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetSaturation.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Saturation sends p / 100 with no offset, so p = 0 and reset both give scale 0
                // and p = 40 gives 0.4.
                editor?.setFilterEffect(saturation?.setParameter("scale", seekBar!!.progress / 100.0f)!!.build())
            }

        })
        binding.resetSaturation.setOnClickListener { view ->
            binding.seekBarSaturation.progress = 0
            binding.saturationRatio.text = "0"
            binding.resetSaturation.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
            binding.resetSaturation.isEnabled = false
            editor?.setFilterEffect(saturation?.setParameter("scale", 0.0f)!!.build())

        }

        binding.seekBarExposure.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.exposureRatio.text = progress.toString()
                    if (progress == 0) {
                        binding.resetExposure.setTextColor(ContextCompat.getColor(
                                this@CreateTextToPhotoActivity,
                                R.color.dark_gray
                        ))
                        binding.resetExposure.isEnabled = false
                    } else {
                        binding.resetExposure.setTextColor(ContextCompat.getColor(
                                this@CreateTextToPhotoActivity,
                                R.color.black
                        ))
                        binding.resetExposure.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Exposure sends p / 100 as the strength: p = 25 gives 0.25, and reset sends 0.
                editor?.setFilterEffect(exposure?.setParameter("strength", seekBar!!.progress / 100.0f)!!.build())
            }

        })
        binding.resetExposure.setOnClickListener { view ->
            binding.seekBarExposure.progress = 0
            binding.exposureRatio.text = "0"
            binding.resetExposure.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
            binding.resetExposure.isEnabled = false
            editor?.setFilterEffect(exposure?.setParameter("strength", 0.0f)!!.build())

        }

        binding.seekBarAdjustColor.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.adjustColorRatio.text = progress.toString()
                    if (progress == 0) {
                        binding.resetAdjustColor.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetAdjustColor.isEnabled = false
                    } else {
                        binding.resetAdjustColor.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetAdjustColor.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Tint reads colorLists at the progress index, so the seek bar's maximum has to
                // stay below the list size; p = 0 sends 0 instead of the first colour, and reset
                // also sends 0.
                editor?.setFilterEffect(adjustColor?.setParameter("tint", if (seekBar!!.progress == 0) 0 else colorLists!![seekBar.progress])!!.build())
            }

        })
        binding.resetAdjustColor.setOnClickListener { view ->
            binding.seekBarAdjustColor.progress = 0
            binding.adjustColorRatio.text = "0"
            binding.resetAdjustColor.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
            binding.resetAdjustColor.isEnabled = false
            editor?.setFilterEffect(adjustColor?.setParameter("tint", 0)!!.build())

        }

        binding.seekBarTemperature.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.temperatureRatio.text = progress.toString()
                    if (progress == 0) {
                        binding.resetTemperature.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetTemperature.isEnabled = false
                    } else {
                        binding.resetTemperature.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetTemperature.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Temperature maps p to (p + 100) / 200, so p = 0 gives 0.5, the value reset
                // applies, and p = 100 gives 1.0.
                editor?.setFilterEffect(temperature?.setParameter("scale", (seekBar!!.progress + 100) / 200.0f)!!.build())
            }

        })
        binding.resetTemperature.setOnClickListener { view ->
            binding.seekBarTemperature.progress = 0
            binding.temperatureRatio.text = "0"
            binding.resetTemperature.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
            binding.resetTemperature.isEnabled = false
            editor?.setFilterEffect(temperature?.setParameter("scale", 0.5f)!!.build())

        }

        binding.seekBarDefinition.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.definitionRatio.text = progress.toString()
                    if (progress == 0) {
                        binding.resetDefinition.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetDefinition.isEnabled = false
                    } else {
                        binding.resetDefinition.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetDefinition.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Definition sends p / 100 as the sharpen scale and 0 on reset; p = 30 gives 0.3.
                editor?.setFilterEffect(definition?.setParameter("scale", seekBar!!.progress / 100.0f)!!.build())
            }

        })
        binding.resetDefinition.setOnClickListener { view ->
            binding.seekBarDefinition.progress = 0
            binding.definitionRatio.text = "0"
            binding.resetDefinition.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
            binding.resetDefinition.isEnabled = false
            editor?.setFilterEffect(definition?.setParameter("scale", 0.0f)!!.build())

        }

        binding.seekBarVignette.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.vignetteRatio.text = progress.toString()
                    if (progress == 0) {
                        binding.resetVignette.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetVignette.isEnabled = false
                    } else {
                        binding.resetVignette.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetVignette.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Vignette sends p / 100 as its scale and 0 on reset, the same mapping as
                // definition.
                editor?.setFilterEffect(vignette?.setParameter("scale", seekBar!!.progress / 100.0f)!!.build())
            }

        })
        binding.resetVignette.setOnClickListener { view ->
            binding.seekBarVignette.progress = 0
            binding.vignetteRatio.text = "0"
            binding.resetVignette.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
            binding.resetVignette.isEnabled = false
            editor?.setFilterEffect(vignette?.setParameter("scale", 0.0f)!!.build())

        }

        /**
        Xử lí decorate tool
         **/
        binding.sticker.setOnClickListener { view ->
            binding.stickerIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.stickerText.setTextColor(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.emojiIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.emojiText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.lineIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.lineText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.borderIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.borderText.setTextColor(ContextCompat.getColor(this, R.color.black))
            // The decorate tabs recolour all four icons and labels so only the tapped one is
            // highlighted, then slide down whichever decorate panel is open, which may also be the
            // line colour strip that onSelected shows.
            if (currentDecorateView != null) {
                currentDecorateView?.startAnimation(slideDown)
                currentDecorateView?.visibility = View.GONE
            }
            // The 200 ms wait lets the old panel start sliding down before the new one slides up;
            // with no panel shown yet the new one appears at once.
            val showDelay = if (currentDecorateView != null) {
                200L
            } else {
                0L
            }
            // Handler() with no looper uses the current thread's looper, the main one here.
            // currentDecorateView is updated only when this runs, so a second tap within 200 ms
            // still sees the previous panel.
            Handler().postDelayed( {
                binding.stickerContainer.visibility = View.VISIBLE
                binding.stickerContainer.startAnimation(slideUp)
                currentDecorateView = binding.stickerContainer
            }, showDelay)
        }
        binding.emoji.setOnClickListener { view ->
            binding.stickerIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.stickerText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.emojiIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.emojiText.setTextColor(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.lineIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.lineText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.borderIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.borderText.setTextColor(ContextCompat.getColor(this, R.color.black))

            // Same switching as the sticker tab, with emojiContainer as the new panel.
            if (currentDecorateView != null) {
                currentDecorateView?.startAnimation(slideDown)
                currentDecorateView?.visibility = View.GONE
            }
            val showDelay = if (currentDecorateView != null) {
                200L
            } else {
                0L
            }
            Handler().postDelayed({
                binding.emojiContainer.visibility = View.VISIBLE
                binding.emojiContainer.startAnimation(slideUp)
                currentDecorateView = binding.emojiContainer
            }, showDelay)
        }
        binding.line.setOnClickListener { view ->
            binding.stickerIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.stickerText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.emojiIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.emojiText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.lineIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.lineText.setTextColor(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.borderIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.borderText.setTextColor(ContextCompat.getColor(this, R.color.black))

            // Same switching as the sticker tab, with lineContainer as the new panel.
            if (currentDecorateView != null) {
                currentDecorateView?.startAnimation(slideDown)
                currentDecorateView?.visibility = View.GONE
            }
            val showDelay = if (currentDecorateView != null) {
                200L
            } else {
                0L
            }
            Handler().postDelayed({
                binding.lineContainer.visibility = View.VISIBLE
                binding.lineContainer.startAnimation(slideUp)
                currentDecorateView = binding.lineContainer
            }, showDelay)
        }
        binding.border.setOnClickListener { view ->
            binding.stickerIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.stickerText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.emojiIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.emojiText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.lineIcon.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.lineText.setTextColor(ContextCompat.getColor(this, R.color.black))
            binding.borderIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.borderText.setTextColor(ContextCompat.getColor(this, R.color.color_primary_1))

            // Same switching as the sticker tab, with borderContainer as the new panel.
            if (currentDecorateView != null) {
                currentDecorateView?.startAnimation(slideDown)
                currentDecorateView?.visibility = View.GONE
            }
            val showDelay = if (currentDecorateView != null) {
                200L
            } else {
                0L
            }
            Handler().postDelayed({
                binding.borderContainer.visibility = View.VISIBLE
                binding.borderContainer.startAnimation(slideUp)
                currentDecorateView = binding.borderContainer
            }, showDelay)
        }

        /**
        Show layout tools
         **/
        binding.textEdit.setOnClickListener {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("SelectEditTextTool", bundle)
            // The text tool opens only when the last selection was text and something is still
            // selected; otherwise a warning toast shows.
            if (currentSelectedViewType == ViewType.TEXT && editor?.viewState!!.currentSelectedView != null) {
                slideRight(binding.textToolLayout)
            } else {
                Toast.makeText(this, getString(R.string.selected_text_warning), Toast.LENGTH_SHORT).show()
            }
        }
        binding.cancelTextTool.setOnClickListener {
            // Closing a tool slides its layout out, shows the main tool row again and hides the
            // group's open sub-panel; the current...View field keeps its value, so the next
            // sub-panel choice still waits 200 ms.
            slideLeft(binding.textToolLayout)
            currentTextToolView?.visibility = View.GONE
        }

        binding.adjust.setOnClickListener {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("SelectAdjustTool", bundle)
            // Opening the adjust, decorate and filter tools also asks Common for an interstitial
            // ad before the layout slides in.
            Common.showAdsInterstitiaAd2(this)
            slideRight(binding.adjustToolLayout)
        }
        binding.cancelAdjustTool.setOnClickListener {
            slideLeft(binding.adjustToolLayout)
            currentAdjustToolView?.visibility = View.GONE
        }

        binding.decorate.setOnClickListener {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("SelectDecorateTool", bundle)
            Common.showAdsInterstitiaAd2(this)
            slideRight(binding.decorateLayout)
        }
        binding.cancelDecorateTool.setOnClickListener {
            slideLeft(binding.decorateLayout)
            currentDecorateView?.visibility = View.GONE
        }

        binding.filter.setOnClickListener {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("SelectFilterTool", bundle)
            Common.showAdsInterstitiaAd2(this)
            slideRight(binding.filterLayout)
        }
        binding.cancelFilterTool.setOnClickListener {
            slideLeft(binding.filterLayout)
        }

        binding.showSticker.setOnClickListener {
            // The show buttons open the full-screen grid dialog for the matching decoration type.
            openDecorateDialog(DecorateType.STICKER)
        }
        binding.showEmoji.setOnClickListener {
            openDecorateDialog(DecorateType.EMOJI)
        }
        binding.showLine.setOnClickListener {
            openDecorateDialog(DecorateType.LINE)
        }
        binding.showBorder.setOnClickListener {
            openDecorateDialog(DecorateType.BORDER)
        }
    }


    /**
     * Shows a tool layout with the slide-right animation and hides the main tool row 350 ms later,
     * keeping it on screen while the layout slides in. INVISIBLE keeps the row's space in the
     * layout.
     */
    private fun slideRight(view: View) {
        Log.d("bacdz", "b")
        view.visibility = View.VISIBLE
        view.startAnimation(slideRight)
        Handler().postDelayed({
            binding.mainToolContainer.visibility = View.INVISIBLE
        }, 350)
    }

    /**
     * Starts the slide-left animation, sets the layout GONE and shows the main tool row at once,
     * unlike slideRight's delayed hide.
     */
    private fun slideLeft(view: View) {
        view.startAnimation(slideLeft)
        view.visibility = View.GONE
        binding.mainToolContainer.visibility = View.VISIBLE
    }

    /**
     * Rebuilds the text from its plain string, which discards every span on it, then covers the
     * whole length with one MySpan.
     */
    private fun removeSpans(text: TextView) {
        val string = SpannableString(text.text.toString())
        string.setSpan(MySpan(), 0, string.length, 0)
        text.text = string
    }

    //==============================================================================================

    override fun onTextToolClick(type: String) {
        // Text tool strips open only with a selection; viewState is read through !!, so this
        // callback needs the editor to exist.
        if (editor?.viewState!!.isNothingSelected) {
            Toast.makeText(
                this, getString(R.string.selected_text_warning),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The previous sub-panel is hidden first. The delay argument is evaluated now, before the
        // runnable replaces currentTextToolView: 200 ms when a panel had been open, 0 otherwise. A
        // type not listed in the when below hides the old panel and shows nothing.
        if (currentTextToolView != null) {
            currentTextToolView?.startAnimation(slideDown)
            currentTextToolView?.visibility = View.GONE
        }

        Handler().postDelayed({
            when (type) {
                TextToolType.FONT -> {
                    binding.rvFont.visibility = View.VISIBLE
                    binding.rvFont.startAnimation(slideUp)
                    currentTextToolView = binding.rvFont
                }
                TextToolType.COLOR -> {
                    binding.rvTextColor.visibility = View.VISIBLE
                    binding.rvTextColor.startAnimation(slideUp)
                    currentTextToolView = binding.rvTextColor
                }
                TextToolType.SHADOW -> {
                    binding.rvShadowColor.visibility = View.VISIBLE
                    binding.rvShadowColor.startAnimation(slideUp)
                    currentTextToolView = binding.rvShadowColor
                }
                TextToolType.ALIGN -> {
                    binding.alignContainer.visibility = View.VISIBLE
                    binding.alignContainer.startAnimation(slideUp)
                    currentTextToolView = binding.alignContainer
                }
                TextToolType.STYLE -> {
                    binding.styleContainer.visibility = View.VISIBLE
                    binding.styleContainer.startAnimation(slideUp)
                    currentTextToolView = binding.styleContainer
                }
                TextToolType.ALPHA -> {
                    binding.alphaContainer.visibility = View.VISIBLE
                    binding.alphaContainer.startAnimation(slideUp)
                    currentTextToolView = binding.alphaContainer
                }
                TextToolType.SIZE -> {
                    binding.sizeContainer.visibility = View.VISIBLE
                    binding.sizeContainer.startAnimation(slideUp)
                    currentTextToolView = binding.sizeContainer
                }
                TextToolType.DISTANCE -> {
                    binding.lineSpacingContainer.visibility = View.VISIBLE
                    binding.lineSpacingContainer.startAnimation(slideUp)
                    currentTextToolView = binding.lineSpacingContainer
                }
            }
        }, if (currentTextToolView != null) 200L else 0L
        )

    }

    /**
     * The font name is kept in the tag alongside the typeface. Does nothing without a selection or
     * a tvPhotoEditorText child.
     */
    override fun onFontClicked(font: Font) {
        // The tag set here is what getLayers later saves as the text layer's font name.
        var root: View? = editor?.viewState?.currentSelectedView
        if (root != null)
            (editor?.viewState?.currentSelectedView)?.let {
                it.findViewById<TextView>(R.id.tvPhotoEditorText)?.let { textView ->
                    textView.typeface = font.typeface
                    textView.tag = font.name
                }
            }
    }

    /**
     * Applies the colour straight to the selected view's text; getLayers reads it back as
     * currentTextColor.
     */
    override fun onTextClickColor(color: Int) {
        var root: View? = editor?.viewState?.currentSelectedView
        if (root != null)
            root.findViewById<TextView>(R.id.tvPhotoEditorText)?.setTextColor(color)
    }

    /**
     * Radius and both offsets scale with the current text size in pixels: 54 px text gives 3 px
     * for each. The shadow does not follow later size changes until a colour is picked again.
     */
    @Suppress("DEPRECATION")
    override fun onShadowClickColor(color: Int) {
        var root: View? = editor?.viewState?.currentSelectedView
        if(root != null) {
            var textTv = root.findViewById<TextView>(R.id.tvPhotoEditorText)
            if (textTv != null) {
                textTv.setShadowLayer(
                    textTv.textSize / 18f, textTv.textSize / 18f, textTv.textSize / 18f,
                    color
                )
            }
        }
    }

    /**
     * Tints only decorate views, lines and borders, and stores the colour in the image's tag,
     * which getLayers saves for DECORATE layers; with a sticker or text selected the pick does
     * nothing.
     */
    @Suppress("DEPRECATION")
    override fun onLineClickColor(color: Int) {
        var root: View? = editor?.viewState?.currentSelectedView
        if(root != null) {
            if (currentSelectedViewType == ViewType.DECORATE) {
                var line = root.findViewById<ImageView>(R.id.imgPhotoEditorImage)
                if (line != null) {
                    line.setColorFilter(color)
                    line.tag = color
                }
            }
        }
    }

    /**
     * Opens the text dialog with the selected view's plain text; nothing opens if there is no
     * selection or no tvPhotoEditorText.
     */
    override fun onClick() {
        var root: View? = editor?.viewState?.currentSelectedView
        if (root != null) {
            var textTv = root.findViewById<TextView>(R.id.tvPhotoEditorText)
            if (textTv != null) {
                openToolTextDialog(textTv.text.toString())
            }
        }
    }

    //==============================================================================================
    private var isStart = true
    /**
     * The guide text's selection, the first callback on a new design, is ignored, so the type stays
     * TEXT and no panel moves for it. An edited design adds no guide text and drops nothing.
     */
    override fun onSelected(viewType: ViewType) {
        // isStart is cleared by the first callback only on a new design; on an edited design it
        // stays true but the test never passes.
        if (isStart && !intent.getBooleanExtra("edit", false)) {
            isStart = false
            return
        }
        currentSelectedViewType = viewType
        // Any non-text selection closes the text tool. A DECORATE selection then shows the line
        // colour strip and registers it as the open decorate panel, so the decorate tabs hide it
        // like any other panel. The delay is 0 only when no decorate or text sub-panel has been
        // shown yet.
        if (viewType != ViewType.TEXT) {
            if (binding.textToolLayout.visibility != View.GONE) {
                slideLeft(binding.textToolLayout)
            }
            if(currentTextToolView != null && binding.textToolLayout.visibility != View.GONE) {
                currentTextToolView!!.visibility = View.GONE
            }
            if(viewType == ViewType.DECORATE) {
                Handler().postDelayed({
                    binding.rvLineColor.visibility = View.VISIBLE
                    binding.rvLineColor.startAnimation(slideUp)
                    currentDecorateView = binding.rvLineColor
                }, if(currentDecorateView == null && currentTextToolView == null) 0L else 200L)
            }
        } else {
            // Selecting text opens the text tool if it is closed and hides any decorate panel,
            // including the line colour strip.
            if (binding.textToolLayout.visibility == View.GONE) {
                slideRight(binding.textToolLayout)
            }
            if(currentDecorateView != null) {
                currentDecorateView!!.visibility = View.GONE
            }
        }
    }

    //==============================================================================================


    override fun onAdjustClick(name: String) {
        // Names are compared with localized resource strings, so the adapter has to pass the same
        // strings. An unknown name hides the previous panel and shows nothing; the 200 ms delay
        // applies only when a panel was open, decided before the runnable runs.
        currentAdjustToolView?.let {
            it.startAnimation(slideDown)
            it.visibility = View.GONE
        }

        Handler().postDelayed(
            {
                run {
                    when (name) {
                        getString(R.string.brightness) -> {
                            binding.brightnessContainer.visibility = View.VISIBLE
                            binding.brightnessContainer.startAnimation(slideUp)
                            currentAdjustToolView = binding.brightnessContainer
                        }

                        getString(R.string.contrast) -> {
                            binding.contrastContainer.visibility = View.VISIBLE
                            binding.contrastContainer.startAnimation(slideUp)
                            currentAdjustToolView = binding.contrastContainer
                        }

                        getString(R.string.saturation) -> {
                            binding.saturationContainer.visibility = View.VISIBLE
                            binding.saturationContainer.startAnimation(slideUp)
                            currentAdjustToolView = binding.saturationContainer
                        }

                        getString(R.string.exposure) -> {
                            binding.exposureContainer.visibility = View.VISIBLE
                            binding.exposureContainer.startAnimation(slideUp)
                            currentAdjustToolView = binding.exposureContainer
                        }

                        getString(R.string.tint) -> {
                            binding.adjustColorContainer.visibility = View.VISIBLE
                            binding.adjustColorContainer.startAnimation(slideUp)
                            currentAdjustToolView = binding.adjustColorContainer
                        }

                        getString(R.string.temperature) -> {
                            binding.temperatureContainer.visibility = View.VISIBLE
                            binding.temperatureContainer.startAnimation(slideUp)
                            currentAdjustToolView = binding.temperatureContainer
                        }

                        getString(R.string.definition) -> {
                            binding.definitionContainer.visibility = View.VISIBLE
                            binding.definitionContainer.startAnimation(slideUp)
                            currentAdjustToolView = binding.definitionContainer
                        }

                        getString(R.string.vignette) -> {
                            binding.vignetteContainer.visibility = View.VISIBLE
                            binding.vignetteContainer.startAnimation(slideUp)
                            currentAdjustToolView = binding.vignetteContainer
                        }
                    }
                }
            },
            if (currentAdjustToolView != null) 200L else 0L
        )
    }

    override fun onFilterSelected(photoFilter: PhotoFilter?) {
        // The filter, possibly null, goes straight to the editor; the save button checks
        // filterAdapter.selected separately to decide whether the unlock dialog is needed.
        editor?.setFilterEffect(photoFilter)
    }

    /**
     * Closes the grid dialog if the pick came from it. Stickers become IMAGE views; lines and
     * borders become DECORATE views, which onLineClickColor can tint and getLayers saves with
     * their tint.
     */
    override fun onStickClick(sticker: Bitmap, imageType: ImageType) {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        when (imageType) {
            ImageType.STICKER -> {
                editor?.addImage(sticker, ViewType.IMAGE)
            }

            else -> {
                editor?.addImage(sticker, ViewType.DECORATE)
                // Every new decoration resets the line and border color selection to position 1,
                // black, the colour the line and border thumbnails are drawn in.
                lineAndBorderColorAdapter.current = ContextCompat.getColor(this, R.color.black)
                lineAndBorderColorAdapter.notifyItemRangeChanged(0, lineAndBorderColorAdapter.itemCount)
                // The open decorate panel, such as the line or border strip, slides away after the
                // pick.
                currentDecorateView?.startAnimation(slideDown)
                currentDecorateView?.visibility = View.GONE
            }
        }
    }


    /**
     * position indexes the shared EmojiAdapter.emojisList, so the strip and grid adapters resolve
     * the same position to the same emoji.
     */
    override fun onEmojiClick(position: Int) {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        editor?.addEmoji(EmojiAdapter.emojisList[position])
    }

    /**
     * Runs when the editor clears its helper box; the text tool and its sub-panel close if open,
     * while currentTextToolView keeps its value.
     */
    override fun onClearHelperBox() {
        if (binding.textToolLayout.visibility != View.GONE) {
            Log.d("bacdz","a")
            slideLeft(binding.textToolLayout)
            currentTextToolView?.visibility = View.GONE

        }
    }

    /**
     * Logs the tap and marks isClickWaterMask for the save event before asking how to remove the
     * watermark.
     */
    override fun onClickRemove() {
        val analytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        analytics.logEvent("ClickRemoveWaterMask", bundle)
        isClickWaterMask = true
        openRemoveWaterMaskDialog()
    }

    /**
     * Both buttons remove the watermark and set App.isRemoveWaterMask. Deny shows an interstitial
     * first. Accept plays the rewarded ad when one exists and is ready, removing the watermark
     * when the ad closes; with no ready ad it takes the same path as Deny but logs the Accept
     * event.
     */
    private fun openRemoveWaterMaskDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.remove_water_mask_dialog)
        val bundle = Bundle()
        val window: Window = dialog.window ?: return
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        val deny = window.findViewById<AppCompatButton>(R.id.deny)
        val accept = window.findViewById<AppCompatButton>(R.id.accept)
        deny.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("ClickRemoveWaterMask_Deny", bundle)
            Common.showAdsInterstitiaAdWithoutTime(this)
            editor?.removeWaterMask()
            App.isRemoveWaterMask = true
            dialog.dismiss()
        }

        accept.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("ClickRemoveWaterMask_Accept", bundle)
            if (App.maxReward != null && App.maxReward!!.isReady) {
                // Removal happens in onAdClosed whether or not onUserRewarded fired; the
                // interstitial after it is skipped when the activity is finishing.
                AppLovin.getInstance().showRewardAd(this, App.maxReward, object : AppLovinCallback() {
                    override fun onAdClosed() {
                        editor?.removeWaterMask()
                        App.isRemoveWaterMask = true
                        if(isFinishing)return
                        Common.showAdsInterstitiaAdWithoutTime(this@CreateTextToPhotoActivity)
                    }

                    override fun onUserRewarded(reward: MaxReward) {
                      Toast.makeText(baseContext,getString(R.string.ads_reward_success),Toast.LENGTH_SHORT).show()
                    }
                })
                // The dialog closes as soon as the rewarded ad is requested, not when the ad ends.
                dialog.dismiss()
            } else {
                Common.showAdsInterstitiaAdWithoutTime(this)
                editor?.removeWaterMask()
                App.isRemoveWaterMask = true
                dialog.dismiss()
            }
        }

        dialog.setCancelable(true)
        // Errors while showing the MREC ad are swallowed so the dialog still opens without it.
        // When none is cached, a load is started and showMRECAd is called right away.
        try {
            if (App.unifiedMRECAd_Applovin != null) {
                Common.showMRECAd(window)
            } else {
                Common.loadMRECApplovin(this)
                Common.showMRECAd(window)
            }
        } catch (e: Exception) {

        }
        dialog.show()
    }


    /**
     * Saves at once when PermissionManager reports media access. Otherwise it asks for
     * READ_MEDIA_IMAGES on TIRAMISU and later, or read and write external storage before that, and
     * the launcher's callback saves only if all are granted.
     */
    internal fun saveImage() {
        if (PermissionManager.hasStorageMediaPermission(this)) {
            save()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissionLauncher.launch(
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                )
            } else {
                requestPermissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
        }
    }



    /**
     * Shows the progress view, hides the save button, makes sure Constant.SAVED_FOLDER exists,
     * then saves a PNG named after System.currentTimeMillis() through editor.saveAsFile, with
     * CreateTextToPhotoSaveListener receiving the result.
     */
    private fun save() {
        Common.loadNativeApplovin(this)

        FirebaseAnalytics.getInstance(this)
            .logEvent("SaveEditedPhoto", Bundle())
        if (isClickWaterMask) {
            FirebaseAnalytics.getInstance(this)
                .logEvent("SavePhotoWithRemoveWaterMask", Bundle())
        }

        binding.downloadProcess.visibility = View.VISIBLE
        binding.save.visibility = View.INVISIBLE
        val time = System.currentTimeMillis().toString()
        val myDir = File(Constant.SAVED_FOLDER)
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        editor?.disableCancelWaterMask()
        // Clearing views is turned off so the added views stay on the canvas after saving and
        // editing can go on; transparency is kept in the PNG.
        val saveSettings = SaveSettings.Builder()
            .setClearViewsEnabled(false)
            .setTransparencyEnabled(true)
            .build()


        // Posting queues saveAsFile behind the current click handling on the main thread, after
        // the progress and button visibility changes.
        Handler(Looper.getMainLooper()).post {
            editor?.saveAsFile(Constant.SAVED_FOLDER + "/" + time + ".png", saveSettings, CreateTextToPhotoSaveListener(this))
        }

    }



    /**
     * Stores the dialog in the dialog field so onStickClick and onEmojiClick can close it after a
     * pick. setCancelable(false) means only the cancel icon or a pick closes it. Each call builds
     * a new Dialog and replaces the field.
     */
    private fun openDecorateDialog(type: DecorateType) {
        this.dialog = Dialog(this)
        this.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.dialog!!.setContentView(R.layout.full_screen_decorate_dialog)

        val window = this.dialog!!.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.attributes.windowAnimations = R.style.DialogAnimation
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.BOTTOM
        window.attributes = windowAttributes

        val cancelBtn: ImageView = window.findViewById(R.id.cancel)
        val title: TextView = window.findViewById(R.id.title)
        val rvDecorate: RecyclerView = window.findViewById(R.id.rv_decorate)

        cancelBtn.setOnClickListener {
            this.dialog!!.dismiss()
        }

        when (type) {
            DecorateType.BORDER -> {
                val bundle = Bundle().apply {
                    putString("decorateName", DecorateType.BORDER.toString())
                }
                FirebaseAnalytics.getInstance(this).logEvent("SelectDecorate", bundle)

                title.text = getString(R.string.border)
                // Line, border and sticker grids use four columns; the emoji grid uses five.
                rvDecorate.layoutManager = GridLayoutManager(this, 4)
                rvDecorate.adapter = gridBorderAdapter
            }
            DecorateType.LINE -> {
                val bundle = Bundle().apply {
                    putString("decorateName", DecorateType.LINE.toString())
                }
                FirebaseAnalytics.getInstance(this).logEvent("SelectDecorate", bundle)

                title.text = getString(R.string.line)
                rvDecorate.layoutManager = GridLayoutManager(this, 4)
                rvDecorate.adapter = gridLineAdapter
            }
            DecorateType.EMOJI -> {
                val bundle = Bundle().apply {
                    putString("decorateName", DecorateType.EMOJI.toString())
                }
                FirebaseAnalytics.getInstance(this).logEvent("SelectDecorate", bundle)

                title.text = getString(R.string.emoji)
                rvDecorate.layoutManager = GridLayoutManager(this, 5)
                rvDecorate.adapter = gridEmojiAdapter
            }
            else -> {
                val bundle = Bundle().apply {
                    putString("decorateName", DecorateType.STICKER.toString())
                }
                FirebaseAnalytics.getInstance(this).logEvent("SelectDecorate", bundle)

                title.text = getString(R.string.sticker)
                rvDecorate.layoutManager = GridLayoutManager(this, 4)
                rvDecorate.adapter = gridStickerAdapter
            }
        }

        this.dialog!!.setCancelable(false)
        this.dialog!!.show()
    }


    /**
     * Confirm cancels the shared native ad timer, asks Common for an interstitial, finishes the
     * activity and closes the dialog; cancel only closes it. A big native ad is shown in the
     * dialog, loading one first when none is cached, and any error there is swallowed.
     */
    private fun openExitDialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.confirm_dialog)
        val window = dialog.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.getAttributes()
        windowAttributes.gravity = Gravity.CENTER
        window.setAttributes(windowAttributes)

        val confirmBtn: TextView = window.findViewById(R.id.confirm)
        val cancelBtn: TextView = window.findViewById(R.id.cancel)
        val content: TextView = window.findViewById(R.id.content)
        content.text = getString(R.string.exit_edit)

        confirmBtn.setOnClickListener {

            App.loadNativeAuto?.cancel()

            Common.showAdsInterstitiaAd2(this)
            this@CreateTextToPhotoActivity.finish()
            dialog.dismiss()
        }

        cancelBtn.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setCancelable(true)
        try {
            if (App.unifiedNativeAd_Applovin != null) {
                Common.showBigNativeAdPopup(window, this)
            } else {
                Common.loadNativeApplovin(this)
                Common.showBigNativeAdPopup(window, this)
            }
        } catch (_: Exception) {

        }
        dialog.show()
    }

    /**
     * Creates the shared rewarded ad in App.maxReward on first use. Watch plays it when ready,
     * after cancelling the native ad timer, and CreateTextToPhotoUnlockCallback takes over; with
     * no ready ad it saves directly. Cancel shows an interstitial and does not save.
     */
    private fun unlockFeatureDialog() {
        if (App.maxReward == null) {
            App.maxReward = AppLovin.getInstance().getRewardAd(this, getString(R.string.applovin_rw))
        }

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.watch_to_save_dialog)

        val bundle = Bundle()
        FirebaseAnalytics.getInstance(this).logEvent(
            "EditText_unlockFeatureDialog", bundle
        )

        val window = dialog.window ?: return
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttributes = window.getAttributes()
        windowAttributes.gravity = Gravity.CENTER
        window.setAttributes(windowAttributes)

        val cancelBtn: ImageView = window.findViewById(R.id.cancel)
        val watchAdBtn: AppCompatButton = window.findViewById(R.id.watchAd)

        cancelBtn.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent(
                "EditText_unlockFeatureDialog_Cancel", bundle
            )
            Common.showAdsInterstitiaAd2(this)
            dialog.dismiss()
        }

        watchAdBtn.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent(
                "EditText_unlockFeatureDialog_Watch", bundle
            )
            if (App.maxReward != null) {
                if (App.maxReward!!.isReady) {
                    App.loadNativeAuto?.cancel()
                    AppLovin.getInstance().showRewardAd(
                        this, App.maxReward, CreateTextToPhotoUnlockCallback(this)
                    )
                } else {
                    saveImage()
                }
            } else {
                saveImage()
            }

            dialog.dismiss()
        }
        dialog.setCancelable(true)
        try {
            if (App.unifiedMRECAd_Applovin != null) {
                Common.showMRECAd(window)
            } else {
                Common.loadMRECApplovin(this)
                Common.showMRECAd(window)
            }
        } catch (_: Exception) {

        }

        dialog.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        openExitDialog()
    }

    override fun copyQuote(quote: String) {
        // Called by a QuoteAdapter when a quote is picked; the whole field is replaced rather than
        // inserted at the cursor.
        editText!!.setText(quote)
    }

    /**
     * Turns each added editor view into a Layer, choosing fields by the ViewType stored in the
     * view's tag. Views with another tag, or missing the expected text or image child, are left
     * out, so the list can be shorter than addedViews. Position, rotation and scaleX are stored
     * for every layer; scaleY is not.
     */
    fun getLayers(): List<Layer> {
        // Get all layout item and tag of views
        val layers: MutableList<Layer> = mutableListOf()
        val listViews = editor?.viewState!!.addedViews
        for (childView in listViews) {
            val txtContent: TextView? = childView.findViewById(R.id.tvPhotoEditorText)
            val imgView: ImageView? = childView.findViewById(R.id.imgPhotoEditorImage)

            val typeView = childView.tag
            if (typeView == ViewType.TEXT) {
                if (txtContent != null) {
                    // Text keeps its font name from the tag, colours, gravity, style, alpha and
                    // spacing. textSize reads pixels and is stored divided by 3, so 48 px text is
                    // saved as 16.
                    val layer = Layer(
                        0,
                        "TextOnPhoto",
                        typeView.toString(),
                        txtContent.text.toString(),
                        null,
                        childView.x,
                        childView.y,
                        childView.rotation,
                        childView.scaleX,

                        txtContent.tag?.toString(),
                        txtContent.currentTextColor,
                        txtContent.shadowColor,
                        txtContent.gravity,
                        txtContent.typeface?.style ?: 0,
                        txtContent.alpha,
                        txtContent.textSize.div(3),
                        txtContent.lineSpacingExtra,
                    )
                    layers.add(layer)
                }
            } else if (typeView == ViewType.DECORATE) {
                if (imgView != null) {
                    // The image is serialized with MyUtil.fromBitmap; the drawable has to be a
                    // BitmapDrawable or the cast throws ClassCastException. The tint saved is the
                    // Int onLineClickColor put in the tag, or null if it was never tinted.
                    val layer = Layer(
                        0,
                        "TextOnPhoto",
                        typeView.toString(),
                        null,
                        MyUtil.fromBitmap((imgView.drawable as BitmapDrawable).bitmap),

                        childView.x,
                        childView.y,
                        childView.rotation,
                        childView.scaleX,
                        null,
                        imgView.tag as Int?,

                        )
                    layers.add(layer)
                }
            } else if (typeView == ViewType.IMAGE) {
                if (imgView != null) {
                    // Stickers keep only their bitmap and transform, with no tint.
                    val layer = Layer(
                        0,
                        "TextOnPhoto",
                        typeView.toString(),
                        null,
                        MyUtil.fromBitmap((imgView.drawable as BitmapDrawable).bitmap),

                        childView.x,
                        childView.y,
                        childView.rotation,
                        childView.scaleX,
                    )
                    layers.add(layer)
                }
            } else if (typeView == ViewType.EMOJI) {
                if (txtContent != null) {
                    // Emoji are text views, so their character is saved as the text with no style
                    // fields.
                    val layer = Layer(
                        0,
                        "TextOnPhoto",
                        typeView.toString(),
                        txtContent.text.toString(),
                        null,
                        childView.x,
                        childView.y,
                        childView.rotation,
                        childView.scaleX,
                    )
                    layers.add(layer)
                }
            }
        }
        return layers
    }

    /**
     * Writes the current source bitmap to a new PNG in cacheDir, named after the current
     * millisecond time, and returns its java.net.URI. The bitmap is compressed into memory first
     * and written in one call; PNG is lossless, so the quality value 100 does not change the
     * output. The source drawable has to be a BitmapDrawable.
     */
    fun getSourcePhotoEditor(): URI {
        val f = File(cacheDir, System.currentTimeMillis().toString() + ".png")
        // Deleting first makes createNewFile start from an empty file even if the name already
        // exists.
        f.delete()
        f.createNewFile()
        val fos = FileOutputStream(f)
        val bos = ByteArrayOutputStream()
        val imgDrawable: BitmapDrawable = binding.photoEditor.source.drawable as BitmapDrawable
        val imgBit: Bitmap = imgDrawable.bitmap
        imgBit.compress(Bitmap.CompressFormat.PNG, 100, bos)
        fos.write(bos.toByteArray())
        fos.flush()
        fos.close()
        bos.close()
        return f.toURI()
    }

    /**
     * Restores a saved project only when the intent carries "projectId", the project name; without
     * it the editor starts empty. The source photo comes in "bitmap"; the layers and the watermark
     * are read back from Room by reBuildLayers and addWaterMaskIfSaved.
     */
    private fun reBuildSavedProject() {
        val id = intent.getStringExtra("projectId")
        if (id != null) {
            val db: PhotoEditorDatabase = PhotoEditorDatabase.getDatabase(this)
            // Runs on Main, since both add views; their queries run off the main thread.
            CoroutineScope(Dispatchers.Main).launch {
                reBuildLayers(db, id)
                addWaterMaskIfSaved(db, id)
            }
        }
    }

    override fun onResume() {
        // Shows the banner again and starts the native ad reload timer kept in App each time the
        // screen comes back to the foreground.
        super.onResume()
        Common.showBannerAd(this)
        App.loadNativeAuto?.start()
        Log.e("Gambi", "onResume EditTextActivity")
    }

    /**
     * These listener callbacks are left empty; this activity reacts to none of them.
     */
    override fun onEditTextChangeListener(rootView: View?, text: String?, colorCode: Int) {

    }

    override fun onAddViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
    }

    override fun onRemoveViewListener(viewType: ViewType?, numberOfAddedViews: Int) {
    }

    override fun onStartViewChangeListener(viewType: ViewType?) {
    }

    override fun onStopViewChangeListener(viewType: ViewType?) {
    }

    override fun onTouchSourceImage(event: MotionEvent?) {
    }


    override fun onColorChanged(colorCode: Int) {
    }


    override fun onOpacityChanged(opacity: Int) {
    }

    override fun onShapePicked(shapeType: ShapeType?) {
    }

    override fun onShapeSizeChanged(shapeSize: Int) {
    }

    /**
     * Empty body, so a border colour callback changes nothing; line and border tints are applied
     * in onLineClickColor.
     */
    override fun onBorderClickColor(color: Int) {
    }

}
