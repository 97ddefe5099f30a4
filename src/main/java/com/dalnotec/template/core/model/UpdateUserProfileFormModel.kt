/*
 * Immutable form data for updating a user profile: only id must be given, and every other
 * top-level field defaults to null, so a caller can build it with just the fields it has.
 */
package com.dalnotec.template.core.model

import java.time.LocalDate

data class UpdateUserProfileFormModel(
    val id: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: LocalDate? = null,
    val gender: Gender? = null,
    val email: String? = null,
    val phone: String? = null,
    // preference
    val metadata: Metadata? = null,
    val loyalty: LoyaltyModel? = null
) {

    data class Metadata(
        val preferredStoreIdList: List<String>?,
        val preferredProductIdList: List<String>?,
    )

    data class LoyaltyModel(
        val tasteProfile: TasteProfileModel?,
    ) {

        /**
         * Each of the three drink categories uses the same item shape and may be null on its own,
         * independent of the other two.
         */
        data class TasteProfileModel(
            val coffee: TasteProfileItemModel?,
            val tea: TasteProfileItemModel?,
            val iceBlended: TasteProfileItemModel?,
        ) {

            data class TasteProfileItemModel(
                val type: List<DrinkType>?,
                val milk: List<MilkType>?,
                val flavor: List<FlavorType>?,
                val flavored: Boolean?,
                val sweetness: Boolean?
            )
        }

    }
}
