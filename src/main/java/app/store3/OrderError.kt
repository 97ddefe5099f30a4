/*
 * Lists the order failures the app tells apart, some carrying the data needed to point at the
 * cause.
 */
package app.store3

import com.dalnotec.template.core.model.RecallReason

sealed interface OrderError {
    /**
     * code keeps the raw error code that matched recallReason.
     */
    data class OrderRecalled(val recallReason: RecallReason, val code: String): OrderError
    data object UnavailableStore: OrderError
    /**
     * Holds modifier ids, while UnavailableLineItems holds whole cart lines, so whole lines can be
     * shown.
     */
    data class UnavailableModifierItems(val modifierItemIds: List<String>): OrderError
    data class UnavailableLineItems(val lineItems: List<CartUiModel.LineItem>): OrderError
    data object InvalidCarPlateNumber: OrderError
    data object InvalidFulfillmentAddress: OrderError
    data class ScPwdCardsExpired(val description: String?): OrderError
    data object InvalidOrderScheduledTime: OrderError
    data object InvalidImmediateOrderableTime: OrderError
}
