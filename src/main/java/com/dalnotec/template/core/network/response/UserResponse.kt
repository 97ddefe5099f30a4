/*
 * Models the JSON body of a user response as nested Kotlin data classes that Moshi fills by key.
 * The top level splits into a profile part and a loyalty part, and each nested class mirrors one
 * nested JSON object, down to the per-drink taste entries. Every property is nullable, so an
 * absent or null key yields null, and callers must check each level.
 */
package com.dalnotec.template.core.network.response

import com.dalnotec.template.core.model.DrinkType
import com.dalnotec.template.core.model.FlavorType
import com.dalnotec.template.core.model.Gender
import com.dalnotec.template.core.model.MilkType
import com.squareup.moshi.Json

data class UserResponse(
    @Json(name = "user") val user: UserProfileResponse?,
    @Json(name = "loyalty") val loyalty: LoyaltyResponse?,
){
    data class UserProfileResponse(
        @Json(name = "birthDate") val birthDate: String?,
        @Json(name = "consentManagementChannels") val consentManagementChannelList: List<ConsentManagementChannelResponse>?,
        @Json(name = "email") val email: String?,
        @Json(name = "firstName") val firstName: String?,
        @Json(name = "gender") val gender: Gender?,
        @Json(name = "globalId") val globalId: String?,
        @Json(name = "id") val id: String?,
        @Json(name = "guest") val isGuest: Boolean?,
        @Json(name = "lastName") val lastName: String?,
        @Json(name = "nationality") val nationality: String?,
        @Json(name = "phone") val phone: String?,
        @Json(name = "purchaseCount") val purchaseCount: Int?,
        @Json(name = "metadata") val metadata: MetadataResponse?,
    ){
        /**
         * The session id sits under metadata, then credentials, so reading it needs two null
         * checks.
         */
        data class MetadataResponse(
            @Json(name = "credentials") val credentials: CredentialsResponse?,
        ){
            data class CredentialsResponse(
                @Json(name = "sessionmUserId") val sessionmUserId: String?,
            )
        }
    }

    data class LoyaltyResponse(
        @Json(name = "isCompletedProfile") val isCompletedProfile: Boolean?,
        @Json(name = "tasteProfile") val tasteProfile: TasteProfileResponse?,
    ){
        /**
         * All three drink categories share one item class, so changing it changes all three.
         */
        data class TasteProfileResponse(
            @Json(name = "coffee") val coffee: TasteProfileItemResponse?,
            @Json(name = "tea") val tea: TasteProfileItemResponse?,
            @Json(name = "iceBlended") val iceBlended: TasteProfileItemResponse?,
        ){
            /**
             * Each list holds decoded enum values from a JSON array; flavored and sweetness are
             * single flags.
             */
            data class TasteProfileItemResponse(
                @Json(name = "type") val type: List<DrinkType>?,
                @Json(name = "milk") val milk: List<MilkType>?,
                @Json(name = "flavor") val flavor: List<FlavorType>?,
                @Json(name = "flavored") val flavored: Boolean?,
                @Json(name = "sweetness") val sweetness: Boolean?,
            )
        }
    }
}
