package ui.home

import app.store3.OrderUiModel

/**
 * Receives the order that was tapped on the home screen.
 */
fun interface HomeItemHandler {
    fun onItemClick(item: OrderUiModel)
}
