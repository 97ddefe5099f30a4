package com.ixmemex.sdk.android.vault.internal.screen

import androidx.activity.OnBackPressedCallback

/**
 * Enabled from creation, so while registered it replaces the default back handling.
 */
internal class BackPressCallback(
    private val activity: TokenizeCardActivity,
) : OnBackPressedCallback(true) {

    // Hands the system back press to the presenter
    override fun handleOnBackPressed() {
        activity.presenter.onBackPressed()
    }
}
