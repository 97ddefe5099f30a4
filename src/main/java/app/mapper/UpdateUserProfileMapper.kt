package app.mapper

import app.util.format
import com.dalnotec.template.core.model.UpdateUserProfileFormModel
import com.dalnotec.template.core.network.request.UpdateUserProfileRequest

/**
 * Mapper for [UpdateUserProfileFormModel] to UpdateUserProfileRequest.
 */
fun UpdateUserProfileFormModel.toUpdateUserProfileRequest(): UpdateUserProfileRequest = UpdateUserProfileRequest(
    firstName = firstName,
    lastName = lastName,
    birthDate = birthDate?.format("yyyy-MM-dd"),
    gender = gender,
    email = email,
    phone = phone,
    metadata = metadata?.toMetadataRequest(),
    loyalty = loyalty?.toLoyaltyRequest(),
)

/**
 * Mapper for [UpdateUserProfileFormModel.Metadata] to MetadataRequest.
 */
private fun UpdateUserProfileFormModel.Metadata.toMetadataRequest(): UpdateUserProfileRequest.MetadataRequest =
    UpdateUserProfileRequest.MetadataRequest(
        preferredStoreIdList = preferredStoreIdList,
        preferredProductIdList = preferredProductIdList,
    )

/**
 * Mapper for [UpdateUserProfileFormModel.LoyaltyModel] to LoyaltyRequest.
 */
private fun UpdateUserProfileFormModel.LoyaltyModel.toLoyaltyRequest(): UpdateUserProfileRequest.LoyaltyRequest =
    UpdateUserProfileRequest.LoyaltyRequest(
        tasteProfile = UpdateUserProfileRequest.LoyaltyRequest.TasteProfileRequest(
            coffee = tasteProfile?.coffee?.toTasteProfileItemRequest(),
            tea = tasteProfile?.tea?.toTasteProfileItemRequest(),
            iceBlended = tasteProfile?.iceBlended?.toTasteProfileItemRequest(),
        ),
    )

/**
 * Mapper for [UpdateUserProfileFormModel.LoyaltyModel.TasteProfileModel.TasteProfileItemModel] to TasteProfileItemRequest.
 */
private fun UpdateUserProfileFormModel.LoyaltyModel.TasteProfileModel.TasteProfileItemModel.toTasteProfileItemRequest():
    UpdateUserProfileRequest.LoyaltyRequest.TasteProfileRequest.TasteProfileItemRequest =
    UpdateUserProfileRequest.LoyaltyRequest.TasteProfileRequest.TasteProfileItemRequest(
        type = type,
        milk = milk,
        flavor = flavor,
        flavored = flavored,
        sweetness = sweetness,
    )
