package vn.fenretec.textonphoto.addtext

import android.Manifest
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.ads.control.applovin.AppLovin
import com.ads.control.applovin.AppLovinCallback
import com.google.firebase.analytics.FirebaseAnalytics
import ja.burhanrashid52.photoeditor.ClearHelperBoxListener
import ja.burhanrashid52.photoeditor.CustomEffect
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.OnRemoveWaterMaskListener
import ja.burhanrashid52.photoeditor.OnSelectedTextListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.ViewType
import java.io.File
import vn.fenretec.textonphoto.addtext.adapter.ColorAdapter
import vn.fenretec.textonphoto.addtext.adapter.EmojiAdapter
import vn.fenretec.textonphoto.addtext.entity.ImageType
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
import vn.fenretec.textonphoto.addtext.utils.PermissionManager

class CreateTextToPhotoActivity() : AppCompatActivity(),
    OnPhotoEditorListener, OnSelectedTextListener,
    OnRemoveWaterMaskListener, ClearHelperBoxListener,
    Properties, ITextToolAdapter, IFontAdapter,
    IColorAdapter, IAdjustAdapter, IFilterAdapter,
    IStickerAdapter, IEmojiAdapter, IQuoteAdapter {

    // Animations
    private lateinit var slideLeft: Animation
    private lateinit var slideUp: Animation
    private lateinit var slideDown: Animation
    private var currentTextToolView: View? = null
    private var currentDecorateView: View? = null
    private lateinit var lineAndBorderColorAdapter: ColorAdapter
    private var currentAdjustToolView: View? = null
    private var dialog: Dialog? = null
    var editor: PhotoEditor? = null
    private var isClickWaterMask: Boolean = false

    // Adjust
    var brightness: CustomEffect.Builder? = null
    var contrast: CustomEffect.Builder? = null
    var saturation: CustomEffect.Builder? = null
    var exposure: CustomEffect.Builder? = null
    var definition: CustomEffect.Builder? = null
    var vignette: CustomEffect.Builder? = null
    var temperature: CustomEffect.Builder? = null
    /**
     * Registered as a property initializer because a result launcher must exist before the
     * activity reaches STARTED. Saving runs only when every requested permission is granted. Any
     * denial does nothing and shows no feedback.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions.values.all { it }) {
                save()
            }
        }

    companion object

    override fun onAdjustClick(name: String) {
        currentAdjustToolView?.let {
            it.startAnimation(slideDown)
            it.visibility = View.GONE
        }

        val handler = Handler()
        // The delay is 200 ms only when a panel was open, so its slide-down plays before the next
        // panel slides up. Otherwise the new panel shows at once. Names are matched against
        // localized string resources, and an unmatched name leaves every panel hidden.
        handler.postDelayed(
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
        editor?.setFilterEffect(photoFilter)
    }

    override fun onStickClick(sticker: Bitmap, imageType: ImageType) {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        // Only STICKER is added as a plain image. Every other type is a decoration and also closes
        // the decoration panel.
        when (imageType) {
            ImageType.STICKER -> {
                editor?.addImage(sticker, ViewType.IMAGE)
            }

            else -> {
                editor?.addImage(sticker, ViewType.DECORATE)
                // Every new decoration resets the line and border color selection to position 1.
                lineAndBorderColorAdapter.setCurrent(1)
                // Rebinding the whole range clears the old highlight as well as drawing the new
                // one.
                lineAndBorderColorAdapter.notifyItemRangeChanged(0, lineAndBorderColorAdapter.itemCount)
                currentDecorateView?.startAnimation(slideDown)
                currentDecorateView?.visibility = View.GONE
            }
        }
    }


    override fun onEmojiClick(position: Int) {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        // position must be a valid index into emojisList, or this throws.
        editor?.addEmoji(EmojiAdapter.emojisList[position])
    }

    override fun onClearHelperBox() {
        // Only acts when the text tool layout is showing, so repeated calls are harmless.
        if (binding.textToolLayout.visibility != View.GONE) {
            Log.d("bacdz","a")
            slideLeft(binding.textToolLayout)
            currentTextToolView?.visibility = View.GONE

        }
    }

    override fun onClickRemove() {
        val analytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        analytics.logEvent("ClickRemoveWaterMask", bundle)
        // This flag stays set for the life of the activity, so every later save logs the extra
        // removal event whatever the dialog choice was.
        isClickWaterMask = true
        openRemoveWaterMaskDialog()
    }

    /**
     * The local dialog shadows the property, so the dismiss calls in onStickClick and onEmojiClick
     * never close this dialog.
     */
    private fun openRemoveWaterMaskDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.remove_water_mask_dialog)
        val bundle = Bundle()
        // If the dialog has no window, this returns without showing anything.
        val window: Window = dialog.window ?: return
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        window.attributes = layoutParams
        val deny = window.findViewById<AppCompatButton>(R.id.deny)
        val accept = window.findViewById<AppCompatButton>(R.id.accept)
        // Declining still removes the watermark, after an interstitial.
        deny.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("ClickRemoveWaterMask_Deny", bundle)
            Common.showAdsInterstitiaAdWithoutTime(this)
            editor?.removeWaterMask()
            App.removeWaterMask = true
            dialog.dismiss()
        }

        accept.setOnClickListener {
            FirebaseAnalytics.getInstance(this).logEvent("ClickRemoveWaterMask_Accept", bundle)
            // The watermark is removed in onAdClosed, whether or not onUserRewarded fired. The
            // dialog closes right after the ad is requested, not after it finishes.
            if (App.maxReward != null && App.maxReward!!.isReady) {
                AppLovin.getInstance().showRewardAd(this, App.maxReward, object : AppLovinCallback() {
                    override fun onAdClosed() {
                        editor?.removeWaterMask()
                        App.removeWaterMask = true
                        // Skips the interstitial if the activity is closing by the time the reward
                        // ad ends.
                        if(isFinishing)return
                        Common.showAdsInterstitiaAdWithoutTime(this@CreateTextToPhotoActivity)
                    }

                    override fun onUserRewarded() {
                      Toast.makeText(baseContext,getString(R.string.ads_reward_success),Toast.LENGTH_SHORT).show()
                    }
                })
                dialog.dismiss()
            } else {
                Common.showAdsInterstitiaAdWithoutTime(this)
                editor?.removeWaterMask()
                App.removeWaterMask = true
                dialog.dismiss()
            }
        }

        dialog.setCancelable(true)
        // MREC errors are swallowed so the dialog is shown either way. With no cached ad, the load
        // is started and the show is attempted immediately.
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


    internal fun saveImage() {
        if (PermissionManager.hasStorageMediaPermission(this)) {
            save()
        } else {
            // API 33 and later use READ_MEDIA_IMAGES. Older versions ask for both read and write
            // external storage. The launcher callback continues the save.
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



    private fun save() {
        Common.loadNativeApplovin(this)

        FirebaseAnalytics.getInstance(this)
            .logEvent("SaveEditedPhoto", Bundle())
        // This event is logged in addition to SaveEditedPhoto, never instead of it.
        if (isClickWaterMask) {
            FirebaseAnalytics.getInstance(this)
                .logEvent("SavePhotoWithRemoveWaterMask", Bundle())
        }

        binding.downloadProcess.visibility = View.VISIBLE
        binding.save.visibility = View.INVISIBLE
        // The file name is the epoch-millisecond string plus ".png".
        val time = System.currentTimeMillis().toString()
        val myDir = File(Constant.SAVED_FOLDER)
        if (!myDir.exists()) {
            myDir.mkdirs()
        }
        editor?.disableCancelWaterMask()
        val saveSettings = SaveSettings.Builder()
            .setClearViewsEnabled_2(false)
            .setTransparencyEnabled_2(true)
            .build()


        // Posting defers the save until the current main-thread work ends, so the progress
        // indicator and hidden button apply first.
        Handler(Looper.getMainLooper()).post {
            editor?.saveAsFile(Constant.SAVED_FOLDER + "/" + time + ".png", saveSettings, object : PhotoEditor.OnSaveListener {
                override fun onSuccess(imagePath: String) {

                }

                override fun onFailure(exception: Exception) {

                }
            })
        }

    }


}
