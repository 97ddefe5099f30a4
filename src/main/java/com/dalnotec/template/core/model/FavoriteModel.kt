/*
 * Pairs a favorite's own id with the favorited item's id and type, each nullable.
 */
package com.dalnotec.template.core.model

data class FavoriteModel(
    val favoritableId: String?,
    val favoritableType: FavoritableType?,
    val id: String?,
)
