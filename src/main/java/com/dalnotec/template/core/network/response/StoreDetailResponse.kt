/*
 * Describes a single-store detail reply as Moshi-mapped data classes nested three deep: the
 * wrapper holds one store, the store holds contact, map, hours, image and tag data, and Metadata
 * holds amenities and outside ids. Every property is nullable, so an absent or null key decodes to
 * null, and callers must check each field.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import qualifier.DateTimeQualifier as e_2

data class StoreDetailResponse(@g_2(name = "store") val store: StoreResponse?) {
    /**
     * The JSON key "available" lands in isAvailable, and serviceHours alone carries the extra e_2
     * property annotation.
     */
    data class StoreResponse(
        @g_2(name = "email") val email: String?,
        @g_2(name = "fulfillmentMethods") val fulfillmentMethods: List<FulfillmentMethodResponse>?,
        @g_2(name = "id") val id: String?,
        @g_2(name = "available") val isAvailable: Boolean?,
        @g_2(name = "latitude") val latitude: Double?,
        @g_2(name = "location") val location: StoreLocationResponse?,
        @g_2(name = "longitude") val longitude: Double?,
        @g_2(name = "mapUrl") val mapUrl: String?,
        @g_2(name = "metadata") val metadata: Metadata?,
        @g_2(name = "name") val name: String?,
        @g_2(name = "openingHours") val openingHours: StoreOpeningHoursResponse?,
        @g_2(name = "serviceHours") @property:e_2 val serviceHours: StoreServiceHoursResponse?,
        @g_2(name = "storeBannerUrl") val storeBannerUrl: String?,
        @g_2(name = "storeImageUrls") val storeImageUrls: List<String>?,
        @g_2(name = "phone") val phone: String?,
        @g_2(name = "tags") val tags: List<String>?,
    ) {
        /**
         * Ids under the epoint and sessionm keys pass through as raw strings.
         */
        data class Metadata(
            @g_2(name = "amenities") val amenities: List<String>?,
            @g_2(name = "epointMerchantCode") val epointMerchantCode: String?,
            @g_2(name = "epointStoreId") val epointStoreId: String?,
            @g_2(name = "sessionmStoreId") val sessionmStoreId: String?,
        )
    }
}
