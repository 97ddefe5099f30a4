package errors

/**
 * A line item could not be removed from the cart.
 */
object DeleteLineItemError : Exception("The line item could not be removed")
