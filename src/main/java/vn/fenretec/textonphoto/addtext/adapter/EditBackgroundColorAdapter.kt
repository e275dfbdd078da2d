/*
 * Shows a row of color choices whose result goes either to an IColorAdapter or into a new image
 * opened in CreateTextToPhotoActivity. Position 0 opens a color picker popup, and the other
 * positions hold fixed colors. Position 1 is drawn from its own image, and the others are tinted
 * swatches. The isEditBackGround flag is read at tap time to pick the target: the listener, or
 * CreateFile, which renders the color into a PNG in the cache folder off the main thread and then
 * starts the activity with that file's URI. Selection markers are refreshed through a "select"
 * payload sent to every item.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI

import top.defaults.colorpicker.ColorPickerPopup

import vn.fenretec.textonphoto.addtext.CreateTextToPhotoActivity
import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.myInterface.IColorAdapter

class EditBackgroundColorAdapter
    (private val context: Context) : RecyclerView.Adapter<EditBackgroundColorAdapter.ViewHolderItem>() {
    var isEditBackGround: Boolean = false
    // The listener may stay null. Edit-mode taps then still move the marker but report nothing.
    private var listener: IColorAdapter? = null

    private val colors: MutableList<Int> = ArrayList()
    // The starting value is 1, so the marker is on the image-drawn entry before any tap.
    private var selected = 1

    fun setListener(listener: IColorAdapter) {
        this.listener = listener
    }

    init {
        // Index 0 belongs to the picker slot. Its tint is never shown, but its value is used as
        // the picker's initial color. Index 1 holds the value 0, which is passed on unchanged when
        // tapped while its swatch shows the png1 drawable.
        colors.add(ContextCompat.getColor(context, R.color.white))
        colors.add(0)
        colors.add(ContextCompat.getColor(context, R.color.white))
        colors.add(ContextCompat.getColor(context, R.color.red))
        colors.add(ContextCompat.getColor(context, R.color.orange))
        colors.add(ContextCompat.getColor(context, R.color.yellow))
        colors.add(ContextCompat.getColor(context, R.color.purple_pink))
        colors.add(ContextCompat.getColor(context, R.color.green_sky))
        colors.add(ContextCompat.getColor(context, R.color.green_999))
        colors.add(ContextCompat.getColor(context, R.color.light_black))
        colors.add(ContextCompat.getColor(context, R.color.dark_gray))
        colors.add(ContextCompat.getColor(context, R.color.gray))
        colors.add(ContextCompat.getColor(context, R.color.light_orange))
        colors.add(ContextCompat.getColor(context, R.color.lighter_orange))
        colors.add(ContextCompat.getColor(context, R.color.lightest_pink))
        colors.add(ContextCompat.getColor(context, R.color.light_red_pink))
        colors.add(ContextCompat.getColor(context, R.color.dark_red))
        colors.add(ContextCompat.getColor(context, R.color.milk))
        colors.add(ContextCompat.getColor(context, R.color.pink_face))
        colors.add(ContextCompat.getColor(context, R.color.light_purple))
        colors.add(ContextCompat.getColor(context, R.color.dark_purple))
        colors.add(ContextCompat.getColor(context, R.color.sky))
        colors.add(ContextCompat.getColor(context, R.color.blight_sky))
        colors.add(ContextCompat.getColor(context, R.color.darkness_blue))
        colors.add(ContextCompat.getColor(context, R.color.color_background_1))
        colors.add(ContextCompat.getColor(context, R.color.light_blue))
        colors.add(ContextCompat.getColor(context, R.color.blue))
        colors.add(ContextCompat.getColor(context, R.color.light_sky))
        colors.add(ContextCompat.getColor(context, R.color.bold_blue))
        colors.add(ContextCompat.getColor(context, R.color.red_orange))
        colors.add(ContextCompat.getColor(context, R.color.light_pink))
        colors.add(ContextCompat.getColor(context, R.color.pink))
        colors.add(ContextCompat.getColor(context, R.color.dark_pink))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.edit_background_color_item, parent, false)
        return ViewHolderItem(view)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        holder.select.visibility = if (position == selected) View.VISIBLE else View.GONE
        if (position == 0) {
            // Clearing the tint keeps the picker drawable's own colors.
            holder.color.background = ContextCompat.getDrawable(context, R.drawable.color_picker)
            holder.color.backgroundTintList = null
            // This listener is set on the inner color view, not on itemView.
            holder.color.setOnClickListener {
                selected = position
                // The marker moves to the picker slot as soon as the popup opens, whether or not a
                // color is then picked.
                notifyItemRangeChanged(0, itemCount, "select")
                FirebaseAnalytics.getInstance(context).logEvent("ColorPicker", Bundle())
                openColorPicker(holder.itemView)
            }
        } else {
            val color = colors[position]
            // A holder last bound to the picker drops its click listener, so the tap reaches the
            // item view below.
            holder.color.setOnClickListener(null)
            holder.color.isClickable = false
            if (position == 1) {
                holder.color.background = ContextCompat.getDrawable(context, R.drawable.png1)
                holder.color.backgroundTintList = null
            } else {
                // A plain swatch again, whatever image the holder showed before.
                holder.color.setBackgroundResource(android.R.color.white)
                holder.color.backgroundTintList = ColorStateList.valueOf(color)
            }
            // In edit mode a tap moves the marker and reports the captured color. In the other
            // mode the marker stays where it is, and the color is rendered into a file instead.
            holder.itemView.setOnClickListener {
                if (isEditBackGround) {
                    selected = position
                    notifyItemRangeChanged(0, itemCount, "select")
                    if (listener == null) return@setOnClickListener
                    listener!!.onTextClickColor(color)
                } else {
                    FirebaseAnalytics.getInstance(context)
                        .logEvent("SelectColorFromBackGround", Bundle())
                    // A new task is built for each tap, because an AsyncTask instance can be
                    // executed only once.
                    CreateFile(color).execute()
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolderItem,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The base call runs the full bind above, which also resets backgrounds and listeners
        // before the marker is re-applied.
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            for (payload: Any in payloads) {
                if (payload == "select") {
                    holder.select.visibility =
                        if (position == selected) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    private fun openColorPicker(anchor: View) {
        ColorPickerPopup.Builder(context)
            .initialColor(colors[0]) // Set initial color
            .enableBrightness(true) // Enable brightness slider or not
            .enableAlpha(false) // Enable alpha slider or not
            .okTitle(context.getString(R.string.pick))
            .cancelTitle(context.getString(R.string.cancel))
            .showIndicator(true)
            .showValue(true)
            .build()
            .show(anchor, object : ColorPickerPopup.ColorPickerObserver() {
                // Unlike a swatch tap, a picked color does not change selected. The marker was
                // already moved to slot 0 when the popup opened.
                override fun onColorPicked(color: Int) {
                    if (isEditBackGround) {
                        if (listener == null) return
                        listener!!.onTextClickColor(color)
                    } else {
                        FirebaseAnalytics.getInstance(context)
                            .logEvent("SelectColorFromBackGround", Bundle())
                        CreateFile(color).execute()
                    }

                }
            })
    }

    // Renders color into a PNG file and starts CreateTextToPhotoActivity with it. As an inner
    // class, it uses the adapter's context for the dialog, the cache folder and the activity
    // start.
    inner class CreateFile(private val color: Int) : AsyncTask<Void?, URI?, URI?>() {
        /**
         * The dialog is set in onPreExecute, which runs before the other steps, so it is
         * initialized by the time onPostExecute dismisses it.
         */
        private lateinit var dialog: ProgressDialog

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog
                .show(context, "", context.getString(R.string.loading), true)
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg voids: Void?): URI? {
            // Builds a fixed 800 by 1000 canvas filled entirely with the chosen color.
            val bitmap = Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(color)
            // The file is named by the current time in milliseconds. The delete and create below
            // leave an empty file even if that name already exists.
            val file = File(context.cacheDir, "${System.currentTimeMillis()}.png")
            // A failed write closes the file and returns null.
            try {
                file.delete()
                file.createNewFile()
                FileOutputStream(file).use { outputStream ->
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
                    outputStream.write(byteArrayOutputStream.toByteArray())
                    outputStream.flush()
                    byteArrayOutputStream.close()
                }
            } catch (e: IOException) {
                return null
            }
            // Returns a file: URI built from the file's absolute path.
            return file.toURI()
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(uri: URI?) {
            super.onPostExecute(uri)
            dialog.dismiss()
            if (uri == null) {
                Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT).show()
                return
            }
            // The URI is passed as a string under the "bitmap" extra.
            context.startActivity(
                Intent(context, CreateTextToPhotoActivity::class.java)
                    .putExtra("bitmap", uri.toString())
            )
        }
    }

    // color is the view whose background and tint are set for each position. select is the marker
    // the payload bind toggles.
    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var color: View = itemView.findViewById(R.id.color)
        var select: View = itemView.findViewById(R.id.select)
    }
}
