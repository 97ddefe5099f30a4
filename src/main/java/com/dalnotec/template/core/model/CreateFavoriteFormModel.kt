/*
 * Pairs a favoritable type with the id of the item; both are required.
 */
package com.dalnotec.template.core.model

data class CreateFavoriteFormModel(
    val favoritableType: FavoritableType,
    val favoritableId: String
)
