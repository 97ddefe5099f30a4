/*
 * Pairs a cart promotion's id with its promotion code id. Either one may be null.
 */
package com.dalnotec.template.core.model

data class CartPromotionModel(
    val id: String?,
    val promotionCodeId: String?
)
