/*
 * Holds an optional order id, with a toString that labels it NotificationDataUiModel.
 */
package app.store3

data class NotificationData(
    val orderId: String?
) {
    override fun toString(): String {
        return "NotificationDataUiModel(orderId=$orderId)"
    }
}
