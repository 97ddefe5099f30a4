/*
 * Maps core carousel models to UI models one by one: null strings become empty through orEmpty,
 * position goes through orZero, and type is copied as is, possibly null.
 */
package app.home.carousel

import app.util.orZero
import com.dalnotec.template.core.model.HomeCarouselModel

fun HomeCarouselModel.toUiModel(): HomeCarouselUiModel {
    return HomeCarouselUiModel(
        imageUrl = imageUrl.orEmpty(),
        targetUrl = targetUrl.orEmpty(),
        imageTitle = imageTitle.orEmpty(),
        imageAlt = imageAlt.orEmpty(),
        position = position.orZero(),
        type = type,
    )
}

fun List<HomeCarouselModel>.toUiModels(): List<HomeCarouselUiModel> {
    return map { it.toUiModel() }
}
