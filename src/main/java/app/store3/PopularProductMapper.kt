/*
 * Converts backend product models into home-screen UI models, turning each missing field into an
 * empty string or empty list so the UI never sees null text or lists; prices stay nullable.
 */
package app.store3

import app.util.isTrue
import com.dalnotec.template.core.model.HomePopularProductModel

/**
 * Mapping from HomePopularProductModel to HomePopularProductUiModel,
 * with empty defaults for missing values.
 */
fun HomePopularProductModel.toUiModel(): HomePopularProductUiModel {
    return HomePopularProductUiModel(
        id = id ?: "",
        imageUrl = imageUrls?.firstOrNull() ?: "",
        title = name ?: "",
        currentPrice = price,
        oldPrice = originalPrice,
        isAvailable = available.isTrue,
        properties = properties?.map {
            HomePopularProductUiModel.Property(
                name = it.name ?: "",
                values = it.values ?: emptyList()
            )
        } ?: emptyList()
    )
}

/**
 * Maps element by element, keeping order and size.
 */
fun List<HomePopularProductModel>.toUiModels(): List<HomePopularProductUiModel> {
    return map { it.toUiModel() }
}
