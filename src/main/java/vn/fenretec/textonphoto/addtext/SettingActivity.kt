/*
 * Runs the settings screen, whose buttons share a store link to the app, open its store listing
 * for rating, open a feedback dialog or open the privacy policy page. onCreate builds the binding,
 * sets up the status bar, hides the bottom bar, logs a screen event and then calls initEvents to
 * attach the listeners. The share and rate links are built from packageName, so they follow the
 * installed package id rather than a fixed string. The feedback dialog keeps Send disabled until
 * the typed text reaches a minimum length and shows a live character counter.
 */
package vn.fenretec.textonphoto.addtext

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import com.google.firebase.analytics.FirebaseAnalytics
import vn.fenretec.textonphoto.addtext.databinding.ActivitySettingBinding
import vn.fenretec.textonphoto.addtext.utils.Common
import vn.fenretec.textonphoto.addtext.utils.MyUtil

class SettingActivity : AppCompatActivity() {
    private var _binding: ActivitySettingBinding? = null
    /**
     * Throws if read before onCreate assigns _binding.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySettingBinding.inflate(layoutInflater)
        MyUtil.setUpStatusBar(this)
        setContentView(binding.root)
        Common.hideBottomBar(this)

        val bundle = Bundle()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        mFirebaseAnalytics.logEvent("SettingActivity",bundle)
        initEvents()
    }

    private fun initEvents() {
        binding.back.setOnClickListener {
            finish()
        }

        binding.share.setOnClickListener {
            val sendIntent= Intent()
            sendIntent.action = Intent.ACTION_SEND
            // The shared text is the store web link for this package, sent as plain text to
            // whichever app the user picks.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${packageName}")
            Log.d("shareapp", packageName)
            sendIntent.type = "text/plain"
            startActivity(Intent.createChooser(sendIntent,resources.getString(R.string.share_with_friend)))
        }

        binding.rate.setOnClickListener {
            // The market scheme needs an installed store app; without one, the store's web page
            // opens.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${packageName}")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")))
            }
        }

        binding.feedback.setOnClickListener {
            openFeedbackDialog()
        }

        // Opens the page in any app that handles ACTION_VIEW for web links.
        binding.privacyPolicy.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-publisher.example/privacy-policy.html")))
        }
    }
    private fun openFeedbackDialog(){
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.feedback_dialog)
        // With no window the method returns and no dialog is shown.
        val window = dialog.window ?: return
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // window.attributes hands back the window's own params object, so this animation and the
        // gravity below both take effect when the attributes are assigned back.
        window.attributes.windowAnimations = R.style.DialogAnimation
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val windowAttribute = window.attributes
        windowAttribute.gravity = Gravity.CENTER
        window.attributes = windowAttribute

        val cancel = window.findViewById<AppCompatButton>(R.id.cancel_feedback)
        val exp = window.findViewById<EditText>(R.id.exp_input)
        val length = window.findViewById<TextView>(R.id.length_input)
        val send = window.findViewById<AppCompatButton>(R.id.send_feedback)

        // The text watcher fires only on edits, so Send stays off until the user types enough.
        send.setEnabled(false)
        cancel.setOnClickListener {
            dialog.dismiss()
        }

        exp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // The counter reads length over 300, so 25 typed characters show "25/300"; typing
                // the 20th character enables Send, and deleting back to 19 disables it again.
                val currentLength = exp.text.length
                length.text = currentLength.toString() + "/300"
                // Sending needs at least 20 characters.
                send.setEnabled(currentLength > 19)
            }
        })

        send.setOnClickListener {
            dialog.dismiss()
        }

        // Back presses and outside taps do not close the dialog; only Cancel or Send dismiss it.
        dialog.setCancelable(false)
        dialog.show()
    }
}
