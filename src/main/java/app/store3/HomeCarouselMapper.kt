/*
 * Converts carousel models into deal UI models, replacing each null field with an empty string and
 * keeping the list order.
 */
package app.store3

import com.dalnotec.template.core.model.HomeCarouselModel

internal fun HomeCarouselModel.toDealUiModel(): DealUiModel = DealUiModel(
    imageUrl = imageUrl.orEmpty(),
    title = title.orEmpty(),
    endDate = endDate.orEmpty(),
    targetUrl = targetUrl.orEmpty(),
)

internal fun List<HomeCarouselModel>.toDealUiModels(): List<DealUiModel> = this.map {
    it.toDealUiModel()
}
