/*
 * Holds one order history row as plain values and exposes composable getters that turn them into
 * display text. Those getters read resources, so they must be accessed inside composition.
 */
package app.store3

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import app.resources.R
import app.storehours.toFormattedPrice
import com.dalnotec.template.core.model.FulfillmentMethod
import java.math.BigDecimal
import java.time.LocalDateTime

data class OrderHistoryUiModel(
    val id: String?,
    val title: String,
    val storeName: String,
    val storeId: String,
    val fulfillmentMethod: FulfillmentMethod?,
    val orderCreatedDateTime: LocalDateTime?,
    val totalCost: BigDecimal,
    val quantity: Int,
) {
    /**
     * Returns an empty string when the creation time is missing, so the row can always render
     * text.
     */
    val formattedOrderCreatedDateTime: String
        @Composable get() = orderCreatedDateTime?.formatCreatedDateTime() ?: ""

    // Counts the items beyond the first one.
    val formattedQuantity: String
        /**
         * For example, a quantity of 3 gives the `more_items` plural for 2, while a quantity of 0
         * or 1 gives an empty string.
         */
        @Composable get() = if (quantity <= 1) ""
        else pluralStringResource(
            id = R.plurals.more_items,
            quantity - 1, quantity - 1
        )

    /**
     * Formatting is delegated to `toFormattedPrice` on each read; nothing is cached.
     */
    val formattedTotalCost: String
        @Composable get() = totalCost.toFormattedPrice()
}
