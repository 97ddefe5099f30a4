@file:JvmName("UserProfileModelKt")

package com.dalnotec.template.core.model

import com.dalnotec.template.core.model.user.ConsentManagementChannelModel

/**
 * Returns true if a consent channel list exists and no channel has an optIn value yet.
 */
fun UserProfileModel?.shouldShowMarketingConsent(): Boolean {
    // A null profile or a null channel list never shows the prompt.
    val list = this?.consentManagementChannelList ?: return false
    if (list.isEmpty()) return true
    return list.none { it.optIn != null }
}

private fun UserProfileModel.LoyaltyModel.TasteProfileModel.TasteProfileItemModel.toRequest() =
    UpdateUserProfileFormModel.LoyaltyModel.TasteProfileModel.TasteProfileItemModel(
        type = type,
        milk = milk,
        flavor = flavor,
        flavored = flavored,
        sweetness = sweetness
    )

/**
 * A missing drink profile stays null rather than becoming an empty item.
 */
fun UserProfileModel.LoyaltyModel.TasteProfileModel.toUpdateUserModel() =
    UpdateUserProfileFormModel.LoyaltyModel.TasteProfileModel(
        coffee = coffee?.toRequest(),
        tea = tea?.toRequest(),
        iceBlended = iceBlended?.toRequest()
    )

/**
 * Returns a copy whose consent channel list takes the optIn of the matching channel in
 * [consentManagementChannelList]. Everything else in each entry is preserved from the current model.
 */
fun UserProfileModel.updateConsentManagementChannelList(
    consentManagementChannelList: List<ConsentManagementChannelModel>
): UserProfileModel {
    // Only existing channels are updated; new ones are never added, and a null list stays null.
    return copy(
        consentManagementChannelList = this.consentManagementChannelList?.map { current ->
            val updated = consentManagementChannelList.find {
                // Channels match by name, and the first match wins; two null names also match each
                // other.
                it.channel?.name == current.channel?.name
            }
            // only update optIn if available
            val nextOptIn = updated?.optIn ?: current.optIn
            current.copy(optIn = nextOptIn)
        }
    )
}
