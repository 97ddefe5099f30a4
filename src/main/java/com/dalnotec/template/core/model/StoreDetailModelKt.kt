/*
 * Converts a StoreModel into a StoreDetailModel by passing each value across unchanged, except
 * metadata, which is rebuilt as a StoreDetailModel.Metadata. Java callers reach the function
 * through the StoreDetailModelKt class name.
 */
@file:JvmName("StoreDetailModelKt")

package com.dalnotec.template.core.model

/**
 * Converts StoreModel to StoreDetailModel.
 */
fun StoreModel.toStoreDetailModel(): StoreDetailModel {
    return StoreDetailModel(
        email = email,
        fulfillmentMethodList = fulfillmentMethodList,
        id = id,
        isAvailable = isAvailable,
        latitude = latitude,
        location = location,
        longitude = longitude,
        mapUrl = mapUrl,
        metadata = metadata?.let {
            // A null source metadata stays null; otherwise its four fields are copied one to one.
            StoreDetailModel.Metadata(
                amenities = it.amenities,
                epointMerchantCode = it.epointMerchantCode,
                epointStoreId = it.epointStoreId,
                sessionmStoreId = it.sessionmStoreId
            )
        },
        name = name,
        openingHours = openingHours,
        phone = phone,
        serviceHours = serviceHours,
        storeBannerUrl = storeBannerUrl,
        storeImageUrlList = storeImageUrlList,
        tags = tags
    )
}
