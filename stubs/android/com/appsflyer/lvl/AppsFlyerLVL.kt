// Stand-in for the attribution SDK's licence-verification add-on (com.appsflyer.lvl), which no registry serves.
// The SDK asks it to check the app's Play licence; no licence server is reachable here, so every check is refused.
package com.appsflyer.lvl

import android.content.Context

object AppsFlyerLVL {
    interface resultListener {
        fun onLvlResult(signedData: String?, signature: String?)

        fun onLvlFailure(exception: Exception?)
    }

    @JvmStatic
    fun checkLicense(nonce: Long, context: Context, listener: resultListener) {
        listener.onLvlFailure(IllegalStateException("licence check refused (nonce $nonce)"))
    }
}
