/*
 * Carries promo codes to add to and remove from a cart.
 */
package com.dalnotec.template.core.model

data class UpdateCartPromotionsFormModel(
    val addedPromoCodeList: List<String>,
    val removedPromoCodeList: List<String>
)
