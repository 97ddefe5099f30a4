package app.orders.checkout

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * The tracking screen while its order loads and once it has loaded, for OrderTrackingScreenPreview.
 */
class OrderTrackingPreviewParameterProvider : PreviewParameterProvider<OrderTrackingPreviewParameterProvider.PreviewState> {
    data class PreviewState(val isLoading: Boolean)

    override val values: Sequence<PreviewState> = sequenceOf(PreviewState(true), PreviewState(false))
}
