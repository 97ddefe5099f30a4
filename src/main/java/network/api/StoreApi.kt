/*
 * Describes each HTTP call as a suspending Retrofit method: Retrofit builds the request from the
 * annotations, and the caller gets the decoded response or a thrown error. Parameters marked
 * EnumQuery go through JsonQueryConverterFactory and are sent under their JSON names. Other query
 * values are left to Retrofit's string conversion. A nullable query or header argument that is
 * null is dropped from the request. Only the sign-in calls declare Client-Id, and only the three
 * token calls also declare Client-Secret.
 */
package network.api

import com.dalnotec.template.core.model.AuthMethod
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.network.request.auth.GetGuestTokenRequest
import com.dalnotec.template.core.network.request.auth.RefreshTokenRequest
import com.dalnotec.template.core.network.request.auth.RegisterAsGuestRequest
import com.dalnotec.template.core.network.request.auth.RegisterWithEmailRequest
import com.dalnotec.template.core.network.request.auth.ResendOtpRequest
import com.dalnotec.template.core.network.request.auth.VerifyOtpRequest
import com.dalnotec.template.core.network.response.BrandConfigurationResponse
import com.dalnotec.template.core.network.response.CategoryListResponse
import com.dalnotec.template.core.network.response.HomeCarouselListResponse
import com.dalnotec.template.core.network.response.HomePopularProductListResponse
import com.dalnotec.template.core.network.response.LocationListResponse
import com.dalnotec.template.core.network.response.MasterProductDetailsResponse
import com.dalnotec.template.core.network.response.ProductDetailsResponse
import com.dalnotec.template.core.network.response.ProductListResponse
import com.dalnotec.template.core.network.response.RouteResponse
import com.dalnotec.template.core.network.response.StoreDetailResponse
import com.dalnotec.template.core.network.response.StoreListResponse
import com.dalnotec.template.core.network.response.StoreTimeSlotsResponse
import com.dalnotec.template.core.network.response.auth.OAuthTokenResponse
import com.dalnotec.template.core.network.response.auth.RegistrationSubmissionResponse
import com.dalnotec.template.core.network.response.auth.ResendOtpResponse

import network.annotation.EnumQuery

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for sign-in, brand configuration, home, catalogue, store and map calls, on the
 * same base URL and path scheme as [ShopApi].
 */
interface StoreApi {

    /**
     * The account details travel in the body, while authMethod rides in the URL under its JSON
     * name.
     */
    @POST("v1/register")
    suspend fun registerWithEmail(
        @Header("Client-Id") clientId: String,
        @EnumQuery @Query("authMethod") authMethod: AuthMethod,
        @Body request: RegisterWithEmailRequest
    ): RegistrationSubmissionResponse

    /**
     * The fixed guest=true stays in the relative URL and Retrofit appends authMethod after it,
     * giving v1/register?guest=true&authMethod=<JSON name>.
     */
    @POST("v1/register?guest=true")
    suspend fun registerAsGuest(
        @Header("Client-Id") clientId: String,
        @EnumQuery @Query("authMethod") authMethod: AuthMethod,
        @Body request: RegisterAsGuestRequest
    ): RegistrationSubmissionResponse

    /**
     * Sends no authMethod and no Client-Secret: only the client id and the body.
     */
    @POST("v1/oauth/otp")
    suspend fun resendOtp(
        @Header("Client-Id") clientId: String,
        @Body request: ResendOtpRequest
    ): ResendOtpResponse

    /**
     * verifyOtp, getGuestToken and refreshToken share one token endpoint; the grantType of the
     * body tells them apart.
     */
    @POST("v1/oauth/token")
    suspend fun verifyOtp(
        @Header("Client-Id") clientId: String,
        @Header("Client-Secret") clientSecret: String,
        @Body request: VerifyOtpRequest
    ): OAuthTokenResponse

    /**
     * Needs the same Client-Id and Client-Secret pair as verifyOtp; only the body type differs.
     */
    @POST("v1/oauth/token")
    suspend fun getGuestToken(
        @Header("Client-Id") clientId: String,
        @Header("Client-Secret") clientSecret: String,
        @Body request: GetGuestTokenRequest
    ): OAuthTokenResponse

    /**
     * Declares no Authorization header of its own; only the body sets this call apart from the
     * other two token calls.
     */
    @POST("v1/oauth/token")
    suspend fun refreshToken(
        @Header("Client-Id") clientId: String,
        @Header("Client-Secret") clientSecret: String,
        @Body request: RefreshTokenRequest
    ): OAuthTokenResponse

    /**
     * Takes no arguments, so every call sends the same request.
     */
    @GET("v1/brand-configuration")
    suspend fun getBrandConfiguration(): BrandConfigurationResponse

    /**
     * platform is a plain String, not an EnumQuery value, so its text is sent as given,
     * URL-encoded.
     */
    @GET("v1/home-carousel")
    suspend fun getHomeCarousel(
        @Query("platform") platform: String
    ): HomeCarouselListResponse

    /**
     * A null mode leaves the fulfillmentMethod query parameter out.
     */
    @GET("v1/stores/{storeId}/popular-products")
    suspend fun getPopularProducts(
        @Path("storeId") storeId: String,
        @EnumQuery @Query("fulfillmentMethod") mode: FulfillmentMethod?
    ): HomePopularProductListResponse

    /**
     * Both paging values are required; page 2 with pageSize 20 gives ?page=2&perPage=20.
     */
    @GET("v1/categories")
    suspend fun getCategories(
        @Query("page") page: Int,
        @Query("perPage") pageSize: Int
    ): CategoryListResponse

    /**
     * sort and search are dropped when null, and categoryId defaults to null, so a call that
     * leaves it out sends no category filter.
     */
    @GET("v1/products")
    suspend fun getProductList(
        @Query("page") page: Int,
        @Query("perPage") pageSize: Int,
        @Query("sort") sort: String?,
        @Query("search") search: String?,
        @Query("categoryId") categoryId: String? = null
    ): ProductListResponse

    /**
     * Unlike getProductDetails, this path has no store segment; Retrofit URL-encodes productId, so
     * a '/' in it becomes %2F rather than a new segment.
     */
    @GET("v1/products/{productId}")
    suspend fun getMasterProductDetails(
        @Path("productId") productId: String
    ): MasterProductDetailsResponse

    /**
     * Every query here is nullable: with only storeId set, the request has no query string at all.
     * search defaults to null.
     */
    @GET("v1/stores/{storeId}/products")
    suspend fun getProducts(
        @Path("storeId") storeId: String,
        @Query("menuId") menuId: String?,
        @Query("sortBy") sortBy: String?,
        @Query("page") page: Int?,
        @Query("perPage") pageSize: Int?,
        @EnumQuery @Query("fulfillmentMethod") fulfillmentMethod: FulfillmentMethod?,
        @Query("search") search: String? = null
    ): ProductListResponse

    /**
     * storeId and productId fill two path segments; a null fulfillmentMethod drops that parameter,
     * as in getPopularProducts.
     */
    @GET("v1/stores/{storeId}/products/{productId}")
    suspend fun getProductDetails(
        @Path("storeId") storeId: String,
        @Path("productId") productId: String,
        @EnumQuery @Query("fulfillmentMethod") fulfillmentMethod: FulfillmentMethod?
    ): ProductDetailsResponse

    /**
     * Each fulfillment method is sent as its own fulfillmentMethods parameter. A non-null
     * cacheControl (e.g. "no-cache") makes OkHttp skip its cache for this call.
     */
    @GET("v1/stores")
    suspend fun getNearbyStores(
        @Query("page") page: Int,
        @Query("perPage") pageSize: Int,
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("keyword") keyword: String? = null,
        @EnumQuery @Query("fulfillmentMethods") fulfillmentMethods: List<@JvmSuppressWildcards FulfillmentMethod>? = null,
        @Header("Cache-Control") cacheControl: String? = null
    ): StoreListResponse

    /**
     * All four values are required; forceNetwork goes out as "true" or "false", and the method
     * under its JSON name, e.g. DRIVE_THRU as driveThru.
     */
    @GET("v1/stores/by-location")
    suspend fun getStoresByLocation(
        @Query("forceNetwork") forceNetwork: Boolean,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @EnumQuery @Query("fulfillmentMethod") fulfillmentMethod: FulfillmentMethod
    ): StoreListResponse

    /**
     * cacheControl has no default here, so callers must pass null explicitly to send no
     * Cache-Control header.
     */
    @GET("v1/stores/{storeId}")
    suspend fun getStoreDetail(
        @Path("storeId") storeId: String,
        @Header("Cache-Control") cacheControl: String?
    ): StoreDetailResponse

    /**
     * fulfillmentMethod is non-null, so this request always carries it.
     */
    @GET("v1/stores/{storeId}/time-slots")
    suspend fun getStoreTimeSlots(
        @Path("storeId") storeId: String,
        @EnumQuery @Query("fulfillmentMethod") fulfillmentMethod: FulfillmentMethod
    ): StoreTimeSlotsResponse

    /**
     * Each coordinate is its own query value; startLat 14.5 goes out as startLat=14.5.
     */
    @GET("v1/route")
    suspend fun getRoute(
        @Query("startLat") startLat: Double,
        @Query("startLng") startLng: Double,
        @Query("endLat") endLat: Double,
        @Query("endLng") endLng: Double
    ): RouteResponse

    /**
     * Uses lat and lng as names where getRoute uses startLat and startLng; radius and types are
     * dropped when null.
     */
    @GET("v1/locations/nearby")
    suspend fun getNearbyLocations(
        @Query("lat") latitude: Double,
        @Query("lng") longitude: Double,
        @Query("radius") radius: Int?,
        @Query("types") types: String?
    ): LocationListResponse

    /**
     * coordinates is one "lat,lng" string; each null argument is left out of the URL.
     */
    @GET("v1/locations/search")
    suspend fun searchLocations(
        @Query("type") type: String?,
        @Query("lang") lang: String?,
        @Query("query") query: String,
        @Query("radius") radius: Int?,
        @Query("coordinates") coordinates: String?
    ): LocationListResponse
}
