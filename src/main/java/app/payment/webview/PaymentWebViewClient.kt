/*
 * Decides which page loads in the payment WebView to intercept, by comparing the last path segment
 * of each requested URL with the success, failure and cancel values of the current payment state.
 * Card and new-payment-method states react only to those three results. A GCash redirect state
 * also hands every other URL to onOpenGCashApp. A null or other state lets the WebView load
 * everything itself.
 */
package app.payment.webview

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.store3.DeliveryAddress as PaymentResultState
import app.store3.cancelUrl
import app.store3.failureUrl
import app.store3.successUrl

class PaymentWebViewClient(
    private val paymentState: PaymentResultState?,
    private val onPaymentSuccess: () -> Unit,
    private val onPaymentFailed: () -> Unit,
    private val onOpenGCashApp: (String) -> Boolean,
) : WebViewClient() {

    // Result pages are recognised by the last path segment of the loaded URL.
    private fun handleResultUrl(paymentState: PaymentResultState, lastPathSegment: String): Boolean {
        // Branches are tried in order, so a segment equal to the success value counts as success
        // even if it also equals failure or cancel.
        when (lastPathSegment) {
            paymentState.successUrl() -> {
                onPaymentSuccess()
                return true
            }

            paymentState.failureUrl(),
            paymentState.cancelUrl(),
                -> {
                onPaymentFailed()
                return true
            }

            else -> return false
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        // The full URL string is only used for the GCash hand-off; a URL with no path segments
        // gives an empty string instead of null.
        val currentUrl = request.url.buildUpon().toString()
        val lastPathSegment = request.url.pathSegments.lastOrNull() ?: ""

        // Returning true keeps the WebView from loading the URL, and false lets it load normally.
        return when (val gcashPaymentState = paymentState) {
            is PaymentResultState.PaymentMethodVariant.CardPaymentMethod -> handleResultUrl(gcashPaymentState, lastPathSegment)

            is PaymentResultState.PaymentMethodVariant.GCashRedirectState -> {
                when (lastPathSegment) {
                    gcashPaymentState.successUrl() -> onPaymentSuccess()

                    gcashPaymentState.failureUrl(),
                    gcashPaymentState.cancelUrl(),
                        -> onPaymentFailed()

                    else -> return onOpenGCashApp(currentUrl)
                }
                // Success and failure are consumed here; only the else branch can let the WebView
                // go on, when onOpenGCashApp returns false.
                return true
            }

            is PaymentResultState.NewPaymentMethodVariant -> handleResultUrl(gcashPaymentState, lastPathSegment)

            else -> false
        }
    }
}
