package vn.fenretec.textonphoto.addtext

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import ja.burhanrashid52.photoeditor.ClearHelperBoxListener
import ja.burhanrashid52.photoeditor.CustomEffect
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.OnRemoveWaterMaskListener
import ja.burhanrashid52.photoeditor.OnSelectedTextListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.ViewType
import vn.fenretec.textonphoto.addtext.adapter.FilterAdapter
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

/**
 * This activity is the photo editing screen. It forwards editor callbacks and adapter picks, and
 * binds every toolbar control to the selected text view or to the photo's filter effect.
 */
class CreateTextToPhotoActivity : AppCompatActivity(), OnPhotoEditorListener, OnSelectedTextListener,
        OnRemoveWaterMaskListener, ClearHelperBoxListener, Properties, ITextToolAdapter, IFontAdapter,
        IColorAdapter, IAdjustAdapter, IFilterAdapter, IStickerAdapter, IEmojiAdapter, IQuoteAdapter {
    internal var editor: PhotoEditor? = null

    /**
     * The text tool opens only while this is TEXT.
     */
    private var currentSelectedViewType: ViewType = ViewType.TEXT
    private lateinit var slideUp: Animation
    private lateinit var slideDown: Animation
    private lateinit var slideLeft: Animation
    private lateinit var slideRight: Animation
    /**
     * These hold whichever sub-panel is shown in each tool, so its close button can hide it.
     */
    private var currentTextToolView: View? = null
    private var currentAdjustToolView: View? = null
    private var currentDecorateView: View? = null
    private lateinit var filterAdapter: FilterAdapter

    /**
     * This list is indexed by the tint seek bar's progress; index 0 is never read.
     */
    private var colorLists: List<Int>? = null

    // Adjust tool filters
    private var brightness: CustomEffect.Builder? = null
    private var contrast: CustomEffect.Builder? = null
    private var saturation: CustomEffect.Builder? = null
    private var exposure: CustomEffect.Builder? = null
    private var adjustColor: CustomEffect.Builder? = null
    private var temperature: CustomEffect.Builder? = null
    private var definition: CustomEffect.Builder? = null
    private var vignette: CustomEffect.Builder? = null

    /**
     * This selects which picker openDecorateDialog shows.
     */
    enum class DecorateType { BORDER, LINE, EMOJI, STICKER }

    /**
     * This wires every control. Text-style controls act only on the selected text view. Adjust
     * bars push a filter effect when a drag ends, and panel buttons slide tool layouts in and out.
     */
    private fun initEvent() {
        binding.back.setOnClickListener {
            // The activity finishes only when the editor reports an empty cache. A null editor
            // gives null, not true, so it also opens the exit dialog.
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

        binding.save.setOnClickListener {
            val bundle = Bundle()
            // The event is logged before any pro check, so every tap on save is counted, including
            // those that end in the unlock dialog.
            FirebaseAnalytics.getInstance(this).logEvent("EditText_Save", bundle)
            // With the "pro" extra set, every save attempt goes to the unlock dialog, whatever
            // filter is selected.
            if (intent.getBooleanExtra("pro", false)) {
                unlockFeatureDialog()
            } else {
                // A selected index of -1 means no filter is chosen, which saves directly. The
                // unlock dialog appears only when the chosen filter is marked pro, unless the
                // "pro" extra already forces it.
                if (filterAdapter.selected > -1 && filterAdapter.list[filterAdapter.selected].isPro) {
                    unlockFeatureDialog()
                } else {
                    saveImage()
                }
            }
        }

        binding.alignLeft.setOnClickListener {
            binding.alignLeft.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.alignCenter.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.alignRight.setColorFilter(ContextCompat.getColor(this, R.color.black))
            // The highlight on the align buttons changes even when nothing is selected; gravity
            // only changes on the selected view's text.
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
        binding.bold.setOnClickListener {
            binding.bold.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.italic.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.underline.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.normal.setColorFilter(ContextCompat.getColor(this, R.color.black))
            if (this.editor?.viewState?.currentSelectedView != null) {
                val text: TextView? = this.editor?.viewState?.currentSelectedView!!.findViewById(R.id.tvPhotoEditorText)
                if (text != null) {
                    // Underline replaces the text with a spanned copy, so any spans are removed
                    // first. This makes bold, italic and underline exclusive rather than combined.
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
        binding.underline.setOnClickListener {
            binding.bold.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.italic.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.underline.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            binding.normal.setColorFilter(ContextCompat.getColor(this, R.color.black))
            if (this.editor?.viewState?.currentSelectedView != null) {
                val text: TextView? = this.editor?.viewState?.currentSelectedView!!.findViewById(R.id.tvPhotoEditorText)
                if (text != null) {
                    // The typeface goes back to NORMAL before the underline is added, so any bold
                    // or italic set earlier is dropped. The span covers the whole text, and empty
                    // text gives a span of 0..0.
                    text.setTypeface(text.typeface, Typeface.NORMAL)
                    val content = SpannableString(text.text.toString())
                    content.setSpan(UnderlineSpan(), 0, content.length, 0)
                    text.text = content
                }
            }
        }
        binding.normal.setOnClickListener {
            binding.bold.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.italic.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.underline.setColorFilter(ContextCompat.getColor(this, R.color.black))
            binding.normal.setColorFilter(ContextCompat.getColor(this, R.color.color_primary_1))
            if (this.editor?.viewState?.currentSelectedView != null) {
                val text: TextView? = this.editor?.viewState?.currentSelectedView!!.findViewById(R.id.tvPhotoEditorText)
                if (text != null) {
                    removeSpans(text)
                    // Here the style is set through Typeface.create on the current typeface, not
                    // through the two-argument setter the bold and italic buttons use.
                    text.typeface = Typeface.create(text.typeface, Typeface.NORMAL)
                }
            }
        }

        binding.seekBarAlpha.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar?, percent: Int, p2: Boolean) {
                // Only user drags run this block. When a reset handler sets progress from code,
                // this is skipped, so each reset must update its ratio text and button state
                // itself.
                if (p2) {
                    binding.alphaRatio.text = percent.toString()
                    if (percent == 100) {
                        binding.resetAlpha.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetAlpha.isEnabled = false
                    } else {
                        binding.resetAlpha.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetAlpha.isEnabled = true
                    }
                    if (editor?.viewState?.currentSelectedView != null) {
                        // The seek bar runs in percent while alpha runs 0..1, so 75 becomes 0.75.
                        // 100 is the default, which is why the reset is disabled there.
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
        // This reset does nothing unless a view is selected, so the button highlight and the bar
        // stay as they were.
        binding.resetAlpha.setOnClickListener {
            if (this.editor?.viewState?.currentSelectedView != null) {
                this.editor?.viewState?.currentSelectedView!!.findViewById<TextView>(R.id.tvPhotoEditorText)?.alpha = 1.0f
                binding.seekBarAlpha.progress = 100
                binding.alphaRatio.text = "100"
                binding.resetAlpha.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
                binding.resetAlpha.isEnabled = false
            }
        }

        binding.seekBarSize.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar?, size: Int, p2: Boolean) {
                if (p2) {
                    binding.sizeRatio.text = size.toString()
                    // 16 is the default size and matches the 16f the reset applies. The value is
                    // treated as sp by the single-argument textSize setter.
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
                // The root layout is looked up separately from the text. If the text view is
                // missing, the reset still restores the layout scale to 1 and disables the button.
                val textLayout = this.editor?.viewState?.currentSelectedView!!.findViewById<LinearLayout>(R.id.rootView)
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

        binding.seekBarLineSpacing.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, p2: Boolean) {
                if (p2) {
                    binding.lineSpacingRatio.text = progress.toString()
                    if (progress == 0) {
                        binding.resetLineSpacing.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetLineSpacing.isEnabled = false
                    } else {
                        binding.resetLineSpacing.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetLineSpacing.isEnabled = true
                    }
                    if (editor?.viewState?.currentSelectedView != null) {
                        // The same value goes to both the extra spacing and the multiplier.
                        // Progress 5 gives 1.5 for each, and progress 0 gives 1f, 1f, which is
                        // what the reset passes.
                        editor?.viewState?.currentSelectedView!!.findViewById<TextView>(R.id.tvPhotoEditorText)
                            ?.setLineSpacing(1f + progress * 0.1f, 1f + progress * 0.1f)
                    }
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }

        })
        // Progress 0 and spacing of 1f, 1f are the same state the spacing formula gives at 0.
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

        binding.seekBarBrightness.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                if (p2) {
                    binding.brightnessRatio.text = p1.toString()
                    if (p1 == 0) {
                        binding.resetBrightness.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetBrightness.isEnabled = false
                    } else {
                        binding.resetBrightness.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetBrightness.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Progress 0 maps to 1.0, the neutral value the reset button also sends. Progress
                // 50 gives 1.5. The effect is rebuilt only when the drag ends, not on every step,
                // and the brightness builder must already be set or this throws.
                editor?.setFilterEffect(brightness?.setParameter("brightness", (p0!!.progress + 100) / 100.0f)!!.build())
            }

        })
        // Setting progress from code neither runs the user-only block nor calls
        // onStopTrackingTouch. That is why this handler updates the label and pushes the neutral
        // effect itself. It acts even when no text is selected, because filters apply to the whole
        // photo.
        binding.resetBrightness.setOnClickListener { view ->
            binding.seekBarBrightness.progress = 0
            binding.brightnessRatio.text = "0"
            binding.resetBrightness.setTextColor(ContextCompat.getColor(this, R.color.dark_gray))
            binding.resetBrightness.isEnabled = false
            editor?.setFilterEffect(brightness?.setParameter("brightness", 1f)!!.build())

        }

        binding.seekBarContrast.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                if (p2) {
                    binding.contrastRatio.text = p1.toString()
                    if (p1 == 0) {
                        binding.resetContrast.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetContrast.isEnabled = false
                    } else {
                        binding.resetContrast.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetContrast.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Same mapping as brightness: progress 0 gives 1.0, matching the reset, and
                // progress 40 gives 1.4. The contrast builder must be set before the bar is
                // released.
                editor?.setFilterEffect(contrast?.setParameter("contrast", (p0!!.progress + 100) / 100.0f)!!.build())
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
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                if (p2) {
                    binding.saturationRatio.text = p1.toString()
                    if (p1 == 0) {
                        binding.resetSaturation.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetSaturation.isEnabled = false
                    } else {
                        binding.resetSaturation.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetSaturation.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Unlike brightness and contrast, saturation has no offset, so progress 0 sends
                // 0.0, the same as the reset. Progress 25 gives 0.25.
                editor?.setFilterEffect(saturation?.setParameter("scale", p0!!.progress / 100.0f)!!.build())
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
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                if (p2) {
                    binding.exposureRatio.text = p1.toString()
                    if (p1 == 0) {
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

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Progress over 100 gives strength directly; 0 gives 0.0, which matches the reset,
                // and 60 gives 0.6.
                editor?.setFilterEffect(exposure?.setParameter("strength", p0!!.progress / 100.0f)!!.build())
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
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                if (p2) {
                    binding.adjustColorRatio.text = p1.toString()
                    if (p1 == 0) {
                        binding.resetAdjustColor.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetAdjustColor.isEnabled = false
                    } else {
                        binding.resetAdjustColor.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetAdjustColor.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Progress 0 sends a tint of 0 and never reads colorLists. Any other progress is
                // used directly as an index, so colorLists must be set and hold more entries than
                // the bar's maximum. For example, progress 3 sends colorLists[3].
                editor?.setFilterEffect(adjustColor?.setParameter("tint", if (p0!!.progress == 0) 0 else colorLists!![p0.progress])!!.build())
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
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                if (p2) {
                    binding.temperatureRatio.text = p1.toString()
                    if (p1 == 0) {
                        binding.resetTemperature.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetTemperature.isEnabled = false
                    } else {
                        binding.resetTemperature.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetTemperature.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // This maps progress onto a scale centred at 0.5. Progress 0 gives 0.5, the same
                // value the reset sends; 100 gives 1.0 and -100 would give 0.0.
                editor?.setFilterEffect(temperature?.setParameter("scale", (p0!!.progress + 100) / 200.0f)!!.build())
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
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                if (p2) {
                    binding.definitionRatio.text = p1.toString()
                    if (p1 == 0) {
                        binding.resetDefinition.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetDefinition.isEnabled = false
                    } else {
                        binding.resetDefinition.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetDefinition.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Progress over 100 gives the scale, so 0 gives 0.0, which matches the reset.
                editor?.setFilterEffect(definition?.setParameter("scale", p0!!.progress / 100.0f)!!.build())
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
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                if (p2) {
                    binding.vignetteRatio.text = p1.toString()
                    if (p1 == 0) {
                        binding.resetVignette.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.dark_gray))
                        binding.resetVignette.isEnabled = false
                    } else {
                        binding.resetVignette.setTextColor(ContextCompat.getColor(this@CreateTextToPhotoActivity, R.color.black))
                        binding.resetVignette.isEnabled = true
                    }
                }
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
                // Progress over 100 gives the scale, so 0 gives 0.0, which matches the reset, and
                // 30 gives 0.3.
                editor?.setFilterEffect(vignette?.setParameter("scale", p0!!.progress / 100.0f)!!.build())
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
            // The open decorate panel slides down and hides, and the new one appears after 200 ms
            // so the slide-down can be seen. With no open panel there is no delay.
            // currentDecorateView changes only inside the delayed block, so a second tap within
            // those 200 ms still sees the earlier panel.
            if (currentDecorateView != null) {
                currentDecorateView?.startAnimation(slideDown)
                currentDecorateView?.visibility = View.GONE
            }
            val isShowAnim = if (currentDecorateView != null) {
                200L
            } else {
                0L
            }
            // Handler() binds to the current thread's looper, here the main thread, so the delayed
            // block may touch views.
            Handler().postDelayed( {
                binding.stickerContainer.visibility = View.VISIBLE
                binding.stickerContainer.startAnimation(slideUp)
                currentDecorateView = binding.stickerContainer
            }, isShowAnim)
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

            if (currentDecorateView != null) {
                currentDecorateView?.startAnimation(slideDown)
                currentDecorateView?.visibility = View.GONE
            }
            val isShowAnim = if (currentDecorateView != null) {
                200L
            } else {
                0L
            }
            Handler().postDelayed({
                binding.emojiContainer.visibility = View.VISIBLE
                binding.emojiContainer.startAnimation(slideUp)
                currentDecorateView = binding.emojiContainer
            }, isShowAnim)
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

            if (currentDecorateView != null) {
                currentDecorateView?.startAnimation(slideDown)
                currentDecorateView?.visibility = View.GONE
            }
            val isShowAnim = if (currentDecorateView != null) {
                200L
            } else {
                0L
            }
            Handler().postDelayed({
                binding.lineContainer.visibility = View.VISIBLE
                binding.lineContainer.startAnimation(slideUp)
                currentDecorateView = binding.lineContainer
            }, isShowAnim)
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

            if (currentDecorateView != null) {
                currentDecorateView?.startAnimation(slideDown)
                currentDecorateView?.visibility = View.GONE
            }
            val isShowAnim = if (currentDecorateView != null) {
                200L
            } else {
                0L
            }
            Handler().postDelayed({
                binding.borderContainer.visibility = View.VISIBLE
                binding.borderContainer.startAnimation(slideUp)
                currentDecorateView = binding.borderContainer
            }, isShowAnim)
        }

        /**
        Show layout tools
         **/
        binding.textEdit.setOnClickListener {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("SelectEditTextTool", bundle)
            // The text tool opens only while a text view is selected; otherwise a warning toast is
            // shown. The editor must already be set, because a null viewState throws here.
            if (currentSelectedViewType == ViewType.TEXT && editor?.viewState!!.currentSelectedView != null) {
                val textLayout = binding.textToolLayout
                slideRight(textLayout)
            } else {
                Toast.makeText(this, getString(R.string.selected_text_warning), Toast.LENGTH_SHORT).show()
            }
        }
        binding.cancelTextTool.setOnClickListener {
            val textLayout = binding.textToolLayout
            slideLeft(textLayout)
            // Closing the text tool also hides whichever sub-panel was open inside it.
            currentTextToolView?.visibility = View.GONE
        }

        binding.adjust.setOnClickListener {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("SelectAdjustTool", bundle)
            // The interstitial request comes before the panel slides in, on every tap of this
            // tool.
            Common.showAdsInterstitiaAd2(this)
            val adjustLayout = binding.adjustToolLayout
            slideRight(adjustLayout)
        }
        binding.cancelAdjustTool.setOnClickListener {
            val adjustLayout = binding.adjustToolLayout
            slideLeft(adjustLayout)
            currentAdjustToolView?.visibility = View.GONE
        }

        binding.decorate.setOnClickListener {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("SelectDecorateTool", bundle)
            Common.showAdsInterstitiaAd2(this)
            val decorateLayout = binding.decorateLayout
            slideRight(decorateLayout)
        }
        binding.cancelDecorateTool.setOnClickListener {
            val decorateLayout = binding.decorateLayout
            slideLeft(decorateLayout)
            // Closing decorate hides the open decorate panel but leaves currentDecorateView set.
            // The next tab tap therefore still runs the slide-down and the 200 ms delay.
            currentDecorateView?.visibility = View.GONE
        }

        binding.filter.setOnClickListener {
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(this).logEvent("SelectFilterTool", bundle)
            Common.showAdsInterstitiaAd2(this)
            val filterLayout = binding.filterLayout
            slideRight(filterLayout)
        }
        // The filter tool has no sub-panel to hide, so only the layout slides out.
        binding.cancelFilterTool.setOnClickListener {
            val filterLayout = binding.filterLayout
            slideLeft(filterLayout)
        }

        binding.showSticker.setOnClickListener {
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
}
