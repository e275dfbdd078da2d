/*
 * Holds the image links of one photo under the raw, full, regular, small and thumb keys; the
 * fragment reads only regular.
 */
package vn.fenretec.textonphoto.addtext.entity.unsplash

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Urls (
 @SerializedName("raw") var raw : String,
 @SerializedName("full") var full : String,
 @SerializedName("regular") var regular : String,
 @SerializedName("small") var small : String,
 @SerializedName("thumb") var thumb : String
) {
}
