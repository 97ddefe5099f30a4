/*
 * Picks the flow for one cart-details value, passing the details through unchanged unless both
 * they and a fulfillment option exist.
 */
package app.cart

import app.store3.FulfillmentOption
import com.dalnotec.template.core.model.CartDetailsModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class CartDetailsFlowLambda(
    private val option: FulfillmentOption?,
    private val viewModel: CartViewModel
) {
    suspend operator fun invoke(details: CartDetailsModel?): Flow<*> = if (details == null || option == null) {
        flowOf(details)
    } else {
        viewModel.fulfillmentDetailsFlow(option, details)
    }
}
