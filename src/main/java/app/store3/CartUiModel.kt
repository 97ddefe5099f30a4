/*
 * Holds the cart state for the store screen: the cart id, its line items with their modifier
 * groups and product, an optional government-issued ID, fulfillment preferences and optional
 * place-order data. Besides plain data, it decides whether a scheduled order time is still ahead
 * and whether a line item is free.
 */
package app.store3

import app.util.isZero
import com.dalnotec.template.core.model.GovernmentIssuedIdType
import com.dalnotec.template.core.model.OrderScheduleModel
import java.math.BigDecimal
import java.time.LocalDateTime

data class CartUiModel(
    val id: String,
    val itemList: List<LineItem>,
    val placeOrderUiModel: PlaceOrderUiModel?,
    val governmentIssuedId: GovernmentIssuedId?,
    val fulfillmentPreferences: FulfillmentOption,
) {
    // Only a scheduled order can lie in the past; any other schedule counts as valid.
    val isScheduledInFuture: Boolean
        get() {
            val schedule = fulfillmentPreferences.orderSchedule
            return if (schedule is OrderScheduleModel.Scheduled) {
                // Joins the schedule's date and time into a local timestamp with no time zone;
                // isBefore is strict, so a slot equal to the current moment already counts as
                // past.
                LocalDateTime.now().isBefore(LocalDateTime.of(schedule.date, schedule.time))
            } else {
                true
            }
        }

    data class GovernmentIssuedId(
        val type: GovernmentIssuedIdType?,
        val cardId: String,
        val name: String,
        val additionalIdCount: Int
    )

    data class LineItem(
        val id: String,
        val note: String,
        val modifierGroupList: List<ModifierGroup>,
        val price: BigDecimal,
        val product: Product?,
        val quantity: Int
    ) {
        private val modifierItems = modifierGroupList.flatMap { it.modifierItemList }

        /**
         * Looks only at this item's own price; quantity and modifier item prices play no part.
         */
        fun isFree(): Boolean = price.isZero()

        data class ModifierGroup(
            val id: String,
            val modifierItemList: List<ModifierItem>,
            val name: String
        ) {
            data class ModifierItem(
                val id: String,
                val name: String,
                val price: BigDecimal
            )
        }

        data class Product(
            val id: String,
            val name: String,
            val price: BigDecimal,
            val variantId: String
        )
    }
}
