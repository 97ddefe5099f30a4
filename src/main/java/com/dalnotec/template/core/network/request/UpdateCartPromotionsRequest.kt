/*
 * Sends promotion strings to add and remove, nested under promotions; both lists are required,
 * though either may be empty.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json

data class UpdateCartPromotionsRequest(
    @Json(name = "promotions") val promotions: Promotions
) {
    data class Promotions(
        @Json(name = "add") val add: List<String>,
        @Json(name = "remove") val remove: List<String>
    )
}
