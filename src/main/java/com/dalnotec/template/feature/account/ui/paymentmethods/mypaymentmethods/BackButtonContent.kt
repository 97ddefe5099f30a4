/*
 * Supplies back-button content as a composable lambda object; invoking it draws an IconButton that
 * calls onClick.
 */
package com.dalnotec.template.feature.account.ui.paymentmethods.mypaymentmethods

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import paymentmethods.composables.PaymentMethodListSingletons

private class BackButtonContent(private val onClick: () -> Unit) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The icon comes from PaymentMethodListSingletons.
        IconButton(onClick = onClick, content = PaymentMethodListSingletons.iconLambda)
    }
}
