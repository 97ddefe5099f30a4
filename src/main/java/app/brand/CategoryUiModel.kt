/*
 * Holds one category as displayed, with its product ids and a time-bound status defaulting to
 * NotTimeBound.
 */
package app.brand

import com.dalnotec.template.core.model.TimeBoundStatus

data class CategoryUiModel(
    val id: String,
    val displayOrder: Int,
    val imageUrl: String,
    val name: String,
    val slug: String,
    val productCount: Int,
    val productIdList: List<String>,
    val timeBoundStatus: TimeBoundStatus = TimeBoundStatus.NotTimeBound
)
