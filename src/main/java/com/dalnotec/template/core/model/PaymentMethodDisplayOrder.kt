/*
 * Ordinals follow declaration order, from MAYA_SAVED_CARD at 0 to CASH at 6.
 */
package com.dalnotec.template.core.model

enum class PaymentMethodDisplayOrder {
    MAYA_SAVED_CARD,
    MAYA_ONE_TIME_PAYMENT,
    MAYA_WALLET,
    MAYA,
    GCASH_LINKED_WALLET,
    GCASH_ONE_TIME_PAYMENT,
    CASH,
}
