/*
 * Shows a row or grid of preset background colors, with slot 0 replaced by a button that opens a
 * free color picker. A tap on a swatch, or a color picked in the popup, takes one of two paths
 * chosen by isEditBackGround. When it is true, the color goes to the IColorAdapter listener. When
 * it is false, CreateFile paints a plain 800×1000 PNG in the cache dir on a background thread,
 * then starts CreateTextToPhotoActivity with that file's URI. In edit mode a tap does nothing
 * until setListener has been called.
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
import java.util.ArrayList

import top.defaults.colorpicker.ColorPickerPopup

import vn.fenretec.textonphoto.addtext.CreateTextToPhotoActivity
import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.myInterface.IColorAdapter

class BackgroundColorAdapter(private val context: Context, private val isGrid: Boolean) :
        RecyclerView.Adapter<BackgroundColorAdapter.ViewHolderItem>() {
    /**
     * Preset values are resolved once from resources, and the list index is the adapter position.
     * getItemCount counts every entry, but entry 0 is never drawn as a swatch because position 0
     * shows the picker button instead.
     */
    private val colors = ArrayList<Int>()
    init {
        colors.add(ContextCompat.getColor(context, R.color.white))
        colors.add(ContextCompat.getColor(context, R.color.light_blue))
        colors.add(ContextCompat.getColor(context, R.color.pink))
        colors.add(ContextCompat.getColor(context, R.color.light_red_pink))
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
        colors.add(ContextCompat.getColor(context, R.color.dark_red))
        colors.add(ContextCompat.getColor(context, R.color.milk))
        colors.add(ContextCompat.getColor(context, R.color.pink_face))
        colors.add(ContextCompat.getColor(context, R.color.light_purple))
        colors.add(ContextCompat.getColor(context, R.color.dark_purple))
        colors.add(ContextCompat.getColor(context, R.color.sky))
        colors.add(ContextCompat.getColor(context, R.color.blight_sky))
        colors.add(ContextCompat.getColor(context, R.color.darkness_blue))
        colors.add(ContextCompat.getColor(context, R.color.color_background_1))
        colors.add(ContextCompat.getColor(context, R.color.blue))
        colors.add(ContextCompat.getColor(context, R.color.light_sky))
        colors.add(ContextCompat.getColor(context, R.color.bold_blue))
        colors.add(ContextCompat.getColor(context, R.color.red_orange))
        colors.add(ContextCompat.getColor(context, R.color.light_pink))
        colors.add(ContextCompat.getColor(context, R.color.dark_pink))

    }

    /**
     * Read at tap time, not at bind time, so changing it alters what the next tap does without any
     * rebind.
     */
    var isEditBackGround = false

    /**
     * Optional; while it is null, taps in edit mode have no effect.
     */
    private var listener: IColorAdapter? = null
    fun setListener(listener: IColorAdapter) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {

        var view: View
        // isGrid is fixed at construction, so every holder of one adapter uses the same layout.
        // Both layouts must contain a view with id color.
        if (isGrid) {
            view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.grid_backgroud_color_item, parent, false)
        } else{
            view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.background_color_item, parent, false)
        }
        return ViewHolderItem(view)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        // The first item opens the custom color picker
        if (position == 0) {
            holder.color.background = ContextCompat.getDrawable(context, R.drawable.color_picker)
            // Clears any tint left from an earlier bind as a swatch, so the picker drawable shows
            // its own colors.
            holder.color.backgroundTintList = null
            holder.color.setOnClickListener {
                FirebaseAnalytics.getInstance(context).logEvent("ColorPicker", Bundle())
                openColorPicker(holder.itemView)
            }
        }
        else {
            val color = colors[position]
            // A holder last bound to the picker drops its drawable and its click listener, so the
            // tap reaches the item view below.
            holder.color.setBackgroundResource(android.R.color.white)
            holder.color.setOnClickListener(null)
            holder.color.isClickable = false
            holder.color.backgroundTintList = ColorStateList.valueOf(color)
            // The tap is taken on the whole item view and captures this position's color. A later
            // bind of the holder to another swatch replaces the listener with one for that color.
            holder.itemView.setOnClickListener {
                if (isEditBackGround) {
                    // When listener is null, the ?. call yields null and the elvis returns from
                    // the lambda, so nothing happens.
                    listener?.onTextClickColor(color) ?: return@setOnClickListener
                } else {
                    FirebaseAnalytics.getInstance(context).logEvent("SelectColorFromBackGround", Bundle())
                    // Each tap builds a new task, because an AsyncTask instance can be executed
                    // only once.
                    CreateFile(color).execute()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    class ViewHolderItem(itemView: View): RecyclerView.ViewHolder(itemView){
        var color = itemView.findViewById<View>(R.id.color)
    }

    /**
     * view is the anchor the popup is shown against. The picker opens on the first preset color,
     * with a brightness control and no alpha control.
     */
    private fun openColorPicker(view: View){
        ColorPickerPopup.Builder(context).initialColor(colors[0]).enableBrightness(true)
            .enableAlpha(false).okTitle(context.getString(R.string.pick))
            .cancelTitle(context.getString(R.string.cancel)).showIndicator(true)
            .showValue(true).build().show(view, object : ColorPickerPopup.ColorPickerObserver() {
                // Runs when the user confirms with the pick button and follows the same two paths
                // as a swatch tap, using the picked color instead of a preset.
                override fun onColorPicked(color: Int) {
                    if (isEditBackGround) {
                        listener?.onTextClickColor(color) ?: return
                    } else {
                        FirebaseAnalytics.getInstance(context).logEvent("SelectColorFromBackGround", Bundle())
                        CreateFile(color).execute()
                    }
                }
            })
    }

    /**
     * Declared inner so it can use the adapter's context for the dialog, the cache dir and the
     * activity start. onPreExecute shows the dialog on the main thread, doInBackground writes the
     * file off it, and onPostExecute dismisses the dialog and acts on the result.
     */
    inner class CreateFile(private val color: Int) : AsyncTask<Void, URI, URI?>() {
        /**
         * Assigned in onPreExecute, which AsyncTask runs before onPostExecute, so dismiss finds it
         * initialized.
         */
        private lateinit var dialog: ProgressDialog
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog.show(context, "", context.getString(R.string.loading), true)
        }

        override fun doInBackground(vararg params: Void?): URI? {
            // ARGB_8888 uses 4 bytes per pixel, so this bitmap holds 800 × 1000 × 4 = 3,200,000
            // bytes before compression.
            val bitmap = Bitmap.createBitmap(800, 1000, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(color)
            // The name is the current time in milliseconds, so two tasks started in the same
            // millisecond share a file. The delete() below clears anything already stored under
            // the name.
            val file = File(context.cacheDir, System.currentTimeMillis().toString() + ".png")
            // A failed write closes the file and returns null.
            try {
                file.delete()
                file.createNewFile()
                FileOutputStream(file).use { os ->
                    val bos = ByteArrayOutputStream()
                    // PNG is lossless, so the quality value 100 does not change the output. The
                    // whole image is buffered in memory, then written to the file in one call.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                    os.write(bos.toByteArray())
                    os.flush()
                    bos.close()
                }
            } catch (e: IOException) {
                return null
            }
            // The receiving activity gets this URI as a string in the "bitmap" extra.
            return file.toURI()
        }

        override fun onPostExecute(result: URI?) {
            super.onPostExecute(result)
            dialog.dismiss()
            // null comes only from the IOException path; the user then sees a short toast and no
            // activity starts.
            if (result == null) {
                Toast.makeText(context, context.getString(R.string.load_fail), Toast.LENGTH_SHORT).show()
                return
            }
            context.startActivity(Intent(context, CreateTextToPhotoActivity::class.java).putExtra("bitmap", result.toString()))
        }
    }
}
