/*
 * Captures the auth status, the fulfillment option and the list state when it is built. Invoking
 * it from a coroutine animates a guest user's list to a fixed row and does nothing for other
 * users.
 */
package ui.checkout

import androidx.compose.foundation.lazy.LazyListState
import app.store3.FulfillmentOption
import app.storehours.scrollToItemAnimated
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAuthenticatedAsGuest

class GuestCheckoutScrollLambda(
    private val authStatus: AuthStatus,
    private val fulfillmentOption: FulfillmentOption?,
    private val listState: LazyListState,
) {
    suspend operator fun invoke() {
        if (authStatus.isAuthenticatedAsGuest()) {
            // The target is index 1 when a fulfillment option is set and index 0 otherwise, so a
            // null option scrolls to the top item.
            listState.scrollToItemAnimated(if (fulfillmentOption != null) 1 else 0)
        }
    }
}
