/*
 * Moshi-mapped result of a promotion update, holding separate add and remove outcome lists; either
 * list decodes to null when its key is absent.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2

data class UpdateCartPromotionsResponse(
    @g_2(name = "promotions") val promotions: Promotions
) {
    data class Promotions(
        @g_2(name = "add") val add: List<PromotionResult>?,
        @g_2(name = "remove") val remove: List<PromotionResult>?
    ) {
        /**
         * One outcome per promotion code; isSuccess is read from the "success" key and is null,
         * not false, when that key is missing or null.
         */
        data class PromotionResult(
            @g_2(name = "code") val code: String?,
            @g_2(name = "success") val isSuccess: Boolean?
        )
    }
}
