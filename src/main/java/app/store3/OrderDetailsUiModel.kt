/*
 * Holds an order's display data for Compose screens. Raw values such as amounts, the creation
 * timestamp and the cutlery flag are stored as plain fields, and composable getters turn them into
 * text using the device clock setting, string resources and price formatting. Nested models carry
 * delivery or pickup details, line items with their options, and discount privilege figures.
 * Payment completion is derived from the order status, payment method and payment status through a
 * shared helper.
 */
package app.store3

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.resources.R.string as ResourceIds
import app.storehours.toFormattedPrice
import app.typography.is24HourFormat
import app.typography.isPaymentActionable
import app.util.format
import app.util.isZero
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentStatus
import java.math.BigDecimal
import java.time.LocalDateTime

data class OrderDetailsUiModel(
    val id: String,
    val code: String,
    val orderType: OrderType?,
    val status: UiOrderStatus?,
    val storeName: String,
    val deliveryDetailsUiModel: DeliveryDetailsUiModel?,
    val pickupDetailsUiModel: PickupDetailsUiModel?,
    val items: List<Item>,
    val orderNote: String?,
    val subtotal: BigDecimal,
    val discount: BigDecimal,
    val deliveryFee: BigDecimal,
    val total: BigDecimal,
    val discountPrivilege: DiscountPrivilegeUiModel,
    val storePhoneNumber: String,
    val storeId: String,
    val orderCreatedDateTime: LocalDateTime?,
    val fulfillmentMethod: FulfillmentMethod?,
    @StringRes val cancellationReasonResId: Int?,
    val hasRequestedCutlery: Boolean,
    val paymentMethod: PaymentMethod? = null,
    val paymentStatus: PaymentStatus? = null
) {
    val formattedOrderCreatedDateTime: String
        @Composable get() {
            // Chooses a 24-hour or 12-hour pattern from the device setting read through
            // LocalContext, so this getter only works inside composition.
            val format = if (LocalContext.current.is24HourFormat()) {
                "dd MMM yyy, H:mm"
            } else {
                "dd MMM yyy, h:mm a"
            }

            // A null creation time yields an empty string instead of failing.
            return orderCreatedDateTime?.format(format) ?: ""
        }

    val formattedTotal: String
        @Composable get() = total.toFormattedPrice()

    /**
     * Null when no cutlery was requested, so callers can skip the row entirely.
     */
    val optionalRequest: String?
        @Composable get() = if (hasRequestedCutlery) {
            stringResource(id = ResourceIds.cutleryRequested)
        } else {
            null
        }

    /**
     * Needs no composition. It passes status, paymentMethod and paymentStatus to
     * isPaymentActionable, and both payment fields default to null when not supplied.
     */
    val isPaymentComplete: Boolean
        get() = isPaymentActionable(
            orderStatus = status,
            method = paymentMethod,
            paymentStatus = paymentStatus
        )

    data class DeliveryDetailsUiModel(
        val deliveryAddressName: String,
        val deliveryAddressDescription: String,
        val deliveryAddressDetails: String?,
        val deliveryAddressDeliveryInstruction: String?,
    )

    data class PickupDetailsUiModel(
        val storeAddress: String,
    )

    data class Item(
        val id: String,
        val quantity: Int,
        val name: String,
        val price: BigDecimal,
        val imageUrl: String,
        val options: List<Option> = emptyList(),
        val product: Product? = null,
    ) {
        val formattedPrice: String
            @Composable get() = price.toFormattedPrice()

        val quantityAndName: String
            // The resource receives quantity first and name second, in that order.
            @Composable get() = stringResource(
                id = ResourceIds.itemQuantityAndName,
                formatArgs = arrayOf(quantity, name)
            )

        // Only an exactly zero price is rejected, so negative prices also count as valid.
        fun hasValidPrice() = !price.isZero()

        data class Option(
            val id: String,
            val name: String,
            val price: BigDecimal,
        )

        data class Product(
            val id: String
        )
    }

    data class DiscountPrivilegeUiModel(
        val type: GovernmentIssuedIdType?,
        val totalDiscount: BigDecimal?,
        val lessVat: BigDecimal?,
    )
}
