package ui.address

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Abstract, like the other preview providers: the change-address preview names it, and a concrete
 * subclass supplies the samples.
 */
abstract class ChangeAddressPreviewParameterProvider : PreviewParameterProvider<ChangeAddressPreviewParameterProvider.PreviewState> {
    abstract class PreviewState
}
