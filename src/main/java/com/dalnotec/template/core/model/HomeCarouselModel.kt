/*
 * Immutable value for one home carousel entry: image and link fields plus promotion fields, every
 * one nullable without defaults.
 */
package com.dalnotec.template.core.model

data class HomeCarouselModel(

    val imageUrl: String?,
    val targetUrl: String?,
    val imageTitle: String?,
    val imageAlt: String?,
    val position: Int?,
    val type: HomeCarouselItemType?,

    val title: String?,
    val endDate: String?,
    val promotionId: String?,
    val promoCode: String?,
    val price: String?,
    val isStackable: Boolean?,
)
