/*
 * Describes the JSON body for a user profile update as nested data classes, with Moshi @Json
 * annotations fixing each wire key. Profile fields sit at the top level. Preferences are split
 * into a metadata block and a loyalty taste profile, which holds one item each for coffee, tea and
 * iceBlended.
 */
package com.dalnotec.template.core.network.request

import com.dalnotec.template.core.model.DrinkType
import com.dalnotec.template.core.model.FlavorType
import com.dalnotec.template.core.model.Gender
import com.dalnotec.template.core.model.MilkType
import com.squareup.moshi.Json

data class UpdateUserProfileRequest(
    @Json(name = "firstName") val firstName: String?,
    @Json(name = "lastName") val lastName: String?,
    @Json(name = "birthDate") val birthDate: String?,
    @Json(name = "gender") val gender: Gender?,
    @Json(name = "email") val email: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "metadata") val metadata: MetadataRequest?,
    @Json(name = "loyalty") val loyalty: LoyaltyRequest?,
) {
    /**
     * The property names end in List, but the JSON keys are preferredStoresId and
     * preferredProductsId, so renaming a property does not change what goes over the wire.
     */
    data class MetadataRequest(
        @Json(name = "preferredStoresId") val preferredStoreIdList: List<String>?,
        @Json(name = "preferredProductsId") val preferredProductIdList: List<String>?,
    )

    data class LoyaltyRequest(
        @Json(name = "tasteProfile") val tasteProfile: TasteProfileRequest?,
    ) {
        data class TasteProfileRequest(
            @Json(name = "coffee") val coffee: TasteProfileItemRequest?,
            @Json(name = "tea") val tea: TasteProfileItemRequest?,
            @Json(name = "iceBlended") val iceBlended: TasteProfileItemRequest?,
        ) {
            /**
             * Every field here and above is nullable, and the Moshi instance's serializeNulls
             * setting decides whether a null is sent or left out.
             */
            data class TasteProfileItemRequest(
                @Json(name = "type") val type: List<DrinkType>?,
                @Json(name = "milk") val milk: List<MilkType>?,
                @Json(name = "flavor") val flavor: List<FlavorType>?,
                @Json(name = "flavored") val flavored: Boolean?,
                @Json(name = "sweetness") val sweetness: Boolean?,
            )
        }
    }
}
