/*
 * Checks whether a list offers a usable linked GCash wallet or saved Maya card; only the first
 * matching entry is consulted.
 */
@file:JvmName("SupportedPaymentOptionKt")

package com.dalnotec.template.core.model

fun List<SupportedPaymentOption>.hasLinkedGCashWalletOption(): Boolean {
    return this.firstOrNull { it is SupportedPaymentOption.GCash.LinkedWallet }?.isAvailable == true
}

fun List<SupportedPaymentOption>.hasSavedMayaCardOption(): Boolean {
    return this.firstOrNull { it is SupportedPaymentOption.Maya.SavedCard }?.isAvailable == true
}
