/**
 * The backend stand-in's data: the seed read from stubs/backend/seed.json (in the app's response
 * classes) and the in-memory state that its endpoints change (users, tokens, carts, orders).
 */
package stubs.backend

import app.status.MoshiProvider
import com.dalnotec.template.core.model.Channel
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.Gender
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.network.request.UpdateGovernmentIssuedIdRequest
import com.dalnotec.template.core.network.request.UpdateUserProfileRequest
import com.dalnotec.template.core.network.response.AddressResponse
import com.dalnotec.template.core.network.response.BrandConfigurationResponse
import com.dalnotec.template.core.network.response.CategoryResponse
import com.dalnotec.template.core.network.response.HomeCarouselListResponse
import com.dalnotec.template.core.network.response.LocationListResponse
import com.dalnotec.template.core.network.response.PaymentOptionsResponse
import com.dalnotec.template.core.network.response.ProductDetailsResponse
import com.dalnotec.template.core.network.response.StoreDetailResponse
import java.io.File
import java.math.BigDecimal
import java.time.Instant
import java.time.LocalDateTime
import java.util.UUID

data class Seed(
    val clientId: String,
    val clientSecret: String,
    val tokenLifetimeSeconds: Int,
    val otpLifetimeSeconds: Long,
    val orderStepSeconds: Long,
    val taxRate: BigDecimal,
    val deliveryFee: BigDecimal,
    val countries: List<String>,
    val brandConfiguration: BrandConfigurationResponse.Value,
    val consentChannels: List<Channel>,
    val stores: List<StoreDetailResponse.StoreResponse>,
    val categories: List<CategoryResponse>,
    val products: List<ProductDetailsResponse.Product>,
    val promotions: List<Promotion>,
    val paymentOptions: List<PaymentOptionsResponse.PaymentOption>,
    val homeCarousel: HomeCarouselListResponse,
    val places: List<LocationListResponse.LocationResponse>,
    val consentSdk: ConsentSdk,
    val surveySdk: SurveySdk,
) {
    /** What the consent SDK's service answers: the device's public IP, where it is, the consent behaviour there and the Google consent defaults. */
    data class ConsentSdk(
        val ipAddress: String,
        val country: String,
        val state: String,
        val behavior: String,
        val gcmDefaults: Map<String, Boolean>,
    )

    /** What the survey SDK's service defines: one project, and the survey page (under local/survey/) of each of its intercepts. */
    data class SurveySdk(
        val brandId: String,
        val projectId: String,
        val intercepts: Map<String, String>,
    )

    /** A promotion code: a share of the subtotal or a fixed amount off, from a minimum subtotal. */
    data class Promotion(
        val id: String,
        val code: String,
        val percentOff: BigDecimal?,
        val amountOff: BigDecimal?,
        val minimumSubtotal: BigDecimal?,
    )

    companion object {
        /** Reads seed.json from the test class path, else from stubs/backend under the working directory. */
        fun load(): Seed {
            val json = Seed::class.java.getResource("/stubs/backend/seed.json")?.readText()
                ?: File("stubs/backend/seed.json").takeIf { it.exists() }?.readText()
                ?: File("../stubs/backend/seed.json").readText()
            return MoshiProvider.createMoshiBuilder().build().adapter(Seed::class.java).fromJson(json)!!
        }
    }
}

class User(val id: String, var email: String, val guest: Boolean) {
    var firstName: String? = null
    var lastName: String? = null
    var birthDate: String? = null
    var phone: String? = null
    var gender: Gender? = null
    var password: String? = null
    var emailVerified = false
    var consentSubmitted = false
    val consent = linkedMapOf<Channel, Boolean>()
    var metadata: UpdateUserProfileRequest.MetadataRequest? = null
    var loyalty: UpdateUserProfileRequest.LoyaltyRequest? = null
    val addresses = linkedMapOf<String, AddressResponse>()
    val savedPayments = mutableListOf<SavedPayment>()
    var defaultPayment: SavedPayment? = null
    var scPwdImageUrl: String? = null
}

/** A saved card or wallet; a wallet is usable once its binding page was opened. */
class SavedPayment(
    val gateway: PaymentGateway,
    val method: PaymentMethod,
    val tokenId: String,
    val lastDigits: String?,
    val phoneNumber: String?,
    var bound: Boolean,
)

class Session(val user: User, val accessToken: String, val refreshToken: String, val expiresAt: Instant)

class Otp(val code: String, val reference: String, val expiresAt: Instant)

class Fulfillment(
    var method: FulfillmentMethod,
    var scheduleType: String,
    var scheduleTime: LocalDateTime?,
    var addressId: String?,
)

class Line(
    val id: String,
    var variantId: String,
    var quantity: Int,
    var note: String,
    var modifiers: Map<String, List<String>>,
)

class Cart(val id: String, var storeId: String, var userId: String?, var fulfillment: Fulfillment) {
    val lines = mutableListOf<Line>()
    val promotionCodes = mutableListOf<String>()
    var discountPrivilege: UpdateGovernmentIssuedIdRequest.DiscountPrivilege? = null
    var note: String? = null
    var cutlery: Boolean? = null
}

class Order(
    val id: String,
    val code: String,
    val cart: Cart,
    val userId: String,
    val paymentGateway: PaymentGateway?,
    val paymentMethod: PaymentMethod?,
    val cardTokenId: String?,
    val createdAt: LocalDateTime,
) {
    /** Set once paid (at submit, or when a wallet checkout page is opened); the statuses move on from here. */
    var paidAt: LocalDateTime? = null
    /** Set when the gateway declined the payment (its pages here accept every payment; a test declines one). */
    var paymentDeclined = false
    var canceledAt: LocalDateTime? = null
    var completedAt: LocalDateTime? = null
}

class State(val seed: Seed) {
    private var counter = 1000
    val users = mutableListOf<User>()
    val sessions = mutableMapOf<String, Session>()
    val otps = mutableMapOf<String, Otp>()
    val carts = mutableMapOf<String, Cart>()
    val orders = linkedMapOf<String, Order>()
    val gameSessions = mutableSetOf<String>()
    val uploads = mutableMapOf<String, Pair<String, ByteArray>>()
    /** The consent SDK's submissions, as posted. */
    val submittedConsents = mutableListOf<Map<*, *>>()

    fun nextId(prefix: String) = "$prefix-${++counter}"

    fun token(): String = UUID.randomUUID().toString().replace("-", "")

    fun userByEmail(email: String): User? = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    fun session(authorization: String?): Session? {
        val token = authorization?.substringAfter(' ', authorization)?.trim() ?: return null
        return sessions[token]?.takeIf { it.expiresAt.isAfter(Instant.now()) }
    }

    fun openSession(user: User): Session =
        Session(user, token(), token(), Instant.now().plusSeconds(seed.tokenLifetimeSeconds.toLong()))
            .also { sessions[it.accessToken] = it }

    fun revoke(user: User) = sessions.values.removeIf { it.user === user }

    fun product(productId: String) = seed.products.firstOrNull { it.id == productId }
        ?: throw HttpError(404, "product_not_found", "No product $productId")

    fun productByVariant(variantId: String) = seed.products.firstOrNull { it.baseVariantId == variantId }
        ?: throw HttpError(400, "variant_not_found", "No variant $variantId")

    fun store(storeId: String) = seed.stores.firstOrNull { it.id == storeId }
        ?: throw HttpError(404, "store_not_found", "No store $storeId")

    fun cart(cartId: String) = carts[cartId] ?: throw HttpError(404, "cart_not_found", "No cart $cartId")

    fun order(orderId: String, user: User) = orders[orderId]?.takeIf { it.userId == user.id }
        ?: throw HttpError(404, "order_not_found", "No order $orderId")
}
