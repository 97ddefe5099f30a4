/*
 * Holds a category list and two click callbacks, and passes them unchanged to CategoryItemList
 * when invoke runs.
 */
package ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.brand.CategoryUiModel

/**
 * LazyColumn item for Categories section.
 */
internal class CategoryListItem(
    private val items: kotlin.collections.List<CategoryUiModel>,
    private val onItemClick: (String) -> kotlin.Unit,
    private val onMoreClick: () -> kotlin.Unit,
) {
    /**
     * The LazyItemScope argument is never read, so callers may pass any scope.
     */
    @Composable
    fun invoke(p0: LazyItemScope) {
            CategoryItemList(
                categoryItemList = items,
                onClickCategoryItem = onItemClick,
                onClickViewAll = onMoreClick
            )
        }
}
