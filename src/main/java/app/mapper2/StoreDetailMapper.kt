/*
 * Flattens the store inside a detail response into a StoreDetailModel. When response.store is
 * null, every field is null, and nested location, hours and metadata are converted only when
 * present.
 */
package app.mapper2

import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.network.response.StoreDetailResponse

object StoreDetailMapper {

    /**
     * Fulfillment methods are reduced to their type values, and entries with a null type are
     * dropped, so three methods with types A, null and B give [A, B].
     */
    fun toStoreDetailModel(response: StoreDetailResponse) = StoreDetailModel(
        email = response.store?.email,
        fulfillmentMethodList = response.store?.fulfillmentMethods?.mapNotNull { it.type },
        id = response.store?.id,
        isAvailable = response.store?.isAvailable,
        latitude = response.store?.latitude,
        location = response.store?.location?.toStoreLocationModel(),
        longitude = response.store?.longitude,
        mapUrl = response.store?.mapUrl,
        metadata = response.store?.metadata?.let { toMetadataModel(it) },
        name = response.store?.name,
        openingHours = response.store?.openingHours?.toStoreOpeningHoursModel(),
        phone = response.store?.phone,
        serviceHours = response.store?.serviceHours?.toStoreServiceHoursModel(),
        storeBannerUrl = response.store?.storeBannerUrl,
        storeImageUrlList = response.store?.storeImageUrls,
        tags = response.store?.tags
    )

    /**
     * Called only when metadata is non-null, and it copies the four metadata fields one to one.
     */
    private fun toMetadataModel(metadata: StoreDetailResponse.StoreResponse.Metadata) =
        StoreDetailModel.Metadata(
            amenities = metadata.amenities,
            epointMerchantCode = metadata.epointMerchantCode,
            epointStoreId = metadata.epointStoreId,
            sessionmStoreId = metadata.sessionmStoreId
        )
}
