/*
 * Shows remote image URLs as Glide thumbnails. A tap logs an analytics event and starts a
 * CreateFile task, which downloads the full image on a worker thread and re-encodes it as a JPEG
 * in the app cache. On success it opens CreateTextToPhotoActivity with the file's URI; on failure
 * it shows a toast. A progress dialog covers the download and closes 200 ms after the result is
 * handled. CreateFile is an inner class, so it uses the adapter's context for the dialog, the
 * cache directory and starting the activity.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

import vn.fenretec.textonphoto.addtext.CreateTextToPhotoActivity
import vn.fenretec.textonphoto.addtext.R

/**
 * Item positions follow the order of urls, one item per entry. The same context also shows the
 * ProgressDialog and starts the editor activity.
 */
class UnSplashBackgroundAdapter(
    private val context: Context,
    private val urls: List<String>,
) : RecyclerView.Adapter<UnSplashBackgroundAdapter.ViewHolderItem>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.background_item, parent, false)
        return ViewHolderItem(view)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val url = urls[position]
        // Only the thumbnail loads here; the full-size download waits for a tap.
        Glide.with(context).load(url).into(holder.background)
        // A separate CreateFile runs on every tap, so repeated taps start separate downloads, each
        // with its own cache file.
        holder.itemView.setOnClickListener {
            FirebaseAnalytics.getInstance(context).apply {
                logEvent("SelectPhotoFromUnSplash", Bundle())
            }
            // execute runs onPreExecute on the main thread, then doInBackground on a worker
            // thread, then onPostExecute back on the main thread with the returned URI.
            CreateFile(url).execute()
        }
    }

    override fun getItemCount() = urls.size

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var background: ImageView = itemView.findViewById(R.id.background)
    }

    @Suppress("DEPRECATION")
    inner class CreateFile(private val url: String) : AsyncTask<Void, URI, URI>() {
        /**
         * Set in onPreExecute, which always runs before onPostExecute, so dismiss finds it
         * initialized.
         */
        private lateinit var dialog: ProgressDialog

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialog.show(
                context,
                "",
                context.getString(R.string.downloading),
                true
            )
        }

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: Void?): URI? {
            // Stays null unless the download, decode and write all finish.
            var result: URI? = null
            // Naming by the current time in milliseconds gives each download its own cache file.
            val file = File(context.cacheDir, "${System.currentTimeMillis()}.jpg")
            // If the stream cannot be decoded, decodeStream returns null and compress throws a
            // NullPointerException. That exception and any IOException leave result null, which
            // leads to the failure toast, and remove the file.
            try {
                val httpURLConnection = URL(url).openConnection() as HttpURLConnection
                httpURLConnection.doInput = true
                httpURLConnection.connect()
                // The connection is let go once the image is read.
                val bitmap = try {
                    httpURLConnection.inputStream.use { BitmapFactory.decodeStream(it) }
                } finally {
                    httpURLConnection.disconnect()
                }
                // Deleting first means createNewFile starts from an empty file.
                file.delete()
                file.createNewFile()
                FileOutputStream(file).use { fileOutputStream ->
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    // Quality 100 re-encodes whatever format arrived as JPEG, which matches the
                    // .jpg file name.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                    fileOutputStream.write(byteArrayOutputStream.toByteArray())
                    fileOutputStream.flush()
                    byteArrayOutputStream.close()
                }
                // Set only after the stream is flushed and closed, so a non-null result points to
                // a complete file.
                result = file.toURI()
            } catch (e: IOException) {
                file.delete()
            } catch (e: NullPointerException) {
                file.delete()
            }
            return result
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: URI?) {
            super.onPostExecute(result)
            if (result != null) {
                // The extra named "bitmap" carries the file URI as a String, not a Bitmap.
                context.startActivity(
                    Intent(context, CreateTextToPhotoActivity::class.java).putExtra("bitmap", result.toString())
                )
            } else {
                Toast.makeText(context, context.getString(R.string.download_fail), Toast.LENGTH_SHORT).show()
            }
            // The no-argument Handler binds to the current thread's looper, which is the main
            // thread here.
            Handler().postDelayed({
                dialog.dismiss()
            }, 200)
        }
    }
}
