package vn.fenretec.textonphoto.addtext

import android.os.Handler
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import ja.burhanrashid52.photoeditor.ClearHelperBoxListener
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.OnRemoveWaterMaskListener
import ja.burhanrashid52.photoeditor.OnSelectedTextListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.ViewType
import vn.fenretec.textonphoto.addtext.adapter.Font
import vn.fenretec.textonphoto.addtext.custom.MySpan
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

// Text-editing screen: shows and hides the tool panels with animations and applies font,
// colour and shadow changes to the currently selected view.
class CreateTextToPhotoActivity : AppCompatActivity(), OnPhotoEditorListener, OnSelectedTextListener,
    OnRemoveWaterMaskListener, ClearHelperBoxListener, Properties, ITextToolAdapter,
    IFontAdapter, IColorAdapter, IAdjustAdapter, IFilterAdapter, IStickerAdapter, IEmojiAdapter,
    IQuoteAdapter {

    var editor: PhotoEditor? = null
    private var currentTextToolView: View? = null
    private var currentDecorateView: View? = null
    private lateinit var slideUp: Animation
    private lateinit var slideDown: Animation
    private lateinit var slideLeft: Animation
    private lateinit var slideRight: Animation

    private fun slideRight(view: View) {
        Log.d("bacdz", "b")
        view.visibility = View.VISIBLE
        view.startAnimation(slideRight)
        // The main tool row stays visible for 350 ms so it remains behind the panel while it
        // slides in.
        Handler().postDelayed({
            binding.mainToolContainer.visibility = View.INVISIBLE
        }, 350)
    }

    private fun slideLeft(view: View) {
        view.startAnimation(slideLeft)
        // Set GONE right after starting the animation, and the main tool row returns at once, not
        // after a delay.
        view.visibility = View.GONE
        binding.mainToolContainer.visibility = View.VISIBLE
    }

    /**
     * Rebuilds from the plain string, so every existing span is dropped and one MySpan covers the
     * whole text; empty text gets a zero-length span.
     */
    private fun removeSpans(text: TextView) {
        val string = SpannableString(text.text.toString())
        string.setSpan(MySpan(), 0, string.length, 0)
        text.text = string
    }

    //==============================================================================================

    override fun onTextToolClick(type: String) {
        // Requires editor to be set; the !! throws otherwise. With nothing selected, no panel is
        // touched.
        if (editor?.viewState!!.isNothingSelected) {
            Toast.makeText(
                this, getString(R.string.selected_text_warning),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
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
     * a textTv child.
     */
    override fun onFontClicked(font: Font) {
        var root: View? = editor?.viewState?.currentSelectedView
        if (root != null)
            (editor?.viewState?.currentSelectedView)?.let {
                it.findViewById<TextView>(R.id.textTv)?.let { it1 ->
                    it1.typeface = font.typeface
                    it1.tag = font.name
                }
            }
    }

    override fun onTextClickColor(color: Int) {
        var root: View? = editor?.viewState?.currentSelectedView
        if (root != null)
            root.findViewById<TextView>(R.id.textTv)?.setTextColor(color)
    }

    @Suppress("DEPRECATION")
    override fun onShadowClickColor(color: Int) {
        var root: View? = editor?.viewState?.currentSelectedView
        if(root != null) {
            var textTv = root.findViewById<TextView>(R.id.textTv)
            if (textTv != null) {
                // Radius and both offsets are textSize / 18, so the shadow scales with the text:
                // 36 px text gives 2 px.
                textTv.setShadowLayer(
                    textTv.textSize / 18f, textTv.textSize / 18f, textTv.textSize / 18f,
                    color
                )
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onLineClickColor(color: Int) {
        var root: View? = editor?.viewState?.currentSelectedView
        if(root != null) {
            // Uses the type recorded by onSelected, so line colour only applies while a DECORATE
            // view is selected.
            if (currentSelectedViewType == ViewType.DECORATE) {
                var line = root.findViewById<ImageView>(R.id.myImgView)
                if (line != null) {
                    line.setColorFilter(color)
                    // The colour int is kept in the tag as well as applied as a filter.
                    line.tag = color
                }
            }
        }
    }

    /**
     * Opens the text dialog with the selected view's plain text; nothing opens if there is no
     * selection or no textTv.
     */
    override fun onClick() {
        var root: View? = editor?.viewState?.currentSelectedView
        if (root != null) {
            var textTv = root.findViewById<TextView>(R.id.textTv)
            if (textTv != null) {
                openToolTextDialog(textTv.text.toString())
            }
        }
    }

    //==============================================================================================
    private var currentSelectedViewType: ViewType = ViewType.TEXT
    private var isStart = true
    /**
     * The first selection callback is ignored entirely, so the type stays TEXT and no panel moves
     * until the second call.
     */
    override fun onSelected(viewType: ViewType) {
        if (isStart) {
            isStart = false
            return
        }
        currentSelectedViewType = viewType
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
            // Slides the text tools back in only if they were hidden; the decorate colour panel is
            // hidden without animation.
            if (binding.textToolLayout.visibility == View.GONE) {
                slideRight(binding.textToolLayout)
            }
            if(currentDecorateView != null) {
                currentDecorateView!!.visibility = View.GONE
            }
        }
    }

    //==============================================================================================
}
