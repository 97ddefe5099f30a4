/*
 * Holds the store and fulfillment details shown at checkout, as a pickup variant and a delivery
 * variant that share the store name. Each variant keeps raw inputs such as the order schedule, a
 * string resource id and optional minute counts. It turns them into display text only inside
 * @Composable getters, so the strings are resolved from resources during composition. Both time
 * getters send the schedule and minutes through the same formatter, then wrap the result in a
 * labelled template.
 */
package app.store3

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.typography.toDisplayTextWithoutDateForAsap
import com.dalnotec.template.core.model.OrderScheduleModel

sealed class CheckoutDetailsUiModel(
    open val storeName: String,
) {
    data class PickupDetailsUiModel(
        override val storeName: String,
        val storeAddress: String,
        val storeStatus: StoreHours?,
        private val orderSchedule: OrderScheduleModel,
        @StringRes private val fulfillmentMethodNameResId: Int,
        val storeDistance: String?,
        private val preparationTimeInMinutes: Int?,
    ) : CheckoutDetailsUiModel(storeName) {
        /**
         * Looks up the method's own name first, then inserts it into the full fulfillment-method
         * template.
         */
        val formattedFulfillmentMethodName: String
            @Composable
            get() {
                val fulfillmentOption: String = stringResource(fulfillmentMethodNameResId)
                return stringResource(R.string.text_fulfillment_method_full, fulfillmentOption)
            }

        val formattedPickupTime: String
            @Composable
            get() {
                // The minutes may be null and are passed to the formatter unchanged.
                val targetTime =
                    orderSchedule.toDisplayTextWithoutDateForAsap(preparationTimeInMinutes)
                return stringResource(R.string.text_pickup_time_full, targetTime)
            }

        val formattedStoreDistance: String?
            @Composable
            get() {
                // Yields null rather than a formatted string when no distance is known.
                return storeDistance?.let { stringResource(R.string.text_distance_from_position, it) }
            }
    }

    data class DeliveryDetailsUiModel(
        override val storeName: String,
        val destinationName: String,
        val destinationAddress: String,
        private val orderSchedule: OrderScheduleModel,
        private val estimatedTimeInMinutes: Int?,
    ) : CheckoutDetailsUiModel(storeName) {
        val formattedDeliveryTime: String
            @Composable
            get() {
                // Uses the same formatting path as the pickup time, with the estimated delivery
                // minutes in place of preparation minutes.
                val targetTime =
                    orderSchedule.toDisplayTextWithoutDateForAsap(estimatedTimeInMinutes)
                return stringResource(R.string.text_delivery_time_full, targetTime)
            }
    }
}
