/*
 * Parcelable result carrying only whether adding a payment method succeeded.
 */
package app.address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddPaymentMethodResult(val isSuccess: Boolean) : Parcelable
