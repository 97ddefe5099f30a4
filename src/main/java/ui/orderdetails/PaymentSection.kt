/*
 * Picks what the payment area of a lazy list shows from the load state: nothing before loading or
 * on error, a small full-width progress indicator while loading, and payment details on success.
 * On success, details derived from the order are combined with the separately supplied payment
 * info, which may be null.
 */
package ui.orderdetails

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.store3.OrderDetailsUiModel
import app.store3.PaymentInfoUiModel
import app.store3.toPaymentDetails
import app.state3.UiState
import app.theme.AppTheme
import app.util.isTrue
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppPrimaryCircularProgressIndicatorDefault as AppStyles
import ui.components.PaymentDetails

@Composable
internal fun LazyItemScope.PaymentSection(
    state: UiState,
    order: OrderDetailsUiModel,
    paymentInfo: PaymentInfoUiModel?,
) {
    when (state) {
        // Init and Error render nothing, so a failed load leaves the section empty.
        UiState.Init, is UiState.Error -> Unit
        UiState.Loading -> {
            val progressModifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.contentPadding)
            AppPrimaryCircularProgressIndicator(
                modifier = progressModifier,
                styles = AppStyles.styles().small(),
            )
        }
        UiState.Success -> {
            val paymentDetails = order.toPaymentDetails()

            val modifier =
                Modifier.padding(
                        start = AppTheme.dimensions.contentPadding,
                        top = AppTheme.dimensions.sectionSpacing,
                        end = AppTheme.dimensions.contentPadding,
                    )
                    .fillMaxWidth()

            // The safe call yields null when orderType is null, and isTrue resolves that nullable
            // flag for the delivery argument.
            PaymentDetails(
                order.orderType?.isDelivery().isTrue(),
                paymentDetails,
                paymentInfo,
                modifier,
            )
        }
    }
}
