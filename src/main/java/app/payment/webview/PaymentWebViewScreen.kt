/*
 * Shows a payment page in a WebView under a top bar titled with the payment method, and reports
 * the outcome through callbacks. The public composable forwards to the private content, which the
 * preview also renders. PaymentWebViewClient decides which URLs end the flow. For GCash redirects,
 * its hand-off opens the URL through context.openUrl only when the option is
 * PaymentOption.Checkout. The WebView is built by the factory, given the option's URL in update
 * and destroyed in onRelease.
 */
package app.payment.webview

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import app.store3.PaymentOption
import app.store3.DeliveryAddress as PaymentResultState
import app.store3.titleRes
import app.resources.R
import app.theme.AppTheme
import app.theme.bold
import app.theme.withColor
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.theme3.RensavelTheme
import app.util.openUrl

@Composable
fun PaymentWebViewScreen(
    paymentOption: PaymentOption?,
    onNavigateBack: () -> Unit,
    onPaymentSuccess: () -> Unit,
    onPaymentFailed: () -> Unit,
) {
    PaymentWebViewScreenContent(
        paymentOption = paymentOption,
        onNavigateBack = onNavigateBack,
        onPaymentSuccess = onPaymentSuccess,
        onPaymentFailed = onPaymentFailed,
    )
}

/**
 * Suppresses the lint warning raised by turning on JavaScript below.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun PaymentWebViewScreenContent(
    paymentOption: PaymentOption?,
    onNavigateBack: () -> Unit,
    onPaymentSuccess: () -> Unit,
    onPaymentFailed: () -> Unit,
) {

    Scaffold(
        topBar = {
            val paymentTitle = paymentOption?.paymentMethod?.titleRes()?.let { stringResource(it) }
            AppCenterTopAppBar(
                title = stringResource(R.string.payment_webview_title, paymentTitle ?: ""),
                styles = AppCenterTopAppBarDefaults.styles().copy(
                    titleTextStyle = AppTheme.typography.headline.bold().withColor(AppTheme.colors.text.primary),
                ),
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                        )
                    }
                },
            )
        },
    ) {
        // The factory runs once per view, so the client keeps the option and callbacks from that
        // first call. update loads the option's URL and does nothing when the option or its URL is
        // null. onRelease destroys the WebView when it leaves composition.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                    setWebViewClient(
                        PaymentWebViewClient(
                            paymentState = paymentOption?.paymentMethod,
                            onPaymentSuccess = onPaymentSuccess,
                            onPaymentFailed = onPaymentFailed,
                            onOpenGCashApp = { url ->
                                if (paymentOption is PaymentOption.Checkout) {
                                    context.openUrl(url)
                                    true
                                } else {
                                    false
                                }
                            },
                        ),
                    )

                    with(settings) {
                        // JavaScript is enabled for the payment page, while file and content URL
                        // access stay off.
                        javaScriptEnabled = true
                        allowFileAccess = false
                        allowContentAccess = false
                    }
                }
            },
            modifier = Modifier.fillMaxSize().padding(it),
            onRelease = { webView ->
                webView.destroy()
            },
            update = { webView ->
                paymentOption?.url?.let(webView::loadUrl)
            },
        )
    }
}

@Preview
@Composable
private fun PaymentWebViewScreenPreview() {
    // A card checkout with no order id gives the preview a method for the title and a URL to load.
    val paymentOption = PaymentOption.Checkout(
        orderId = null,
        url = "https://payment.example/",
        paymentMethod = PaymentResultState.PaymentMethodVariant.CardPaymentMethod(),
    )
    RensavelTheme {
        PaymentWebViewScreenContent(
            paymentOption = paymentOption,
            onNavigateBack = { },
            onPaymentSuccess = { },
            onPaymentFailed = { },
        )
    }
}
