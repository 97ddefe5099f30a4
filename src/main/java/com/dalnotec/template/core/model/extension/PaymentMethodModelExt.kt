/*
 * Classifies and orders the payment methods offered to the user. sortedByDisplayOrder ranks each
 * variant by the ordinal of its PaymentMethodDisplayOrder entry, and sortPaymentMethods sorts that
 * result again by availability and default flag, relying on a stable sort to keep display order
 * among ties.
 */
package com.dalnotec.template.core.model.extension

import com.dalnotec.template.core.model.PaymentMethodDisplayOrder
import com.dalnotec.template.core.model.PaymentMethodModel

/**
 * Only Maya saved cards and linked GCash wallets count as saved.
 */
fun PaymentMethodModel.isSavedPaymentMethod(): Boolean = when (this) {
    is PaymentMethodModel.Maya.SavedCard,
    is PaymentMethodModel.GCash.LinkedWallet,
    -> true

    else -> false
}

/**
 * The when is used as an expression with no else, so it must cover every PaymentMethodModel
 * subtype; a new subtype needs an entry here, and the final order follows the enum declaration
 * order.
 */
fun List<PaymentMethodModel>.sortedByDisplayOrder(): List<PaymentMethodModel> =
    sortedWith { o1, o2 ->
        val q1 = when (o1) {
            is PaymentMethodModel.Maya.SavedCard -> PaymentMethodDisplayOrder.MAYA_SAVED_CARD
            is PaymentMethodModel.Maya.OneTimePayment -> PaymentMethodDisplayOrder.MAYA_ONE_TIME_PAYMENT
            is PaymentMethodModel.Maya.Wallet -> PaymentMethodDisplayOrder.MAYA_WALLET
            is PaymentMethodModel.GCash.LinkedWallet -> PaymentMethodDisplayOrder.GCASH_LINKED_WALLET
            is PaymentMethodModel.GCash.OneTimePayment -> PaymentMethodDisplayOrder.GCASH_ONE_TIME_PAYMENT
            is PaymentMethodModel.Cash -> PaymentMethodDisplayOrder.CASH
        }.ordinal

        val q2 = when (o2) {
            is PaymentMethodModel.Maya.SavedCard -> PaymentMethodDisplayOrder.MAYA_SAVED_CARD
            is PaymentMethodModel.Maya.OneTimePayment -> PaymentMethodDisplayOrder.MAYA_ONE_TIME_PAYMENT
            is PaymentMethodModel.Maya.Wallet -> PaymentMethodDisplayOrder.MAYA_WALLET
            is PaymentMethodModel.GCash.LinkedWallet -> PaymentMethodDisplayOrder.GCASH_LINKED_WALLET
            is PaymentMethodModel.GCash.OneTimePayment -> PaymentMethodDisplayOrder.GCASH_ONE_TIME_PAYMENT
            is PaymentMethodModel.Cash -> PaymentMethodDisplayOrder.CASH
        }.ordinal

        compareValues(q1, q2)
    }

fun List<PaymentMethodModel>.containsLinkedGCashWallet(): Boolean {
    // An empty list gives false, the same result any would give on it.
    return this.takeIf { it.isNotEmpty() }?.any { it is PaymentMethodModel.GCash.LinkedWallet } ?: false
}

fun List<PaymentMethodModel>.countNumberOfSavedCards(): Int {
    return this.takeIf { it.isNotEmpty() }?.count { it is PaymentMethodModel.Maya.SavedCard } ?: 0
}

// Available methods first, then the default one, with cash last among equals.
fun List<PaymentMethodModel>.sortPaymentMethods(): List<PaymentMethodModel> {
    // sortedWith is stable, so methods equal on all three keys keep their display order; false
    // sorts before true, so a null isDefault counts as not default, and an unavailable default
    // card follows an available non-default wallet.
    return sortedByDisplayOrder().sortedWith(
        compareBy(
            { !it.isAvailable },
            { it.isDefault != true },
            { it is PaymentMethodModel.Cash },
        ),
    )
}
