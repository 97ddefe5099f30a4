/*
 * Watches which lazy list items are visible at or below minOffset and asks the caller to load
 * products for each matching menu category.
 */
package menu.category.extension

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import app.cart2.MenuUiModel

@Composable
fun LazyListState.ListenVisibleCategoryItemsToLoad(
    menuList: List<MenuUiModel>,
    minOffset: Int,
    onLoadCategoryProducts: (MenuUiModel) -> Unit
) {

    val visibleKeys by remember {
        // derivedStateOf recomputes the key list only when layout info changes; remember keeps it
        // across recompositions.
        derivedStateOf {
            layoutInfo.visibleItemsInfo
                .filter { it.offset >= minOffset }
                .map { it.key }
        }
    }

    // Restarts whenever the visible keys or menuList change, cancelling any run still in progress.
    LaunchedEffect(visibleKeys, menuList) {

        visibleKeys
            .mapNotNull { key ->
                menuList.firstOrNull {
                    // A key "12" or "12_3" both match category "12".
                    key.toString() == it.categoryId || key.toString().startsWith(it.categoryId + "_")
                }
            }
            .distinctBy { it.categoryId }
            .forEach {
                // distinctBy makes each category load at most once per run.
                onLoadCategoryProducts(it)
            }
    }
}
