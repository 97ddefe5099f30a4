/*
 * Converts tracking statuses to display labels and back; fromDisplayString matches only the exact,
 * case-sensitive labels that toDisplayString produces.
 */
package app.typography

import com.dalnotec.template.core.model.order.OrderTrackingStatus

fun OrderTrackingStatus.toDisplayString(): String? {
    return when (this) {
        is OrderTrackingStatus.Ongoing -> "Ongoing"
        is OrderTrackingStatus.Completed -> "Completed"
        is OrderTrackingStatus.Canceled -> "Canceled"
        else -> null
    }
}

fun String.fromDisplayString(): OrderTrackingStatus? {
    return when (this) {
        "Ongoing" -> OrderTrackingStatus.Ongoing.invoke()
        "Completed" -> OrderTrackingStatus.Completed.invoke()
        "Canceled" -> OrderTrackingStatus.Canceled.invoke()
        else -> null
    }
}
