/*
 * Declares the Retrofit endpoints the app uses for addresses, the user profile and consent, OAuth
 * revocation, carts and line items, orders, saved payments, payment options, game sessions and an
 * image upload. Each method is a suspend function whose request Retrofit builds from its
 * annotations. For methods with a return type, the response body is deserialized into that type,
 * and a non-2xx status is thrown as an HttpException. The interface keeps no state, so every user
 * id, token, store id and cart id comes from the caller on each call.
 */
package network.api

import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.network.request.AddAddressRequest
import com.dalnotec.template.core.network.request.AddCartLineItemRequest
import com.dalnotec.template.core.network.request.CloneCartRequest
import com.dalnotec.template.core.network.request.CreateSavedPaymentRequest
import com.dalnotec.template.core.network.request.DeleteCartLineItemsRequest
import com.dalnotec.template.core.network.request.SubmitCartRequest
import com.dalnotec.template.core.network.request.UpdateAddressRequest
import com.dalnotec.template.core.network.request.UpdateCartPromotionsRequest
import com.dalnotec.template.core.network.request.UpdateCartRequest
import com.dalnotec.template.core.network.request.UpdateConsentRequest
import com.dalnotec.template.core.network.request.UpdateDefaultPaymentRequest
import com.dalnotec.template.core.network.request.UpdateFullCartLineItemRequest
import com.dalnotec.template.core.network.request.UpdateGovernmentIssuedIdRequest
import com.dalnotec.template.core.network.request.UpdateUserProfileRequest
import com.dalnotec.template.core.network.response.AddressListResponse
import com.dalnotec.template.core.network.response.AddressResponse
import com.dalnotec.template.core.network.response.CartDetailsResponse
import com.dalnotec.template.core.network.response.CartPromotionListResponse
import com.dalnotec.template.core.network.response.CartRecommendedProductListResponse
import com.dalnotec.template.core.network.response.CreateGameSessionResponse
import com.dalnotec.template.core.network.response.CreateSavedPaymentResponse
import com.dalnotec.template.core.network.response.OrderDetailsResponse
import com.dalnotec.template.core.network.response.OrderListResponse
import com.dalnotec.template.core.network.response.PaymentInfoResponse
import com.dalnotec.template.core.network.response.PaymentOptionsResponse
import com.dalnotec.template.core.network.response.SavedPaymentListResponse
import com.dalnotec.template.core.network.response.ScPwdImageResponse
import com.dalnotec.template.core.network.response.SubmitCartResponse
import com.dalnotec.template.core.network.response.UpdateCartPromotionsResponse
import com.dalnotec.template.core.network.response.UserConsentResponse
import com.dalnotec.template.core.network.response.UserResponse

import network.annotation.EnumQuery

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation through its create method. Paths with no leading slash
 * resolve against the base URL the Retrofit instance was built with.
 */
interface ShopApi {

    /**
     * userId is non-null, so the JFC-User-Id header is always sent on these address calls.
     */
    @POST("v1/addresses")
    suspend fun addAddress(
        @Header("JFC-User-Id") userId: String,
        @Body addAddressRequest: AddAddressRequest
    ): AddressResponse

    @GET("v1/addresses")
    suspend fun getAddresses(
        @Header("JFC-User-Id") userId: String
    ): AddressListResponse

    /**
     * Retrofit substitutes addressId into the path and URL-encodes it, so an id with reserved
     * characters stays one path segment.
     */
    @PATCH("v1/addresses/{addressId}")
    suspend fun updateAddress(
        @Header("JFC-User-Id") userId: String,
        @Path("addressId") addressId: String,
        @Body updateAddressRequest: UpdateAddressRequest
    ): AddressResponse

    /**
     * Unit return: the response body is discarded, and a non-2xx status still surfaces as an
     * HttpException.
     */
    @DELETE("v1/addresses/{addressId}")
    suspend fun deleteAddress(
        @Header("JFC-User-Id") userId: String,
        @Path("addressId") addressId: String,
    )

    /**
     * A null idToken makes Retrofit leave the JFC-Id-Token header out rather than send an empty
     * value.
     */
    @GET("v1/me")
    suspend fun getUser(
        @Header("JFC-Id-Token") idToken: String?
    ): UserResponse

    /**
     * The guest flag is part of the literal path, so it is always sent. Each header is omitted
     * when its argument is null; for example, a null bearerToken sends only JFC-Id-Token.
     */
    @GET("v1/me?guest=true")
    suspend fun getGuestUser(
        @Header("Authorization") bearerToken: String?,
        @Header("JFC-Id-Token") idToken: String?
    ): UserResponse

    @PATCH("v1/me")
    suspend fun updateUserProfile(
        @Header("JFC-User-Id") userId: String,
        @Body updateUserProfileRequest: UpdateUserProfileRequest
    ): UserResponse

    /**
     * Takes no parameters, so the request carries no user header or token of its own, unlike
     * updateUserProfile.
     */
    @DELETE("v1/me")
    suspend fun deleteUserProfile()

    @PATCH("v1/me/consent")
    suspend fun updateConsent(
        @Header("JFC-User-Id") userId: String,
        @Body updateConsentRequest: UpdateConsentRequest
    ): UserConsentResponse

    /**
     * Client credentials travel as headers, not a body. A null bearerToken drops Authorization,
     * but Client-Id and Client-Secret are always sent.
     */
    @DELETE("v1/oauth/revoke")
    suspend fun revokeOAuthToken(
        @Header("Authorization") bearerToken: String?,
        @Header("Client-Id") clientId: String,
        @Header("Client-Secret") clientSecret: String
    )

    /**
     * The default body argument lets callers invoke logout() with no arguments while the POST
     * still has a body to serialize.
     */
    @POST("v1/me/logout")
    suspend fun logout(
        @Body emptyObject: Any = Any()
    )

    /**
     * Same path and guest flag as getGuestUser, and the same request type as updateUserProfile; it
     * differs from updateUserProfile only by the guest query.
     */
    @PATCH("v1/me?guest=true")
    suspend fun updateGuestUserProfile(
        @Header("JFC-User-Id") userId: String,
        @Body updateUserProfileRequest: UpdateUserProfileRequest
    ): UserResponse

    /**
     * Reads the cart by store and cart id; getCart further down reads by cartId alone.
     */
    @GET("v1/stores/{storeId}/carts/{cartId}")
    suspend fun getCartDetails(
        @Path("storeId") storeId: String,
        @Path("cartId") cartId: String
    ): CartDetailsResponse

    @GET("v1/stores/{storeId}/carts/{cartId}/promotions")
    suspend fun getCartPromotions(
        @Path("storeId") storeId: String,
        @Path("cartId") cartId: String
    ): CartPromotionListResponse

    /**
     * This method and updateCartGovernmentIssuedId share one PATCH endpoint and response type;
     * they differ only in which request type is serialized as the body.
     */
    @PATCH("v1/stores/{storeId}/carts/{cartId}")
    suspend fun updateCart(
        @Path("storeId") storeId: String,
        @Path("cartId") cartId: String,
        @Body updateCartRequest: UpdateCartRequest
    ): CartDetailsResponse

    @PATCH("v1/stores/{storeId}/carts/{cartId}")
    suspend fun updateCartGovernmentIssuedId(
        @Path("storeId") storeId: String,
        @Path("cartId") cartId: String,
        @Body cartRequest: UpdateGovernmentIssuedIdRequest
    ): CartDetailsResponse

    /**
     * Unlike the other cart PATCH calls, this returns UpdateCartPromotionsResponse instead of
     * CartDetailsResponse.
     */
    @PATCH("v1/stores/{storeId}/carts/{cartId}/promotions")
    suspend fun updateCartPromotions(
        @Path("storeId") storeId: String,
        @Path("cartId") cartId: String,
        @Body updateCartPromotionsRequest: UpdateCartPromotionsRequest
    ): UpdateCartPromotionsResponse

    /**
     * Each nullable query is dropped when null. For example, paymentMethod set with paymentGateway
     * and cardTokenId null sends only paymentMethod, while the body is always sent.
     */
    @PATCH("v1/stores/{storeId}/carts/{cartId}/submit")
    suspend fun submitCart(
        @Path("storeId") storeId: String,
        @Path("cartId") cartId: String,
        @EnumQuery @Query("paymentMethod") paymentMethod: PaymentMethod?,
        @EnumQuery @Query("paymentGateway") paymentGateway: PaymentGateway?,
        @Query("cardTokenId") cardTokenId: String?,
        @Body submitCartRequest: SubmitCartRequest
    ): SubmitCartResponse

    @GET("v1/carts/{cartId}")
    suspend fun getCart(
        @Path("cartId") cartId: String
    ): CartDetailsResponse

    /**
     * Addresses the cart by cartId only, matching getCart's path.
     */
    @DELETE("v1/carts/{cartId}")
    suspend fun deleteCart(
        @Path("cartId") cartId: String
    )

    /**
     * page and perPage are non-null and always sent. groupStatus is dropped when null.
     * cacheControl (e.g. "no-cache") makes OkHttp skip its cache for this call.
     */
    @GET("v1/orders")
    suspend fun getOrders(
        @Query("page") page: Int,
        @Query("perPage") perPage: Int,
        @Query("groupStatus") groupStatus: String?,
        @Query("includeStoreData") includeStoreData: Boolean? = null,
        @Header("Cache-Control") cacheControl: String? = null
    ): OrderListResponse

    /**
     * A null checkPayment omits the parameter; true or false is sent as its text form.
     */
    @GET("v1/orders/{orderId}")
    suspend fun getOrderDetails(
        @Path("orderId") orderId: String,
        @Query("checkPayment") checkPayment: Boolean?
    ): OrderDetailsResponse

    /**
     * Like cancelOrder, this PATCHes with a default placeholder body and returns the order
     * details.
     */
    @PATCH("v1/orders/{orderId}/complete")
    suspend fun completeOrder(
        @Path("orderId") orderId: String,
        @Body emptyObject: Any = Any()
    ): OrderDetailsResponse

    @PATCH("v1/orders/{orderId}/cancel")
    suspend fun cancelOrder(
        @Path("orderId") orderId: String,
        @Body emptyObject: Any = Any()
    ): OrderDetailsResponse

    /**
     * Returns CartDetailsResponse rather than order details, and uses POST with the default
     * placeholder body.
     */
    @POST("v1/orders/{orderId}/re-order")
    suspend fun reorderOrder(
        @Path("orderId") orderId: String,
        @Body emptyObject: Any = Any()
    ): CartDetailsResponse

    /**
     * Unlike reorderOrder, the body here is a real CloneCartRequest with no default.
     */
    @POST("v1/carts/{cartId}/clone")
    suspend fun cloneCart(
        @Path("cartId") cartId: String,
        @Body cloneCartRequest: CloneCartRequest
    ): CartDetailsResponse

    @GET("v1/orders/{orderId}/payment-info")
    suspend fun getOrderPaymentInfo(
        @Path("orderId") orderId: String
    ): PaymentInfoResponse

    @GET("v1/me/saved-payments")
    suspend fun getSavedPayments(): SavedPaymentListResponse

    /**
     * Requires the JFC-User-Id header, while getSavedPayments just above sends none.
     */
    @POST("v1/me/saved-payments")
    suspend fun createSavedPayment(
        @Header("JFC-User-Id") userId: String,
        @Body createSavedPaymentRequest: CreateSavedPaymentRequest
    ): CreateSavedPaymentResponse

    /**
     * A null paymentToken omits the id query parameter. paymentGateway and paymentMethod are
     * non-null and always sent.
     */
    @DELETE("v1/me/saved-payments")
    suspend fun deleteSavedPayment(
        @Header("JFC-User-Id") userId: String,
        @Query("id") paymentToken: String?,
        @EnumQuery @Query("paymentGateway") paymentGateway: PaymentGateway,
        @EnumQuery @Query("paymentMethod") paymentMethod: PaymentMethod
    )

    /**
     * Unit return: success is signalled only by the call completing without an exception.
     */
    @PUT("v1/me/default-payment")
    suspend fun updateDefaultPayment(
        @Header("JFC-User-Id") userId: String,
        @Body updateDefaultPaymentRequest: UpdateDefaultPaymentRequest
    )

    @GET("v1/payment-options")
    suspend fun getPaymentOptions(): PaymentOptionsResponse

    /**
     * The line item is addressed by store, cart and line item ids, all substituted into the path.
     */
    @PUT("v1/stores/{storeId}/carts/{cartId}/line-items/{lineItemId}")
    suspend fun updateCartLineItem(
        @Path("storeId") storeId: String,
        @Path("cartId") cartId: String,
        @Path("lineItemId") lineItemId: String,
        @Body cartRequest: UpdateFullCartLineItemRequest
    ): CartDetailsResponse

    @HTTP(
        method = "DELETE",
        path = "v1/stores/{storeId}/carts/{cartId}/line-items",
        hasBody = true
    )
    /**
     * Returns the cart details like the other line-item calls.
     */
    suspend fun deleteCartLineItems(
        @Path("storeId") storeId: String,
        @Path("cartId") cartId: String,
        @Body cartRequest: DeleteCartLineItemsRequest
    ): CartDetailsResponse

    /**
     * A null fulfillmentMethod omits the query parameter.
     */
    @GET("v1/stores/{storeId}/carts/{cartId}/recommendations")
    suspend fun getCartRecommendations(
        @Path("storeId") storeId: String,
        @Path("cartId") cartId: String,
        @EnumQuery @Query("fulfillmentMethod") fulfillmentMethod: FulfillmentMethod?
    ): CartRecommendedProductListResponse

    /**
     * cartId is a query parameter here, not a path segment, and is omitted when null; userId and
     * storeId are always sent.
     */
    @POST("v1/stores/{storeId}/carts/line-items")
    suspend fun addCartLineItem(
        @Header("JFC-User-Id") userId: String,
        @Path("storeId") storeId: String,
        @Query("cartId") cartId: String?,
        @Body cartRequest: AddCartLineItemRequest
    ): CartDetailsResponse

    /**
     * Default placeholder body, as with logout and the order actions.
     */
    @POST("v1/game-sessions")
    suspend fun createGameSession(
        @Body emptyObject: Any = Any()
    ): CreateGameSessionResponse

    @Multipart
    @POST("v1/me/sc-pwd")
    suspend fun uploadScPwdImage(
        @Part file: MultipartBody.Part
    ): ScPwdImageResponse
}
