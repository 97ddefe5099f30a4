/*
 * Renders the category picker sheet: each menu model becomes its category name, and the app bar
 * and close action share onBack.
 */
package ui.menu.store

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.cart2.MenuUiModel
import app.resources.R.string as ResourceIds
import app.ui.components.BottomSheetAppBar
import menu.CategoryListSheet

@Composable
fun CategorySheetContent(
    categories: List<MenuUiModel>,
    selectedIndex: Int,
    onBack: () -> Unit,
    onSelect: (Int) -> Unit,
) {
    CategoryListSheet(
        items            = categories.map { it.categoryName },
        selectedIndex    = selectedIndex,
        onClickClose     = onBack,
        onClickItem      = { onSelect(it); onBack() },
        topBar           = {
            BottomSheetAppBar(
                title = stringResource(ResourceIds.categoryListTitle),
                onBack = onBack,
            )
        }
    )
}
