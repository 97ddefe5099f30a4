/*
 * Converts a brand configuration response into a BrandConfigurationModel. The public entry point
 * hands the nested value to a nullable-receiver converter, which fans out to one private converter
 * per configuration section. Most section converters copy their fields one-to-one. Each section
 * that is absent in the response stays null in the model. The one exception is the day-parting
 * list, which is filtered rather than copied directly.
 */
package app.mapper2

import com.dalnotec.template.core.model.BrandConfigurationModel
import com.dalnotec.template.core.network.response.BrandConfigurationResponse

/**
 * brandCode sits on the outer response, not inside value, so it is passed along separately. The
 * model therefore keeps the brand code even when value is null.
 */
fun BrandConfigurationResponse.toModel(): BrandConfigurationModel {
    return value.toModel(brandCode)
}

/**
 * Because the receiver is nullable, a missing value produces a model whose fields are all null
 * except brandCode.
 */
private fun BrandConfigurationResponse.Value?.toModel(brandCode: String?): BrandConfigurationModel {
    // The unnamed null is placed in the constructor parameter at that position, the one right
    // after brandCode, because Kotlin allows a positional argument among named ones only in its
    // declared position. Only the android entry of versions is read into version; any other
    // platform entry in the response is ignored.
    return BrandConfigurationModel(
        authentication = this?.authentication?.toModel(),
        orders = this?.orders?.toModel(),
        products = this?.products?.toModel(),
        stores = this?.stores?.toModel(),
        scheduledOrders = this?.scheduledOrders?.toModel(),
        brandCode = brandCode,
        null,
        currencyCode = this?.currencyCode,
        priceDecimalPlaces = this?.priceDecimalPlaces,
        smallestCurrencyUnitMultiplier = this?.smallestCurrencyUnitMultiplier,
        stripe = this?.stripe?.toModel(),
        links = this?.links?.toModel(),
        dayPartings = this?.dayPartings?.toModelList(),
        version = this?.versions?.android?.toModel(),
    )
}

private fun BrandConfigurationResponse.Value.Stripe.toModel(): BrandConfigurationModel.Stripe {
    return BrandConfigurationModel.Stripe(
        publishableKey = publishableKey,
    )
}

/**
 * Copies the minimum required and minimum recommended values as they are, with no comparison or
 * validation between them.
 */
private fun BrandConfigurationResponse.Value.Versions.Version.toModel(): BrandConfigurationModel.Version {
    return BrandConfigurationModel.Version(
        minRequired = minRequired,
        minRecommended = minRecommended,
    )
}

private fun BrandConfigurationResponse.Value.Stores.toModel(): BrandConfigurationModel.Stores {
    return BrandConfigurationModel.Stores(
        betaStoreListVersion = betaStoreListVersion,
        closingSoonMinutes = closingSoonMinutes,
        nearbySavedAddressMeters = nearbySavedAddressMeters,
        nearbyStoreMeters = nearbyStoreMeters,
    )
}

private fun BrandConfigurationResponse.Value.Links.toModel(): BrandConfigurationModel.Links {
    return BrandConfigurationModel.Links(
        about = about,
        privacy = privacy,
        termsAndConditions = termsAndConditions,
        faq = faq,
        contact = contact,
        helpCenter = helpCenter,
        corporateInformation = corporateInformation,
        negativeFeedbackForm = negativeFeedbackForm,
    )
}

private fun BrandConfigurationResponse.Value.Orders.toModel(): BrandConfigurationModel.Orders {
    return BrandConfigurationModel.Orders(
        cancelableAfterMinutes = cancelableAfterMinutes,
        defaultFulfillmentMethod = defaultFulfillmentMethod,
        deliveryOrderFirstSlot = deliveryOrderFirstSlot,
        deliveryOrderLastSlot = deliveryOrderLastSlot,
        deliveryOrderMaxAmount = deliveryOrderMaxAmount,
        maxAmountCurbside = maxAmountCurbside,
        maxAmountDelivery = maxAmountDelivery,
        maxAmountDineIn = maxAmountDineIn,
        maxAmountDriveThru = maxAmountDriveThru,
        maxAmountPickup = maxAmountPickup,
        paymentExpirationTimeInSeconds = paymentExpirationTimeInSeconds,
        pickupBufferSeconds = pickupBufferSeconds,
        pickupOrderFirstSlot = pickupOrderFirstSlot,
        pickupOrderLastSlot = pickupOrderLastSlot,
        pickupOrderMaxAmount = pickupOrderMaxAmount,
        preparationTimeMinutes = preparationTimeMinutes,
    )
}

private fun BrandConfigurationResponse.Value.Products.toModel(): BrandConfigurationModel.Products {
    return BrandConfigurationModel.Products(
        showOutOfStockProducts = showOutOfStockProducts,
    )
}

private fun BrandConfigurationResponse.Value.ScheduledOrders.toModel(): BrandConfigurationModel.ScheduledOrders {
    return BrandConfigurationModel.ScheduledOrders(
        maxDays = maxDays,
        timeSlotsMinutes = timeSlotsMinutes,
        lastOrderSlot = lastOrderSlot,
        deliveryOrderMaxDays = deliveryOrderMaxDays,
        deliveryOrderMinimumMinutes = deliveryOrderMinimumMinutes,
        pickupOrderMaxDays = pickupOrderMaxDays,
        pickupOrderMinimumMinutes = pickupOrderMinimumMinutes,
    )
}

private fun BrandConfigurationResponse.Value.Authentication.toModel(): BrandConfigurationModel.Authentication {
    return BrandConfigurationModel.Authentication(
        baseUrl = baseUrl,
        otpCountdownMinutes = otpCountdownMinutes,
    )
}

/**
 * Drops each day-parting entry that lacks either categoryTaxonId or timeRanges, and keeps the
 * others in their original order. For example, three entries where one has null timeRanges give a
 * list of two models. An empty input gives an empty list.
 */
private fun List<BrandConfigurationResponse.Value.DayParting>.toModelList(): List<BrandConfigurationModel.DayParting> {
    return mapNotNull {
        if (it.categoryTaxonId != null && it.timeRanges != null)
            it.toModel()
        else
            null
    }
}

/**
 * The time ranges are mapped one-to-one, so an empty range list stays empty and individual ranges
 * are never filtered.
 */
private fun BrandConfigurationResponse.Value.DayParting.toModel(): BrandConfigurationModel.DayParting {
    return BrandConfigurationModel.DayParting(
        categoryTaxonId = categoryTaxonId,
        timeRanges = timeRanges?.map { it.toModel() }
    )
}

private fun BrandConfigurationResponse.Value.DayParting.TimeRange.toModel(): BrandConfigurationModel.DayParting.TimeRange {
    return BrandConfigurationModel.DayParting.TimeRange(
        startTime = startTime,
        endTime = endTime
    )
}
