/*
 * Describes the shape of a brand configuration JSON payload for Moshi to decode. It is a top-level
 * record with brand code, country code and key, and its value object nests groups of settings for
 * authentication, orders, products, stores, scheduled orders, payment, links, day parts and app
 * versions. Every property is nullable with no default, so a key missing from the JSON decodes to
 * null instead of failing, and callers must handle each null. The @Json names match the Kotlin
 * names except for currency and dayparting. Decoding the BigDecimal and LocalTime fields needs
 * adapters registered on the Moshi instance, because Moshi has none built in for those types.
 */
package com.dalnotec.template.core.network.response

import com.dalnotec.template.core.model.FulfillmentMethod
import com.squareup.moshi.Json
import java.math.BigDecimal
import java.time.LocalTime
import marker.OrderMaxAmount

/**
 * Holds one configuration entry, and the settings themselves sit under value, which is null when
 * the JSON omits it.
 */
data class BrandConfigurationResponse(
    @Json(name = "brandCode") val brandCode: String?,
    @Json(name = "countryCode") val countryCode: String?,
    @Json(name = "key") val key: String?,
    @Json(name = "value") val value: Value?,
) {
    /**
     * priceDecimalPlaces and smallestCurrencyUnitMultiplier are carried side by side, and nothing
     * here checks that they agree with each other or with currencyCode.
     */
    data class Value(
        @Json(name = "authentication") val authentication: Authentication?,
        @Json(name = "orders") val orders: Orders?,
        @Json(name = "products") val products: Products?,
        @Json(name = "stores") val stores: Stores?,
        @Json(name = "scheduledOrders") val scheduledOrders: ScheduledOrders?,
        @Json(name = "currency") val currencyCode: String?,
        @Json(name = "priceDecimalPlaces") val priceDecimalPlaces: Int?,
        @Json(name = "smallestCurrencyUnitMultiplier") val smallestCurrencyUnitMultiplier: Int?,
        @Json(name = "stripe") val stripe: Stripe?,
        @Json(name = "links") val links: Links?,
        @Json(name = "dayparting") val dayPartings: List<DayParting>?,
        @Json(name = "versions") val versions: Versions?,
    ) {
        data class Authentication(
            @Json(name = "baseUrl") val baseUrl: String?,
            @Json(name = "otpCountdownMinutes") val otpCountdownMinutes: Int?,
        )

        /**
         * Amounts are BigDecimal so decimal prices keep exact values instead of being rounded as
         * binary floating point. Only deliveryOrderMaxAmount and pickupOrderMaxAmount carry the
         * OrderMaxAmount annotation, and the six maxAmount fields do not, so any handling tied to
         * that annotation reaches just those two.
         */
        data class Orders(
            @Json(name = "cancelableAfterMinutes") val cancelableAfterMinutes: Int?,
            @Json(name = "defaultFulfillmentMethod") val defaultFulfillmentMethod: FulfillmentMethod?,
            @Json(name = "deliveryOrderFirstSlot") val deliveryOrderFirstSlot: Int?,
            @Json(name = "deliveryOrderLastSlot") val deliveryOrderLastSlot: Int?,
            @property:OrderMaxAmount
            @Json(name = "deliveryOrderMaxAmount") val deliveryOrderMaxAmount: BigDecimal?,
            @Json(name = "maxAmountCurbside") val maxAmountCurbside: BigDecimal?,
            @Json(name = "maxAmountDelivery") val maxAmountDelivery: BigDecimal?,
            @Json(name = "maxAmountDineIn") val maxAmountDineIn: BigDecimal?,
            @Json(name = "maxAmountDriveThru") val maxAmountDriveThru: BigDecimal?,
            @Json(name = "maxAmountPickup") val maxAmountPickup: BigDecimal?,
            @Json(name = "paymentExpirationTimeInSeconds") val paymentExpirationTimeInSeconds: Int?,
            @Json(name = "pickupBufferSeconds") val pickupBufferSeconds: Int?,
            @property:OrderMaxAmount
            @Json(name = "pickupOrderMaxAmount") val pickupOrderMaxAmount: BigDecimal?,
            @Json(name = "pickupOrderFirstSlot") val pickupOrderFirstSlot: Int?,
            @Json(name = "pickupOrderLastSlot") val pickupOrderLastSlot: Int?,
            @Json(name = "preparationTimeMinutes") val preparationTimeMinutes: Int?,
        )

        data class Products(
            @Json(name = "showOutOfStockProducts") val showOutOfStockProducts: Boolean?,
        )

        data class Stores(
            @Json(name = "betaStoreListVersion") val betaStoreListVersion: Int?,
            @Json(name = "closingSoonMinutes") val closingSoonMinutes: Int?,
            @Json(name = "nearbySavedAddressMeters") val nearbySavedAddressMeters: Int?,
            @Json(name = "nearbyStoreMeters") val nearbyStoreMeters: Int?,
        )

        /**
         * Day and minute limits come as separate nullable Ints for delivery and pickup, next to
         * the shared maxDays, so when a specific value is null the caller decides what to fall
         * back on.
         */
        data class ScheduledOrders(
            @Json(name = "maxDays") val maxDays: Int?,
            @Json(name = "timeSlotsMinutes") val timeSlotsMinutes: Int?,
            @Json(name = "lastOrderSlot") val lastOrderSlot: Int?,
            @Json(name = "deliveryOrderMaxDays") val deliveryOrderMaxDays: Int?,
            @Json(name = "deliveryOrderMinimumMinutes") val deliveryOrderMinimumMinutes: Int?,
            @Json(name = "pickupOrderMaxDays") val pickupOrderMaxDays: Int?,
            @Json(name = "pickupOrderMinimumMinutes") val pickupOrderMinimumMinutes: Int?,
        )

        data class Stripe(
            @Json(name = "publishableKey") val publishableKey: String?,
        )

        /**
         * Each link is kept as a raw String and is not parsed or checked as a URL here.
         */
        data class Links(
            @Json(name = "about") val about: String?,
            @Json(name = "privacy") val privacy: String?,
            @Json(name = "termsAndConditions") val termsAndConditions: String?,
            @Json(name = "faq") val faq: String?,
            @Json(name = "contact") val contact: String?,
            @Json(name = "helpCenter") val helpCenter: String?,
            @Json(name = "corporateInformation") val corporateInformation: String?,
            @Json(name = "negativeFeedbackForm") val negativeFeedbackForm: String?,
        )

        /**
         * Ties a category taxon id to a list of time ranges, and both the id and the list may be
         * null.
         */
        data class DayParting(
            @Json(name = "categoryTaxonId") val categoryTaxonId: String?,
            @Json(name = "timeRanges") val timeRanges: List<TimeRange>?,
        ) {
            // Both bounds are LocalTime with no date attached, and nothing here requires startTime
            // to come before endTime.
            data class TimeRange(
                @Json(name = "startTime") val startTime: LocalTime?,
                @Json(name = "endTime") val endTime: LocalTime?,
            )
        }

        /**
         * Only an android entry is mapped, and Moshi skips any other platform key in the JSON by
         * default.
         */
        data class Versions(
            @Json(name = "android") val android: Version?,
        ) {
            /**
             * Version strings are kept as text, so comparing them with the installed app version
             * is left to callers.
             */
            data class Version(
                @Json(name = "minRequired") val minRequired: String?,
                @Json(name = "minRecommended") val minRecommended: String?,
            )
        }
    }
}
