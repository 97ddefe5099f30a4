package app.typography

import com.dalnotec.template.core.model.OrderStatus

/**
 * Completed and Canceled are the only statuses treated as terminal.
 */
fun OrderStatus.isTerminal(): Boolean {
    return this is OrderStatus.Completed || this is OrderStatus.Canceled
}
