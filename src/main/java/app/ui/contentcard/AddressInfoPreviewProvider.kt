/*
 * Supplies a single sample address, so a preview that uses it renders once.
 */
package app.ui.contentcard

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * The screen content preview's address line.
 */
class AddressInfoPreviewProvider : PreviewParameterProvider<AddressInfoPreviewProvider.AddressInfo> {
    data class AddressInfo(val address: String)

    override val values = sequenceOf(AddressInfo("Ayala Avenue, Makati"))
}
