package vn.fenretec.textonphoto.addtext

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ads.control.event.AperoLogEventManager
import com.ads.control.funtion.AdType
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import ja.burhanrashid52.photoeditor.ClearHelperBoxListener
import ja.burhanrashid52.photoeditor.CustomEffect
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.OnRemoveWaterMaskListener
import ja.burhanrashid52.photoeditor.OnSelectedTextListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType
import vn.fenretec.textonphoto.addtext.adapter.AdjustToolAdapter
import vn.fenretec.textonphoto.addtext.adapter.ColorAdapter
import vn.fenretec.textonphoto.addtext.adapter.EmojiAdapter
import vn.fenretec.textonphoto.addtext.adapter.FilterAdapter
import vn.fenretec.textonphoto.addtext.adapter.FontAdapter
import vn.fenretec.textonphoto.addtext.adapter.QuoteAdapter
import vn.fenretec.textonphoto.addtext.adapter.StickerAdapter
import vn.fenretec.textonphoto.addtext.adapter.TextToolAdapter
import vn.fenretec.textonphoto.addtext.databinding.ActivityEditTextBinding
import vn.fenretec.textonphoto.addtext.myInterface.IAdjustAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IColorAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IEmojiAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IFilterAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IFontAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IQuoteAdapter
import vn.fenretec.textonphoto.addtext.myInterface.IStickerAdapter
import vn.fenretec.textonphoto.addtext.myInterface.ITextToolAdapter
import vn.fenretec.textonphoto.addtext.myInterface.Properties
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

// Activity that edits text on a photo: native ad, editing tools and the text dialog.
@SuppressLint("NonConstantResourceId")
class CreateTextToPhotoActivity : AppCompatActivity(), OnPhotoEditorListener,
    OnSelectedTextListener, OnRemoveWaterMaskListener, ClearHelperBoxListener,
    Properties, ITextToolAdapter, IFontAdapter,
    IColorAdapter, IAdjustAdapter, IFilterAdapter, IStickerAdapter, IEmojiAdapter, IQuoteAdapter {
    private var editText: EditText? = null
    private lateinit var textToolAdapter: TextToolAdapter
    internal lateinit var fonAdapter: FontAdapter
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
    private lateinit var shadowAdapter: ColorAdapter
    private lateinit var lineAndBorderColorAdapter: ColorAdapter
    private var currentAdjustToolView: View? = null
    private var currentDecorateView: View? = null
    private var currentTextToolView: View? = null
    private var mProperties: Properties? = null
    var count_to_show_native: Double = 0.0
    /**
     * Registered as a field initializer because a result launcher must be registered before the
     * activity reaches STARTED.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { map ->
            if (map.values.all { it }) {
                save()
            }
        }
    var nativeAd: MaxAd? = null
    lateinit var nativeAdLoader: MaxNativeAdLoader

    private var _binding: ActivityEditTextBinding? = null

    /**
     * Throws if read before onCreate assigns _binding, or once _binding is null again.
     */
    internal val binding: ActivityEditTextBinding
        get() = _binding!!
    private var dialog: Dialog? = null
    internal var editor: PhotoEditor? = null
    private var isStart = true

    private var currentSelectedViewType = ViewType.TEXT
    private lateinit var colorLists: List<Int>
    private lateinit var slideUp: Animation
    private lateinit var slideDown: Animation
    private lateinit var slideRight: Animation
    private lateinit var slideLeft: Animation

    // adjust color
    private lateinit var brightness: CustomEffect.Builder
    private lateinit var contrast: CustomEffect.Builder
    private lateinit var saturation: CustomEffect.Builder
    private lateinit var exposure: CustomEffect.Builder
    private lateinit var temperature: CustomEffect.Builder
    private lateinit var definition: CustomEffect.Builder
    private lateinit var vignette: CustomEffect.Builder
    private lateinit var adjustColor: CustomEffect.Builder
    private var isClickWaterMask = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityEditTextBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        Common.hideBottomBar(this)
        Common.showNativeAd(this)

        Common.loadNativeApplovin(this)
        Common.showAdsInterstitiaAd2(this)

        var hasShow = false

        val nativeAdLayout: FrameLayout? = findViewById(R.id.native_ad_layout)
        val shimmerLayout = findViewById<ShimmerFrameLayout>(R.id.shimmerLayout)
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()

        nativeAdLoader = MaxNativeAdLoader(getString(R.string.applovin_native_small), this)

        // Each paid impression is forwarded as a NATIVE ad event.
        nativeAdLoader.setRevenueListener {
            AperoLogEventManager.logPaidAdImpression(this, it, AdType.NATIVE)
        }

        nativeAdLoader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                super.onNativeAdLoaded(maxNativeAdView, maxAd)
                Log.e("Applovin", "onNativeAdLoaded: ")
                // Destroys the previously held ad before keeping the new one, so the loader holds
                // at most one loaded ad at a time.
                nativeAd?.let { nativeAdLoader.destroy(it) };

                // Save ad for cleanup.
                nativeAd = maxAd

                // Add ad view to view.
                nativeAdLayout?.removeAllViews()
                nativeAdLayout?.addView(maxNativeAdView)

                hasShow = true

                // The shimmer stays visible if every load fails, because only a successful load
                // hides it.
                shimmerLayout.hideShimmer()
                shimmerLayout.visibility = View.GONE
            }

            override fun onNativeAdLoadFailed(p0: String?, p1: MaxError) {
                super.onNativeAdLoadFailed(p0, p1)
                Log.e("Applovin", "onNativeAdLoadFailed: ")
            }
        })

        // Load the first ad
        nativeAdLoader.loadAd()
        // Retries the native load about every 1.5 s for 10 s (roughly seven ticks, counting the
        // first one at start) until the loader's callback sets hasShow.
        App.loadNativeAuto  = object : CountDownTimer(10000, 1500)  {
            override fun onTick(p0: Long) {
                if (isDestroyed) cancel()
                // hasShow is the local captured from onCreate, so one successful load stops all
                // later retries.
                if (!hasShow) {
                    nativeAdLoader.loadAd()
                }
            }

            override fun onFinish() {
            }

        }.start()



        FirebaseAnalytics.getInstance(this)
            .logEvent("EditTextActivity", Bundle())
        initComponent()
        initEvent()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        App.loadNativeAuto?.onFinish()
        Log.e("Gambi", "onDestroy EditTextActivity")
    }

    companion object {
        const val HAS_WATER_MASK = "waterMask"
        const val PHOTO_PATH = "photoPath"
        const val PROJECT_LAYER = "projectLayer"
        const val SOURCE_URI = "sourceUri"
    }


    @SuppressLint("UseCompatLoadingForDrawables", "InflateParams")
    private fun openToolTextDialog(textQuote: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.text_tool_dialog)
        // If the dialog has no window, the method returns and the dialog is never shown.
        val window = dialog.window ?: return

        // A full-screen window with a transparent background lets the layout draw its own
        // backdrop.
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
        // Places the cursor after the prefilled quote.
        text.setSelection(text.length())
        // The field keeps pointing at this dialog's EditText even after the dialog is dismissed.
        editText = text
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.love)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.good_morning)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.good_night)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.birthday)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.friend_ship)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.motivational_text)))
        tabQuote.addTab(tabQuote.newTab().setText(getString(R.string.thank_you)))

        tabQuote.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs are matched by their label text; any label not listed falls through to the
                // thank-you adapter.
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

            override fun onTabReselected(p0: TabLayout.Tab) {

            }

            override fun onTabUnselected(p0: TabLayout.Tab) {

            }

        })

        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The first tab added is selected automatically before the listener is attached, so no
        // callback fires for it and its adapter is set here.
        rv.adapter = loveQuoteAdapter

        back.setOnClickListener {
            dialog.dismiss()
        }

        clear.setOnClickListener {
            text.setText("")
        }
        done.setOnClickListener {
            // Empty input is ignored and the dialog stays open.
            if (text.text.toString() == "") return@setOnClickListener
            // A non-empty textQuote means an existing text view is being edited; an empty one
            // means new text is added.
            if (textQuote != "") {
                // With no view selected, the edit is dropped, but the dialog still closes below.
                if (editor?.viewState?.currentSelectedView != null) {
                    val it2 = editor?.viewState?.currentSelectedView!!
                    val tvPhotoEditorText =
                        it2.findViewById<TextView>(R.id.tvPhotoEditorText)
                    tvPhotoEditorText?.text = text.text.toString()
                }
            } else {
                // New text always starts black at size 16.
                val styleBuilder = TextStyleBuilder().apply {
                    withTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                    withTextSize(16f)
                }
                editor?.addText(text.text.toString(), styleBuilder)
            }
            // Reset whichever branch ran, so the next selection is handled as text.
            currentSelectedViewType = ViewType.TEXT
            dialog.dismiss()
        }

        dialog.setCancelable(true)
        dialog.show()
    }
}
