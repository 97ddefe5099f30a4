/*
 * Moshi model of a favorites list JSON body, with g_2 naming each key; every field is nullable, so
 * JSON nulls decode without error.
 */
package com.dalnotec.template.core.network.response

import com.squareup.moshi.Json as g_2
import com.dalnotec.template.core.model.FavoritableType

data class FavoriteListResponse(
    @g_2(name = "favorites")
    val favorites: List<Favorite>?
) {
    data class Favorite(
        @g_2(name = "favoritableId")
        val favoritableId: String?,
        @g_2(name = "favoritableType")
        val favoritableType: FavoritableType?,
        @g_2(name = "id")
        val id: String?
    )
}
