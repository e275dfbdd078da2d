package vn.fenretec.textonphoto.addtext.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import vn.fenretec.textonphoto.addtext.entity.unsplash.UnsplashItem

interface IUnsplashService {
    /**
     * Unsplash "list photos": one page of perPage (max 30) photos, ordered by orderBy
     * (latest, oldest or popular).
     */
    @GET("photos")
    fun getUnsplashPhoto(
        @Query("client_id") clientId: String,
        @Query("per_page") perPage: Int,
        @Query("order_by") orderBy: String
    ): Call<List<UnsplashItem>>
}
