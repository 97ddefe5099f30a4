/*
 * Handles a Boolean result for the consent activity: unless the shared flag is set, a true result
 * with a passing index-file check reloads the web view from buildPath, and other results finish
 * the activity.
 */
package app.consent

import com.jalbevik.androidmobileconsentsdk.TrustArcConsentActivity
import com.jalbevik.androidmobileconsentsdk.tools.AssetTools
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class ConsentResultHandler(val state: Ref.BooleanRef, val activity: TrustArcConsentActivity) : Lambda<Unit>(1), Function1<Boolean?, Unit> {
    override fun invoke(result: Boolean?) {
        if (!state.element) {
            if (result!!) {
                val tools: AssetTools = activity.assetTools
                if (tools.checkIndexFile()) {
                    activity.webView?.clearCache(false)
                    activity.webView?.loadUrl(activity.buildPath())
                } else {
                    activity.finish()
                }
            } else {
                activity.finish()
            }
        }
        // Cleared on every call, so a set flag skips just one result.
        state.element = false
    }
}
