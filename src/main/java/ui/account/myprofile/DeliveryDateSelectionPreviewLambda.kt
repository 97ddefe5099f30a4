package ui.account.myprofile

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * The profile screen's preview parameter: one sample with nothing set.
 */
class DeliveryDateSelectionPreviewLambda :
    PreviewParameterProvider<DeliveryDateSelectionPreviewLambda.RegisterOrLoginPreviewParameter> {
    class RegisterOrLoginPreviewParameter

    override val values: Sequence<RegisterOrLoginPreviewParameter> = sequenceOf(RegisterOrLoginPreviewParameter())
}
