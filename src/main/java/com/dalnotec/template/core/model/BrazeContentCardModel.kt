package com.dalnotec.template.core.model

/*
* Content data for a single card coming from Braze.
* */
data class BrazeContentCardModel(
    val imageUrl: String?,
    val title: String?,
    val description: String?,
    val buttonText: String?,
    val url: String?,
    val promotionId: String? = null,
    val promoCode: String? = null,
    val cardTag: String? = null,
    val isStackable: Boolean = true
)
