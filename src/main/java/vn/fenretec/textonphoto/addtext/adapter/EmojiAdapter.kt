/*
 * Builds an emoji picker: a shared list of emoji strings, converted once from hex code-point
 * strings in a string-array resource, is shown one per row. Tapping a row reports its index to
 * IEmojiAdapter. isGrid chooses between two item layouts when holders are created.
 */
package vn.fenretec.textonphoto.addtext.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import vn.fenretec.textonphoto.addtext.App
import vn.fenretec.textonphoto.addtext.R
import vn.fenretec.textonphoto.addtext.myInterface.IEmojiAdapter

class EmojiAdapter(private val adapter: IEmojiAdapter) : RecyclerView.Adapter<EmojiAdapter.ViewHolderItem>() {

    /**
     * Read only in onCreateViewHolder, so set it before the RecyclerView creates holders; holders
     * that already exist keep their layout.
     */
    var isGrid = false;

    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var text: TextView = itemView.findViewById(R.id.emoji)
    }

    override fun getItemCount(): Int {
        return emojisList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        return if (isGrid)
            ViewHolderItem(LayoutInflater.from(parent.context).inflate(R.layout.grid_emoji_item, parent, false))
        else
            ViewHolderItem(LayoutInflater.from(parent.context).inflate(R.layout.emoji_item, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        holder.text.text = emojisList[position]
        // The listener reports the index captured at bind time, which indexes emojisList because
        // getItemCount is based on that list.
        holder.itemView.setOnClickListener {
            adapter.onEmojiClick(position)
        }
    }

    companion object {
        /**
         * Built once when the companion is first initialised and shared by every adapter instance;
         * App.appContext must be non-null by then or the !! below throws NullPointerException.
         */
        var emojisList = getEmojis(App.appContext)
        private fun getEmojis(context: Context?): java.util.ArrayList<String> {
            val convertedEmojiList = java.util.ArrayList<String>()
            val emojiList = context!!.resources.getStringArray(R.array.photo_editor_emoji)
            for (emojiUnicode in emojiList) {
                convertedEmojiList.add(convertEmoji(emojiUnicode))
            }
            return convertedEmojiList
        }

        // Parses the hex code point after the two-character prefix; returns "" if it is not valid hex
        private fun convertEmoji(emoji: String): String {
            var returnedEmoji = ""
            try {
                // Example: two prefix characters followed by "1F600" parse to 128512, which is
                // above 0xFFFF, so toChars returns a two-char surrogate pair.
                val convertEmojiToInt = emoji.substring(2).toInt(16)
                returnedEmoji = String(Character.toChars(convertEmojiToInt))
            } catch (e: NumberFormatException) {
            }
            return returnedEmoji
        }
    }
}
