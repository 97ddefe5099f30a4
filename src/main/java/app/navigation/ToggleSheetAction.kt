/*
 * Toggles the scaffold's bottom sheet: it hides the sheet when drawerVisible is true and otherwise
 * expands it. It suspends until the hide or expand call returns.
 */
package app.navigation

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.State

internal suspend fun toggleSheetAction(
    sheetState: BottomSheetScaffoldState,
    drawerVisible: State<Boolean>,
) {
    val state = sheetState.bottomSheetState
    if (drawerVisible.value) {
        state.hide()
    } else {
        state.expand()
    }
}
