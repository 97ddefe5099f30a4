/*
 * Request body that marks something as a favorite, giving its required id and FavoritableType.
 */
package com.dalnotec.template.core.network.request

import com.squareup.moshi.Json as FieldName
import com.dalnotec.template.core.model.FavoritableType

data class CreateFavoriteRequest(
    @FieldName(name = "favoritableId") val favoritableId: String,
    @FieldName(name = "favoritableType") val favoritableType: FavoritableType
)
