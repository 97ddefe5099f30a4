/*
 * Holds one carousel entry for display, with non-null text fields and position and an optional
 * item type.
 */
package app.home.carousel

import com.dalnotec.template.core.model.HomeCarouselItemType

data class HomeCarouselUiModel(
        val imageUrl: String,
        val targetUrl: String,
        val imageTitle: String,
        val imageAlt: String,
        val position: Int,
        val type: HomeCarouselItemType?,
)
