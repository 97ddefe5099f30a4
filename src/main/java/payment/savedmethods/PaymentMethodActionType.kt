package payment.savedmethods

/**
 * The change made to a saved payment method, reported with its PaymentMethodResult.
 */
enum class PaymentMethodActionType {
    UPDATE_DEFAULT,
    DELETE,
}
