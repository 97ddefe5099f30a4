// Stand-in for the payment-vault SDK's card-tokenizing screen, which no registry serves: only what the
// SDK's BackPressCallback (src/main/java/com/ixmemex/...) and the app's MayaVaultLauncherActivity use. A back press ends
// the screen as cancelled; a tokenized card ends it with RESULT_OK and its token under EXTRA_PAYMENT_TOKEN_ID.
package com.ixmemex.sdk.android.vault.internal.screen

import android.app.Activity
import androidx.activity.ComponentActivity

class TokenizeCardActivity : ComponentActivity() {
    internal val presenter = Presenter(this)

    companion object {
        const val EXTRA_PAYMENT_TOKEN_ID = "paymentTokenId"
    }

    internal class Presenter(private val activity: Activity) {
        fun onBackPressed() {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
