/*
 * Maps a content card model to its UI model, replacing a null title or description with an empty
 * string.
 */
package app.brand

import com.dalnotec.template.core.model.BrazeContentCardModel

/**
 * Converts BrazeContentCardModel to BrazeContentCardUiModel, providing default values for nullable fields
 */
fun BrazeContentCardModel.toBrazeContentCardUiModel(): BrazeContentCardUiModel {
    // The other fields are copied unchanged, so UI code must still handle null imageUrl,
    // buttonText, url and promotion fields.
    return BrazeContentCardUiModel(
        imageUrl = imageUrl,
        title = title.orEmpty(),
        description = description.orEmpty(),
        buttonText = buttonText,
        url = this.url,
        promotionId = this.promotionId,
        promoCode = this.promoCode,
        cardTag = this.cardTag,
        isStackable = this.isStackable
    )
}
