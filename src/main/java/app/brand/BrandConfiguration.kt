/*
 * Holds brand-wide settings as a tree of data classes: the outer class groups authentication,
 * links, order limits, scheduling, store, payment and version settings, each in its own nested
 * class. Every property is a read-only val, so changing a setting means building a new instance,
 * usually through the generated copy.
 */
package app.brand

import com.dalnotec.template.core.model.FulfillmentMethod
import java.math.BigDecimal

/**
 * dayPartings is typed List<*>, so readers see its elements only as Any? and must cast them before
 * use.
 */
data class BrandConfiguration(
    val authentication: Authentication,
    val brandCode: String,
    val countryCode: String,
    val currencyCode: String,
    val dayPartings: List<*>,
    val links: Links,
    val maxPriceDecimalPlaces: Int,
    val minPriceDecimalPlaces: Int,
    val orders: Orders,
    val priceDecimalPlaces: Int,
    val products: Products,
    val scheduledOrders: ScheduledOrders,
    val smallestCurrencyUnitMultiplier: Int,
    val stores: Stores,
    val stripe: Stripe,
    val version: Version,
) {

    data class Authentication(
        val baseUrl: String,
        val otpCountdownMinutes: Int,
    )

    data class Links(
        val about: String,
        val contact: String,
        val corporateInformation: String,
        val faq: String,
        val helpCenter: String,
        val privacy: String,
        val termsAndConditions: String,
        val negativeFeedbackForm: String,
    )

    /**
     * Money limits are BigDecimal, whose equals also compares scale, so two Orders holding 10.0
     * and 10.00 are not equal.
     */
    data class Orders(
        val cancelableAfterMinutes: Int,
        val defaultFulfillmentMethod: FulfillmentMethod?,
        val preparationTimeMinutes: Int,
        val deliveryOrderMaxAmount: BigDecimal,
        val maxAmountCurbside: BigDecimal,
        val maxAmountDelivery: BigDecimal,
        val maxAmountDineIn: BigDecimal,
        val maxAmountDriveThru: BigDecimal,
        val maxAmountPickup: BigDecimal,
        val pickupBufferSeconds: Int,
        val pickupOrderMaxAmount: BigDecimal,
        val pickupOrderFirstSlot: Int,
        val pickupOrderLastSlot: Int,
        val deliveryOrderFirstSlot: Int,
        val deliveryOrderLastSlot: Int,
        val paymentExpirationTimeInSeconds: Int,
    )

    data class Products(
        val showOutOfStockProducts: Boolean,
    )

    data class ScheduledOrders(
        val maxDays: Int,
        val timeSlotsMinutes: Int,
        val lastOrderSlot: Int,
        val deliveryOrderMaxDays: Int,
        val deliveryOrderMinimumMinutes: Int,
        val pickupOrderMaxDays: Int,
        val pickupOrderMinimumMinutes: Int,
    )

    /**
     * betaStoreListVersion may be null, unlike the other Int settings here.
     */
    data class Stores(
        val betaStoreListVersion: Int?,
        val closingSoonMinutes: Int,
        val nearbySavedAddressMeters: Int,
        val nearbyStoreMeters: Int,
    )

    /**
     * The generated toString prints every property, publishableKey included, whenever a
     * configuration is logged.
     */
    data class Stripe(
        val publishableKey: String,
    )

    /**
     * These stay Strings, and plain String comparison would order "10.0" before "9.0".
     */
    data class Version(
        val minRequired: String,
        val minRecommended: String,
    )
}
