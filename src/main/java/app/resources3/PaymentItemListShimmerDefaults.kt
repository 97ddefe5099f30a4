/*
 * Builds the payment shimmer list's styles from the app theme: horizontal and vertical padding
 * from the theme dimensions, plus the item shimmer's default styles.
 */
package app.resources3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.ui.components.PaymentItemShimmerDefaults

object PaymentItemListShimmerDefaults {
    /**
     * It is composable because it reads AppTheme values.
     */
    @Composable
    fun styles(): Styles {
        return Styles(
            contentPadding = PaddingValues(
                horizontal = AppTheme.dimensions.horizontalPadding,
                vertical = AppTheme.dimensions.verticalPadding
            ),
            paymentItemShimmerStyles = PaymentItemShimmerDefaults.styles()
        )
    }

    /**
     * PaymentItemListShimmer applies contentPadding to each item on all sides and to each divider
     * only at start and end.
     */
    data class Styles(val contentPadding: PaddingValues, val paymentItemShimmerStyles: PaymentItemShimmerDefaults.Styles)
}
