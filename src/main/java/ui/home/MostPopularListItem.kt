/*
 * Holds a popular-product list and a click callback, and forwards both to MostPopularList when
 * invoke runs.
 */
package ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.store3.HomePopularProductUiModel

/**
 * LazyColumn item for Most Popular section.
 */
internal class MostPopularListItem(
    private val items: kotlin.collections.List<HomePopularProductUiModel>,
    private val onItemClick: (String) -> kotlin.Unit,
) {
    /**
     * The LazyItemScope argument is ignored.
     */
    @Composable
    fun invoke(p0: LazyItemScope) {
            MostPopularList(
                popularItemList = items,
                onClickPopularItem = onItemClick
            )
        }
}
