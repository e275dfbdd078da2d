/*
 * Listener receiving a tapped sticker bitmap with its ImageType.
 */
package vn.fenretec.textonphoto.addtext.myInterface

import android.graphics.Bitmap

import vn.fenretec.textonphoto.addtext.entity.ImageType

interface IStickerAdapter {
    fun onStickClick(sticker: Bitmap, imageType: ImageType)
}
