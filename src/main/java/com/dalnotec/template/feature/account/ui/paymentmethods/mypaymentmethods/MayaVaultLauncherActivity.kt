package com.dalnotec.template.feature.account.ui.paymentmethods.mypaymentmethods

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.ixmemex.sdk.android.vault.internal.screen.TokenizeCardActivity

/**
 * Adds a card through the payment vault: its card-tokenizing screen answers with the token of the
 * card entered, which the list saves; a screen left without a card gives Cancelled.
 */
class MayaVaultLauncherActivity {

    class Contract : ActivityResultContract<Unit, Result>() {
        override fun createIntent(context: Context, input: Unit) = Intent(context, TokenizeCardActivity::class.java)

        override fun parseResult(resultCode: Int, intent: Intent?): Result =
            intent?.getStringExtra(TokenizeCardActivity.EXTRA_PAYMENT_TOKEN_ID)
                ?.takeIf { resultCode == Activity.RESULT_OK }
                ?.let { Result.Success(it) } ?: Result.Cancelled
    }

    sealed interface Result {
        data class Success(val token: String) : Result
        data object Cancelled : Result
    }
}
