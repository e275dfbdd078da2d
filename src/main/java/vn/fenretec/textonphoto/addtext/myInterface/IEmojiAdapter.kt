package vn.fenretec.textonphoto.addtext.myInterface

/**
 * position is an index into EmojiAdapter.emojisList.
 */
interface IEmojiAdapter {
    fun onEmojiClick(position: Int)
}
