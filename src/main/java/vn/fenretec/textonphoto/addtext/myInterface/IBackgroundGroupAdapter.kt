package vn.fenretec.textonphoto.addtext.myInterface

import android.graphics.Bitmap

/**
 * bitmap is the tapped background image; isPro says whether it is a premium one.
 */
interface IBackgroundGroupAdapter {
    fun clickBackGroundItem(bitmap: Bitmap, isPro: Boolean)
    fun seeAll()
}
