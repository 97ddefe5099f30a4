/*
 * Converts saved payment records into PaymentMethodModel entries. The public list extension joins
 * each record's output from the private per-record mapper, which picks a model type from the
 * record's gateway and method pair. A pair that doesn't match yields nothing, and every entry
 * produced is marked available.
 */
@file:JvmName("SavedPaymentModelKt")

package com.dalnotec.template.core.model

/**
 * A null options list gives an empty list. A null option still gives a model with null fields,
 * since only branch results of null are dropped.
 */
private fun SavedPaymentModel.toPaymentMethodModelList() = options?.mapNotNull { option ->
    when (paymentGateway) {
        PaymentGateway.MAYA -> {
            if (paymentMethod == PaymentMethod.CARD_TOKEN) {
                PaymentMethodModel.Maya.SavedCard(
                    isDefault = option?.isDefault,
                    cardLastDigits = option?.cardLastDigits,
                    cardTokenId = option?.cardTokenId,
                    cardType = option?.cardType,
                    originalCardType = option?.originalCardType,
                    isAvailable = true,
                )
            } else {
                null
            }
        }
        PaymentGateway.GCASH -> {
            // For example, GCASH with CARD_TOKEN drops every option.
            if (paymentMethod == PaymentMethod.WALLET_TOKEN) {
                PaymentMethodModel.GCash.LinkedWallet(
                    isDefault = option?.isDefault,
                    phoneNumber = option?.phoneNumber,
                    isAvailable = true,
                )
            } else {
                null
            }
        }
        else -> {
            // Any other gateway, null included, maps only CASH records.
            if (paymentMethod == PaymentMethod.CASH) {
                PaymentMethodModel.Cash(
                    isDefault = option?.isDefault,
                    isAvailable = true,
                )
            } else {
                null
            }
        }
    }
} ?: emptyList()

fun List<SavedPaymentModel>.toPaymentMethodModelList(): List<PaymentMethodModel> =
    this.flatMap { it.toPaymentMethodModelList() }
