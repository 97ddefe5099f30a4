/*
 * Holds a brand's configuration as one immutable tree of values. A top-level data class groups
 * nested data classes for authentication, orders, products, stores, scheduled orders, Stripe,
 * links, day partings and app version. Every property is nullable and every top-level property has
 * a default, so a partly filled configuration can be built, and callers must handle missing
 * sections and fields.
 */
package com.dalnotec.template.core.model

import annotations.DecimalAmount
import java.math.BigDecimal
import java.time.LocalTime

/**
 * The decimal-place defaults can read priceDecimalPlaces because Kotlin evaluates default values
 * in parameter order and it is declared first. For example, passing only priceDecimalPlaces = 2
 * gives min 2 and max 2, while an explicit null for min stays null.
 */
data class BrandConfigurationModel(
    val authentication: Authentication? = null,
    val orders: Orders? = null,
    val products: Products? = null,
    val stores: Stores? = null,
    val scheduledOrders: ScheduledOrders? = null,
    val brandCode: String? = null,
    val countryCode: String? = null,
    val currencyCode: String? = null,
    val priceDecimalPlaces: Int? = null,
    // Min and max decimal places fall back to priceDecimalPlaces when not given.
    val minPriceDecimalPlaces: Int? = priceDecimalPlaces,
    val maxPriceDecimalPlaces: Int? = priceDecimalPlaces,
    val smallestCurrencyUnitMultiplier: Int? = null,
    val stripe: Stripe? = null,
    val links: Links? = null,
    val dayPartings: List<DayParting>? = null,
    val version: Version? = null
) {
    data class Stripe(
        val publishableKey: String?
    )

    data class Products(
        val showOutOfStockProducts: Boolean?
    )

    data class Stores(
        val betaStoreListVersion: Int?,
        val closingSoonMinutes: Int?,
        val nearbySavedAddressMeters: Int?,
        val nearbyStoreMeters: Int?
    )

    data class Links(
        val about: String?,
        val privacy: String?,
        val termsAndConditions: String?,
        val faq: String?,
        val contact: String?,
        val helpCenter: String?,
        val corporateInformation: String?,
        val negativeFeedbackForm: String?
    )

    data class ScheduledOrders(
        val maxDays: Int?,
        val timeSlotsMinutes: Int?,
        val lastOrderSlot: Int?,
        val deliveryOrderMaxDays: Int?,
        val deliveryOrderMinimumMinutes: Int?,
        val pickupOrderMaxDays: Int?,
        val pickupOrderMinimumMinutes: Int?
    )

    data class Version(
        val minRequired: String?,
        val minRecommended: String?
    )

    data class Orders(
        val cancelableAfterMinutes: Int?,
        val defaultFulfillmentMethod: FulfillmentMethod?,
        val deliveryOrderFirstSlot: Int?,
        val deliveryOrderLastSlot: Int?,
        @property:DecimalAmount
        val deliveryOrderMaxAmount: BigDecimal?,
        val maxAmountCurbside: BigDecimal?,
        val maxAmountDelivery: BigDecimal?,
        val maxAmountDineIn: BigDecimal?,
        val maxAmountDriveThru: BigDecimal?,
        val maxAmountPickup: BigDecimal?,
        val paymentExpirationTimeInSeconds: Int?,
        val pickupBufferSeconds: Int?,
        val pickupOrderFirstSlot: Int?,
        val pickupOrderLastSlot: Int?,
        @property:DecimalAmount
        val pickupOrderMaxAmount: BigDecimal?,
        val preparationTimeMinutes: Int?
    )

    /**
     * Ties a category taxon id to time ranges built from LocalTime values, which hold only a time
     * of day, with no date or zone.
     */
    data class DayParting(
        val categoryTaxonId: String?,
        val timeRanges: List<TimeRange>?
    ) {
        data class TimeRange(
            val startTime: LocalTime?,
            val endTime: LocalTime?
        )
    }

    data class Authentication(
        val baseUrl: String?,
        val otpCountdownMinutes: Int?
    )
}
