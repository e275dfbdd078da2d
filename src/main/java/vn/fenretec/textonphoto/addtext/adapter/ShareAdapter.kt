/*
 * Lists fixed share targets for one saved photo and sends that photo to the chosen target. The
 * init block fills the target list once. Each bind sets up the row and a click listener that wraps
 * the file at photoPath in a content URI and sends it as a PNG. Row 0 opens the system chooser;
 * every other row sends directly to its app's package and, when that app can't take the intent,
 * opens its store page instead. All launches go through startActivityLogged.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.safedk.android.utils.Logger
import java.io.File
import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.entity.AppToShare

class ShareAdapter(private var context: Context, private val photoPath: String) : RecyclerView.Adapter<ShareAdapter.ViewHolderItem>() {
    /**
     * Order matters: index 0 must stay the entry with the empty package name, because bind and
     * click both treat position 0 as the chooser row.
     */
    private val apps: MutableList<AppToShare> = ArrayList()

    init {
        apps.add(AppToShare(R.drawable.ic_baseline_share_24, context.getString(R.string.other), ""))
        apps.add(AppToShare(R.drawable.instagram, "Instagram", "com.instagram.android"))
        apps.add(AppToShare(R.drawable.facebook, "Facebook", "com.facebook.katana"))
        apps.add(AppToShare(R.drawable.messager, "Messenger", "com.facebook.orca"))
        apps.add(AppToShare(R.drawable.whatsapp, "Whatsapp", "com.whatsapp"))
        apps.add(AppToShare(R.drawable.gmail, "Mail", "com.google.android.gm"))
        apps.add(AppToShare(R.drawable.drive, "Drive", "com.google.android.apps.docs"))
    }

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(R.id.icon)
        var name: TextView = itemView.findViewById(R.id.name)
        var share: ImageView = itemView.findViewById(R.id.share)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.app_to_share, parent, false)
        return ViewHolderItem(view)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val app = apps[position]
        // Row 0 shows the generic share glyph in the share view, while the other rows load their
        // drawable into the icon view through Glide.
        if (position == 0) {
            holder.share.visibility = View.VISIBLE
            holder.icon.visibility = View.GONE
        } else {
            holder.share.visibility = View.GONE
            holder.icon.visibility = View.VISIBLE
            Glide.with(context)
                    .load(app.icon)
                    .into(holder.icon)
        }
        holder.name.text = app.name
        holder.itemView.setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/png"
            // Passes the file as a content URI under this authority rather than as a raw path;
            // getUriForFile throws IllegalArgumentException when the path lies outside the
            // provider's configured roots.
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "vn.fenretec.textonphoto.addtext.provider", File(photoPath)))
            if (position == 0) {
                // Row 0 has an empty package name, so the chooser lets the user pick any app that
                // accepts image/png.
                startActivityLogged(context, Intent.createChooser(shareIntent, "Share using"))
            } else {
                // Restricting the intent to one package makes a missing app raise
                // ActivityNotFoundException instead of falling back to a chooser, which the catch
                // below relies on.
                shareIntent.setPackage(app.packageName)
                try {
                    startActivityLogged(context, shareIntent)
                } catch (anfe: ActivityNotFoundException) {
                    // Target app is not installed: open its store page instead, on the web when no
                    // store app is there
                    try {
                        startActivityLogged(context, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)))
                    } catch (e: ActivityNotFoundException) {
                        startActivityLogged(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.packageName)))
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return apps.size
    }

    companion object {
        /**
         * Writes a fixed debug log line, then starts the intent; a null intent is ignored after
         * logging. Exceptions from startActivity propagate to the caller, which the share fallback
         * depends on.
         */
        @JvmStatic
        fun startActivityLogged(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}
