/*
 * Gives the menu row previews a single parameter set, so exactly one preview is rendered.
 */
package ui.menu.store

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.cart2.MenuUiModel

/**
 * The menu row previews' products: one still loading.
 */
class RegisterOrLoginPreviewParameter : PreviewParameterProvider<RegisterOrLoginPreviewParameter.PreviewState> {
    data class PreviewState(val product: MenuUiModel.ProductState)

    /**
     * The sequence holds only a Loading state; other product states need their own entries here.
     */
    override val values = sequenceOf(PreviewState(MenuUiModel.ProductState.Loading("0")))
}
