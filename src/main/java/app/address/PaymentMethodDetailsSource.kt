package app.address

import android.os.Parcelable
import com.dalnotec.template.core.model.PaymentMethodModel
import kotlinx.parcelize.Parcelize

/**
 * The saved payment method that the details screen shows, with the user's other methods (the
 * choices for a new default) and the customer whose methods they are.
 */
@Parcelize
data class PaymentMethodDetailsSource(
    val paymentMethod: PaymentMethodModel,
    val paymentMethodList: List<PaymentMethodModel>,
    val customerId: String?,
) : Parcelable
