/*
 * Display data for one payment method, with its name and description given as string resource ids.
 */
package app.address

import androidx.annotation.StringRes

data class PaymentMethodUiModel(
    val isDefault: Boolean,
    val isAvailable: Boolean,
    @StringRes val name: Int?,
    @StringRes val description: Int?,
    val icons: List<Int?>,
    val paymentInfo: String?,
)
