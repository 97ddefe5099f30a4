package com.dalnotec.template.feature.account.ui.paymentmethods.mypaymentmethods

import androidx.compose.runtime.Composable
import app.resources.R.string as StringResIds
import app.ui.components.AppRefreshButton

/**
 * Passes enabled and onRefresh straight through to AppRefreshButton with the text StringResIds.B.
 */
private class ErrorToastRefreshContent(private val enabled: Boolean, private val onRefresh: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppRefreshButton(enabled, onRefresh, textRes = StringResIds.B)
    }
}
