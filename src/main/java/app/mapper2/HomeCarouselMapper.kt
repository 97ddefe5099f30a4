/*
 * Maps the home carousel response into HomeCarouselListModel, running both the carousel and the
 * promotion item lists through one shared per-item converter that copies every field unchanged.
 */
package app.mapper2

import com.dalnotec.template.core.model.HomeCarouselListModel
import com.dalnotec.template.core.model.HomeCarouselModel
import com.dalnotec.template.core.network.response.HomeCarouselListResponse

fun HomeCarouselListResponse.toHomeCarouselListModel(): HomeCarouselListModel =
    HomeCarouselListModel(
        carousels = this.carousels?.map { it.toHomeCarouselModel() },
        promotions = this.promotions?.map { it.toHomeCarouselModel() },
    )

/**
 * Both lists use this converter, so a field added here affects carousels and promotions alike.
 */
private fun HomeCarouselListResponse.Item.toHomeCarouselModel(): HomeCarouselModel =
    HomeCarouselModel(
        imageUrl = this.imageUrl,
        targetUrl = this.targetUrl,
        imageTitle = this.imageTitle,
        imageAlt = this.imageAlt,
        position = this.position,
        type = this.type,
        title = this.title,
        endDate = this.endDate,
        promotionId = this.promotionId,
        promoCode = this.promoCode,
        price = this.price,
        isStackable = this.isStackable,
    )
