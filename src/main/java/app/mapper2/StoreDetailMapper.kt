package app.mapper2

import com.dalnotec.template.core.model.StoreDetailModel
import com.dalnotec.template.core.network.response.StoreDetailResponse

object StoreDetailMapper {

    /**
     * A response without a store gives a model whose fields are all null.
     */
    fun toStoreDetailModel(response: StoreDetailResponse) = StoreDetailModel(
        email = response.store?.email,
        fulfillmentMethods = response.store?.fulfillmentMethods?.mapNotNull { it.type },
        id = response.store?.id,
        isAvailable = response.store?.isAvailable,
        latitude = response.store?.latitude,
        location = response.store?.location?.let { StoreLocationMapper.toStoreLocationModel(it) },
        longitude = response.store?.longitude,
        mapUrl = response.store?.mapUrl,
        metadata = response.store?.metadata?.let { toMetadataModel(it) },
        name = response.store?.name,
        openingHours = response.store?.openingHours?.let { StoreOpeningHoursMapper.toStoreOpeningHoursModel(it) },
        phone = response.store?.phone,
        serviceHours = response.store?.serviceHours?.let { StoreServiceHoursMapper.toStoreServiceHoursModel(it) },
        storeBannerUrl = response.store?.storeBannerUrl,
        storeImageUrls = response.store?.storeImageUrls,
        tags = response.store?.tags
    )

    /**
     * The amenities and the three store IDs are copied one to one.
     */
    private fun toMetadataModel(metadata: StoreDetailResponse.StoreResponse.Metadata) =
        StoreDetailModel.Metadata(
            amenities = metadata.amenities,
            epointMerchantCode = metadata.epointMerchantCode,
            epointStoreId = metadata.epointStoreId,
            sessionmStoreId = metadata.sessionmStoreId
        )
}
