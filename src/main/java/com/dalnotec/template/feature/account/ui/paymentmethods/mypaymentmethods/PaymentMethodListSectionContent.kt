/*
 * Builds the add-payment-method section. After a themed spacer, it derives a saved-card count and
 * option flags from the saved methods and supported options, then passes them to
 * AddPaymentMethodsSection. Choices made there are reported through onNewMethodSelected as fixed
 * NewPaymentMethod values.
 */
package com.dalnotec.template.feature.account.ui.paymentmethods.mypaymentmethods

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.AppTheme as AppTheme2
import com.dalnotec.template.core.model.NewPaymentMethod
import com.dalnotec.template.core.model.PaymentMethodModel
import com.dalnotec.template.core.model.SupportedPaymentOption
import com.dalnotec.template.core.model.extension.containsLinkedGCashWallet
import com.dalnotec.template.core.model.extension.countNumberOfSavedCards
import com.dalnotec.template.core.model.hasLinkedGCashWalletOption
import com.dalnotec.template.core.model.hasSavedMayaCardOption
import payment.savedmethods.AddPaymentMethodsSection

/**
 * The function type has a receiver, so invoke receives the LazyItemScope as an explicit argument.
 */
private class PaymentMethodListSectionContent(
    private val savedMethods: List<PaymentMethodModel>,
    private val supportedOptions: List<SupportedPaymentOption>,
    private val isSelectionEnabled: Boolean,
    private val maxSavedCards: Int,
    private val label: String,
    private val onNewMethodSelected: (NewPaymentMethod) -> Unit,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        with(scope) {
            Spacer(modifier = Modifier.height(AppTheme2.dimensions.l()))
            // remember is keyed on the list, so these scans rerun only when savedMethods changes,
            // not on every recomposition.
            val isLinkedDone = remember(savedMethods) { containsLinkedGCashWallet(savedMethods) }
            val numberOfSavedCards = remember(savedMethods) { countNumberOfSavedCards(savedMethods) }
            // The same keying applies to supportedOptions.
            val hasMayaOption =
                remember(supportedOptions) { hasSavedMayaCardOption(supportedOptions) }
            val hasLPinkedOption =
                remember(supportedOptions) { hasLinkedGCashWalletOption(supportedOptions) }
            // Each lambda forwards a fixed value: Maya for the saved-card option and GCash for the
            // wallet link.
            val onMayaSelect = { onNewMethodSelected(NewPaymentMethod.Maya) }
            val onGCashSelect = { onNewMethodSelected(NewPaymentMethod.GCash) }
            // GCash linking is disabled once containsLinkedGCashWallet finds a match in
            // savedMethods; for example, one linked wallet makes isGCashEnabled false.
            AddPaymentMethodsSection(
                isSelectionEnabled = isSelectionEnabled,
                savedCardsCount = numberOfSavedCards,
                savedCardsCapacity = maxSavedCards,
                label = label,
                hasSavedMayaCardOption = hasMayaOption,
                hasLinkedGCashWalletOption = hasLPinkedOption,
                isGCashEnabled = !isLinkedDone,
                onSelectSavedMayaCard = onMayaSelect,
                onLinkGCashWallet = onGCashSelect,
            )
        }
    }
}
