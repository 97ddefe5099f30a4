/*
 * Groups carousel and promotion entries in two nullable lists that share one item model.
 */
package com.dalnotec.template.core.model

data class HomeCarouselListModel(
    val carousels: List<HomeCarouselModel>?,
    val promotions: List<HomeCarouselModel>?,
)
