/*
 * Converts store responses into models and hands the location, opening-hours and service-hours
 * parts to their own mappers. Only the list form is public.
 */
package app.mapper2

import com.dalnotec.template.core.model.StoreModel
import com.dalnotec.template.core.network.response.StoreResponse

private fun StoreResponse.toStoreModel(): StoreModel = StoreModel(
    distance = distance,
    email = email,
    fulfillmentMethodList = fulfillmentMethods?.mapNotNull { it.type },
    id = id,
    isAvailable = isAvailable,
    latitude = latitude,
    location = location?.toStoreLocationModel(),
    longitude = longitude,
    mapUrl = mapUrl,
    // The response carries no value for this field.
    null,
    name = name,
    openingHours = openingHours?.toStoreOpeningHoursModel(),
    phone = phone,
    serviceHours = serviceHours?.toStoreServiceHoursModel(),
    storeBannerUrl = storeBannerUrl,
    storeImageUrlList = storeImageUrls,
    tags = tags,
)

/**
 * Keeps order and gives one model per response.
 */
fun List<StoreResponse>.toStoreModelList(): List<StoreModel> = map { it.toStoreModel() }
