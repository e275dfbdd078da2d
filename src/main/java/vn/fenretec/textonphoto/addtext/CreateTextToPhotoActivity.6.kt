package vn.fenretec.textonphoto.addtext

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ads.control.applovin.AppLovin
import com.ads.control.applovin.AppLovinCallback
import com.google.firebase.analytics.FirebaseAnalytics

import ja.burhanrashid52.photoeditor.ClearHelperBoxListener
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.OnRemoveWaterMaskListener
import ja.burhanrashid52.photoeditor.OnSelectedTextListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType
import ja.burhanrashid52.photoeditor.shape.ShapeType

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vn.fenretec.textonphoto.addtext.adapter.EmojiAdapter
import vn.fenretec.textonphoto.addtext.adapter.StickerAdapter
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
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class CreateTextToPhotoActivity : AppCompatActivity(), OnPhotoEditorListener, OnSelectedTextListener,
    OnRemoveWaterMaskListener, ClearHelperBoxListener, Properties,
    ITextToolAdapter, IFontAdapter, IColorAdapter,
    IAdjustAdapter, IFilterAdapter, IStickerAdapter, IEmojiAdapter,
    IQuoteAdapter {


    // Dialogs
    private var dialog: Dialog? = null

    private var editText: EditText? = null
    var editor: PhotoEditor? = null

    enum class DecorateType {
        BORDER,
        LINE,
        EMOJI,
        STICKER
    }

    private lateinit var gridBorderAdapter: StickerAdapter
    private lateinit var gridLineAdapter: StickerAdapter
    private lateinit var gridEmojiAdapter: EmojiAdapter
    private lateinit var gridStickerAdapter: StickerAdapter


    /**
     * Keeps the dialog in a field so the cancel listener can dismiss it. All four adapters are
     * lateinit and must be set before this is called, or reading them throws.
     */
    private fun openDecorateDialog(type: DecorateType) {
        this.dialog = Dialog(this)
        this.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.dialog!!.setContentView(R.layout.full_screen_decorate_dialog)

        // With no window the method returns before show(), so nothing appears.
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

        // The emoji grid uses 5 columns and the other types use 4. The else branch handles
        // STICKER.
        when (type) {
            DecorateType.BORDER -> {
                val bundle = Bundle().apply {
                    putString("decorateName", DecorateType.BORDER.toString())
                }
                FirebaseAnalytics.getInstance(this).logEvent("SelectDecorate", bundle)

                title.text = getString(R.string.border)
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

        // Not cancelable, so back and outside taps do not close it; only the cancel button does.
        this.dialog!!.setCancelable(false)
        this.dialog!!.show()
    }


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

        // Confirming stops the automatic native ad loader, shows an interstitial and then finishes
        // the activity.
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
        // Ad errors are swallowed so the exit dialog is still shown. With no cached native ad, a
        // load is started and show is called right away.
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
     * The reward ad is created only once and reused through App.maxReward.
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

        // Cancelling shows an interstitial and does not save.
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
            // saveImage runs after the reward ad closes when one is ready. Otherwise it runs at
            // once. The dialog is dismissed in every case.
            if (App.maxReward != null) {
                if (App.maxReward!!.isReady) {
                    App.loadNativeAuto?.cancel()
                    AppLovin.getInstance().showRewardAd(
                        this, App.maxReward, object : AppLovinCallback() {
                            override fun onAdClosed() {
                                saveImage()
                            }
                        }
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
        // As in the exit dialog, MREC failures are ignored so the dialog is still shown.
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

    /**
     * Back never leaves the screen directly; it always asks for confirmation first.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        openExitDialog()
    }

    override fun copyQuote(quote: String) {
        // editText must already be set, or this throws.
        editText!!.setText(quote)
    }

    /**
     * Turns each added view into a Layer according to its tag. Views whose tag is not TEXT,
     * DECORATE, IMAGE or EMOJI, or that lack the expected child view, are left out. An empty
     * editor yields an empty list.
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

                        txtContent.tag.toString(),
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

    fun getSourcePhotoEditor(): URI {
        // The name comes from the current time in milliseconds, and any file already using it is
        // deleted and recreated, so the write always starts from an empty file.
        val f = File(cacheDir, System.currentTimeMillis().toString() + ".png")
        f.delete()
        f.createNewFile()
        val fos = FileOutputStream(f)
        val bos = ByteArrayOutputStream()
        val imgDrawable: BitmapDrawable = binding.photoEditor.source.drawable as BitmapDrawable
        val imgBit: Bitmap = imgDrawable.bitmap
        // PNG is lossless, so the quality value 100 has no effect on the output.
        imgBit.compress(Bitmap.CompressFormat.PNG, 100, bos)
        fos.write(bos.toByteArray())
        fos.flush()
        fos.close()
        bos.close()
        return f.toURI()
    }

    /**
     * Restores a saved project only when the intent carries "projectId"; without it the editor
     * starts empty. The first row returned for the id is used, and indexing [0] throws when no row
     * matches.
     */
    private fun reBuildSavedProject() {
        val id = intent.getStringExtra("projectId")
        if (id != null) {
            val db: PhotoEditorDatabase = PhotoEditorDatabase.getDatabase(this)
            // The source bitmap is read on the IO dispatcher, and the ImageView is set after
            // switching back to Main, since views may only be touched on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                val imgSrc = db.imgSrcDao().getImageById(id)[0]
                withContext(Dispatchers.Main) {
                    binding.photoEditor.source.setImageBitmap(imgSrc.imgSrc.getBitmap())
                }
            }
            // Layers are rebuilt in a separate coroutine on Main. It does not wait for the source
            // image above, so the two can finish in either order.
            CoroutineScope(Dispatchers.Main).launch {
                val imgSrc = db.imgSrcDao().getImageById(id)[0]
                val layers = db.layerDao().getAllLayers(imgSrc.imgId)
                for (layer in layers) {
                    // Maps the stored type string back to a ViewType. Any string that is not TEXT,
                    // IMAGE or DECORATE becomes EMOJI.
                    val imgType: ViewType = if (layer.type == ViewType.TEXT.toString()) {
                        ViewType.TEXT
                    } else if (layer.type == ViewType.IMAGE.toString()) {
                        ViewType.IMAGE
                    } else if (layer.type == ViewType.DECORATE.toString()) {
                        ViewType.DECORATE
                    } else {
                        ViewType.EMOJI
                    }
                    if (imgType == ViewType.TEXT || imgType == ViewType.EMOJI) {
                        // Text and emoji layers go through editText, so its previous contents are
                        // overwritten for each restored layer.
                        editText!!.setText(layer.text)
                        val textStyleBuilder = TextStyleBuilder()
                        textStyleBuilder.withTextColor(layer.textColor)
                        textStyleBuilder.withTextShadow(layer.textShadow)
                        textStyleBuilder.withSpacing(layer.spacing)
                        textStyleBuilder.withAlpha(layer.alpha.toInt())
                        textStyleBuilder.withGravity(layer.gravity)
                        textStyleBuilder.withTypeFace(
                            TypefaceHelper(this@CreateTextToPhotoActivity).getTypeFace(
                                FontType.NORMAL, layer.fontId
                            )
                        )
                        textStyleBuilder.withTextSize(layer.textSize.toFloat())
                        editor?.addText(
                            editText!!.text.toString(),
                            textStyleBuilder
                        )
                        editor?.setText()
                    } else {
                        // Non-text layers are looked up by imgId in Common.resourceImages; the
                        // saved bitmap itself is not used here.
                        editor?.addImage(Common.resourceImages[layer.imgId])

                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Common.showNativeAd(this)
        // Restarts the automatic native ad loader, which the exit confirmation and the reward flow
        // cancel.
        App.loadNativeAuto?.start()
        Log.e("Gambi", "onResume EditTextActivity")
    }

    /**
     * These interface callbacks take no action here.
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

    override fun onBorderClickColor(color: Int) {
    }

    companion object {

    }
}
