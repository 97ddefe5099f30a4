/*
 * Reports per-code outcomes of promotion adds and removes; both lists and every result field are
 * nullable.
 */
package com.dalnotec.template.core.model

data class UpdateCartPromotionsModel(
    val addedPromotionResultList: List<PromotionResult>?,
    val removedPromotionResultList: List<PromotionResult>?,
) {
    data class PromotionResult(
        val code: String?,
        val isSuccess: Boolean?
    )
}
