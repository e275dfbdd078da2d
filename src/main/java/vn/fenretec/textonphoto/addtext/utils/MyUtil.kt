package vn.fenretec.textonphoto.addtext.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.MediaScannerConnection
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object MyUtil {

    /**
     * Only touches the window, so it may run before setContentView.
     */
    fun setUpStatusBar(activity: Activity) {
        val window = activity.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun dpToPixel(context: Context, dp: Float): Float {
        return dp * context.resources.displayMetrics.density
    }

    /**
     * Image files of one assets folder as "folder/name", sorted by name so that indexes (pro
     * badges) stay the same. A missing folder gives an empty list.
     */
    fun getAllNameImageByType(context: Context, folder: String): List<String> {
        val names = try {
            context.assets.list(folder) ?: emptyArray()
        } catch (e: IOException) {
            e.printStackTrace()
            emptyArray()
        }
        return names.filter { it.substringAfterLast('.').lowercase() in IMAGE_EXTENSIONS }
            .sorted()
            .map { "$folder/$it" }
    }

    /**
     * Null if the asset can't be opened or decoded.
     */
    fun getBitmapFromAsset(context: Context, path: String): Bitmap? {
        return try {
            context.assets.open(path).use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Asks the media scanner to add the file to MediaStore, or to drop it if it was deleted.
     */
    fun refreshGallery(context: Context, file: File) {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
    }

    /**
     * PNG (keeps transparency), then Base64.
     */
    fun getStringFromBitmap(bitmap: Bitmap): String {
        return Base64.encodeToString(fromBitmap(bitmap), Base64.DEFAULT)
    }

    /**
     * Inverse of getStringFromBitmap. Null for null or undecodable data.
     */
    fun getBitmapFromString(data: String?): Bitmap? {
        if (data == null) return null
        return try {
            toBitmap(Base64.decode(data, Base64.DEFAULT))
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes data to filesDir/fileName, replacing the file.
     */
    fun writeToFile(context: Context, data: String, fileName: String) {
        try {
            File(context.filesDir, fileName).writeText(data)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Content of filesDir/fileName, or null if it can't be read.
     */
    fun readFromFile(context: Context, fileName: String): String? {
        return try {
            File(context.filesDir, fileName).readText()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * PNG bytes, so decorations keep their alpha.
     */
    fun fromBitmap(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

    fun toBitmap(bytes: ByteArray): Bitmap? {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Makes each occurrence of each link text in the TextView clickable, calling its listener.
     */
    fun makeLinks(textView: TextView, vararg links: Pair<String, View.OnClickListener>) {
        val spannableString = SpannableString(textView.text)
        for (link in links) {
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    link.second.onClick(view)
                }
            }
            var start = textView.text.indexOf(link.first)
            while (link.first.isNotEmpty() && start >= 0) {
                spannableString.setSpan(clickableSpan, start, start + link.first.length, 0)
                start = textView.text.indexOf(link.first, start + link.first.length)
            }
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    private val IMAGE_EXTENSIONS = listOf("png", "jpg", "jpeg", "webp")
}
