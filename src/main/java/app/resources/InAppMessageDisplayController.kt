/*
 * Controls when Braze in-app messages appear, based on the app's current navigation path. A caller
 * sets the path with setCurrentPath. Each time Braze is about to show a message, the path is
 * checked against the base of every listed route: a match defers the message, and no match shows
 * it at once. When a message view closes, the controller asks the shared manager to display again,
 * so held-back messages get another check against the path as it is then.
 */
package app.resources

import app.navigation.routes.AddPwdCardRoute
import app.navigation.routes.AddSeniorCitizenCardRoute
import app.navigation.routes.AddressDetailsRoute
import app.navigation.routes.CheckoutRoute
import app.navigation.routes.LoginRoute
import app.navigation.routes.MarketingConsentRoute
import app.navigation.routes.PaymentMethodRoute
import app.navigation.routes.PaymentWebViewRoute
import app.navigation.routes.PromosRoute
import app.navigation.routes.RegisterRoute
import app.navigation.routes.RegisterSuccessRoute
import app.navigation.routes.SeniorCitizenPwdCardRoute
import app.navigation.routes.VerifyOtpRoute

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener

class InAppMessageDisplayController : IInAppMessageManagerListener {
    /**
     * Null until setCurrentPath is first called, and read again on every display check.
     */
    private var currentPath: String? = null

    fun setCurrentPath(path: String?) {
        currentPath = path
    }

    /**
     * Each route pattern is cut at its first '?', so its query part is ignored, and then the
     * current path is prefix-matched against it. A null path counts as empty. For example, a
     * pattern such as 'checkout?step={s}' gives the base 'checkout', so the paths 'checkout' and
     * 'checkout/summary' both defer.
     */
    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        // Defer in-app messages while the current path is one of the listed routes
        if (rules.any { (currentPath ?: "").startsWith(it.routePattern.split("?").first()) }) {
            return InAppMessageOperation.DISPLAY_LATER
        }

        return InAppMessageOperation.DISPLAY_NOW
    }

    override fun afterInAppMessageViewClosed(inAppMessage: IInAppMessage) {
        super.afterInAppMessageViewClosed(inAppMessage)
        // The superclass default runs first. The request then makes the manager try its next
        // message, which passes through beforeInAppMessageDisplayed again.
        BrazeInAppMessageManager.getInstance().requestDisplayInAppMessage()
    }

    /**
     * Initialised during construction, before any callback can read it. It mixes object instances
     * and new instances, and order has no effect because any() only looks for one match.
     */
    private val rules = listOf(
        CheckoutRoute(),
        AddressDetailsRoute.INSTANCE,
        PaymentMethodRoute,
        SeniorCitizenPwdCardRoute.INSTANCE,
        AddSeniorCitizenCardRoute.INSTANCE,
        AddPwdCardRoute.INSTANCE,
        PaymentWebViewRoute,
        RegisterRoute.INSTANCE,
        VerifyOtpRoute(),
        MarketingConsentRoute(),
        RegisterSuccessRoute.INSTANCE,
        LoginRoute.INSTANCE,
        PromosRoute()
    )
}
