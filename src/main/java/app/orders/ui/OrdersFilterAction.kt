/*
 * Binds one filter to a selection callback so it can later be fired with no arguments.
 */
package app.orders.ui

import app.store3.OrdersFilterUiModel

class OrdersFilterAction(private val onSelect: (OrdersFilterUiModel) -> Unit, private val filter: OrdersFilterUiModel) {

   fun dispatch() {
        onSelect(filter)
    }

    operator fun invoke() {
        dispatch()
    }
}
