/*
 * Holds one photo record as Gson reads it from a JSON list of Unsplash photos, each property bound
 * to its JSON key by @SerializedName. Of the nested objects, only urls gets its own class; links,
 * sponsorship, slug and user stay as Any.
 */
package vn.fenretec.textonphoto.addtext.entity.unsplash

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class UnsplashItem (
 @SerializedName("id") var id : String,
 @SerializedName("created_at") var createdAt : String,
 @SerializedName("updated_at") var updatedAt : String,
 @SerializedName("width") var width : Int,
 @SerializedName("height") var height : Int,
 @SerializedName("color") var color : String,
 @SerializedName("description") var description : String,
 @SerializedName("urls") var urls : Urls,
 @SerializedName("links") var Links : Any,
 @SerializedName("categories") var categories : List<Any>? = null,
 @SerializedName("sponsored") var sponsored : Boolean,
 @SerializedName("sponsored_by") var sponsoredBy : Any,
 @SerializedName("sponsored_impressions_id") var sponsoredImpressionsId : Any,
 @SerializedName("likes") var likes : Int,
 @SerializedName("liked_by_user") var likedByUser : Boolean,
 @SerializedName("current_user_collections") var currentUserCollections : List<Any>? = null,
 @SerializedName("slug") var slug : Any,
 @SerializedName("user") var user : Any
) {}
