/*
 * Declares the HTTP endpoints that SDKRepository invokes; each returns a Call that runs only once
 * enqueued. A path with a leading slash resolves from the host root, replacing any path in the
 * base URL. A path without one is resolved relative to the base URL's path.
 */
package com.jalbevik.androidmobileconsentsdk.tools

import com.jalbevik.androidmobileconsentsdk.model.GetConsentConfigsResponse
import com.jalbevik.androidmobileconsentsdk.model.GetCountryResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SDKService {
    @GET("/geolocationweb")
    fun getIpAddress(): Call<ResponseBody>

    @GET("/mobile")
    fun getCountryByIP(
        @Query("domain") domain: String,
        @Query("ipaddress") ipaddress: String
    ): Call<GetCountryResponse>

    /**
     * The domain fills the {domain} path segment, and it is URL-encoded by default.
     */
    @GET("content/{domain}/configs")
    fun getConsentConfigs(
        @Path("domain") domain: String,
        @Query("locale") language: String?,
        @Query("state") state: String?,
        @Query("country") country: String?,
        ): Call<GetConsentConfigsResponse>

    /**
     * Gson serializes the map as the JSON body. Void means any response body is discarded.
     */
    @POST("v1/mobile/consents")
    fun submitMobileConsent(
        @Body body: HashMap<String, Any?>): Call<Void>
}
