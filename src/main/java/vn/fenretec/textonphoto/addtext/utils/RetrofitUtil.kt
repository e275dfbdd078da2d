package vn.fenretec.textonphoto.addtext.utils

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit for the Unsplash API. The JVM system property unsplash.base_url replaces the base URL
 * (e.g. a local server for tests).
 */
object RetrofitUtil {
    val retrofit: Retrofit? = Retrofit.Builder()
        .baseUrl(System.getProperty("unsplash.base_url", "https://api.unsplash.com/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
