/*
 * Turns the nullable BrandConfigurationModel into a BrandConfiguration and exposes one to Compose
 * through LocalBrandConfig. Strings fall back to empty through orEmpty, numbers go through orZero
 * and the out-of-stock flag goes through isTrue. Every nested section is still built even when the
 * model omits it. Until a provider higher in the composition supplies a value, LocalBrandConfig
 * yields the default from createDefaultBrandConfig.
 */
package app.brand

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.util.isTrue
import app.util.orZero
import com.dalnotec.template.core.model.BrandConfigurationModel

/**
 * The default lambda runs only when a read finds no provider. It starts from the model's
 * no-argument constructor and overrides only currencyCode and maxPriceDecimalPlaces. Every other
 * default field therefore comes from the fallbacks in toBrandConfig, including
 * minPriceDecimalPlaces, priceDecimalPlaces and smallestCurrencyUnitMultiplier.
 */
val LocalBrandConfig = compositionLocalOf { createDefaultBrandConfig() }

// Default value used when no brand configuration has been provided
private fun createDefaultBrandConfig() =
    BrandConfigurationModel().copy(
        currencyCode = "MYR",
        maxPriceDecimalPlaces = 2,
    ).toBrandConfig()

/**
 * Each nested block is read with a safe call, so a missing authentication, links, orders,
 * products, scheduledOrders, stores, stripe or version block still produces a section, built from
 * the field fallbacks. defaultFulfillmentMethod and betaStoreListVersion are the only fields
 * passed through without a fallback, so readers must still handle null for them. The decimal-place
 * fields are copied independently, and nothing checks that the minimum stays at or below the
 * maximum.
 */
fun BrandConfigurationModel.toBrandConfig() = BrandConfiguration(
    authentication = BrandConfiguration.Authentication(
        baseUrl = authentication?.baseUrl.orEmpty(),
        otpCountdownMinutes = authentication?.otpCountdownMinutes.orZero(),
    ),
    brandCode = brandCode.orEmpty(),
    countryCode = countryCode.orEmpty(),
    currencyCode = currencyCode.orEmpty(),
    dayPartings = dayPartings.orEmpty(),
    links = BrandConfiguration.Links(
        about = links?.about.orEmpty(),
        contact = links?.contact.orEmpty(),
        corporateInformation = links?.corporateInformation.orEmpty(),
        faq = links?.faq.orEmpty(),
        helpCenter = links?.helpCenter.orEmpty(),
        privacy = links?.privacy.orEmpty(),
        termsAndConditions = links?.termsAndConditions.orEmpty(),
        negativeFeedbackForm = links?.negativeFeedbackForm.orEmpty(),
    ),
    maxPriceDecimalPlaces = maxPriceDecimalPlaces.orZero(),
    minPriceDecimalPlaces = minPriceDecimalPlaces.orZero(),
    orders = BrandConfiguration.Orders(
        cancelableAfterMinutes = orders?.cancelableAfterMinutes.orZero(),
        defaultFulfillmentMethod = orders?.defaultFulfillmentMethod,
        preparationTimeMinutes = orders?.preparationTimeMinutes.orZero(),
        deliveryOrderMaxAmount = orders?.deliveryOrderMaxAmount.orZero(),
        maxAmountCurbside = orders?.maxAmountCurbside.orZero(),
        maxAmountDelivery = orders?.maxAmountDelivery.orZero(),
        maxAmountDineIn = orders?.maxAmountDineIn.orZero(),
        maxAmountDriveThru = orders?.maxAmountDriveThru.orZero(),
        maxAmountPickup = orders?.maxAmountPickup.orZero(),
        pickupBufferSeconds = orders?.pickupBufferSeconds.orZero(),
        pickupOrderMaxAmount = orders?.pickupOrderMaxAmount.orZero(),
        pickupOrderFirstSlot = orders?.pickupOrderFirstSlot.orZero(),
        pickupOrderLastSlot = orders?.pickupOrderLastSlot.orZero(),
        deliveryOrderFirstSlot = orders?.deliveryOrderFirstSlot.orZero(),
        deliveryOrderLastSlot = orders?.deliveryOrderLastSlot.orZero(),
        paymentExpirationTimeInSeconds = orders?.paymentExpirationTimeInSeconds.orZero(),
    ),
    priceDecimalPlaces = priceDecimalPlaces.orZero(),
    products = BrandConfiguration.Products(
        showOutOfStockProducts = products?.showOutOfStockProducts.isTrue(),
    ),
    scheduledOrders = BrandConfiguration.ScheduledOrders(
        maxDays = scheduledOrders?.maxDays.orZero(),
        timeSlotsMinutes = scheduledOrders?.timeSlotsMinutes.orZero(),
        lastOrderSlot = scheduledOrders?.lastOrderSlot.orZero(),
        deliveryOrderMaxDays = scheduledOrders?.deliveryOrderMaxDays.orZero(),
        deliveryOrderMinimumMinutes = scheduledOrders?.deliveryOrderMinimumMinutes.orZero(),
        pickupOrderMaxDays = scheduledOrders?.pickupOrderMaxDays.orZero(),
        pickupOrderMinimumMinutes = scheduledOrders?.pickupOrderMinimumMinutes.orZero(),
    ),
    smallestCurrencyUnitMultiplier = smallestCurrencyUnitMultiplier.orZero(),
    stores = BrandConfiguration.Stores(
        betaStoreListVersion = stores?.betaStoreListVersion,
        closingSoonMinutes = stores?.closingSoonMinutes.orZero(),
        nearbySavedAddressMeters = stores?.nearbySavedAddressMeters.orZero(),
        nearbyStoreMeters = stores?.nearbyStoreMeters.orZero(),
    ),
    stripe = BrandConfiguration.Stripe(
        publishableKey = stripe?.publishableKey.orEmpty(),
    ),
    version = BrandConfiguration.Version(
        minRequired = version?.minRequired.orEmpty(),
        minRecommended = version?.minRecommended.orEmpty(),
    ),
)
