// Stand-in for the payment-vault SDK's card-tokenizing screen, which no registry serves: only what the
// SDK's BackPressCallback (src/main/java/com/ixmemex/...) calls. A back press ends the screen as cancelled.
package com.ixmemex.sdk.android.vault.internal.screen

import android.app.Activity
import androidx.activity.ComponentActivity

class TokenizeCardActivity : ComponentActivity() {
    internal val presenter = Presenter(this)

    internal class Presenter(private val activity: Activity) {
        fun onBackPressed() {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
