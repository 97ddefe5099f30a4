/*
 * Holds two fixed deals in display order, each with a blank image URL and the same target value.
 */
package ui.home

import app.store3.DealUiModel

/**
 * Sample deals for the deal list preview.
 */
object DealMockData {
    val dealListModel: List<DealUiModel> = listOf(
        DealUiModel(imageUrl = "", title = "First deal", endDate = "end date 15/07/2025", targetUrl = "test"),
        DealUiModel(imageUrl = "", title = "Second deal", endDate = "end date 31/07/2025", targetUrl = "test"),
    )
}
