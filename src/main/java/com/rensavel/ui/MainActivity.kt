/*
 * Hosts the app's Compose navigation and routes launch and new intents into it. onCreate reads the
 * language, login and promo data from the launch intent. It blocks briefly to read the first auth
 * status and base URL, then builds AppNavigation with those values and the activity-scoped view
 * models. Later intents arrive through onNewIntent and a listener registered during composition;
 * both need navController, which is only set once composition has run. Customer-service clicks
 * start a survey intercept whose result comes back through QualtricsCallback.
 */
package com.rensavel.ui

import analytics.AnalyticsEventForwarder
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import com.google.accompanist.navigation.material.BottomSheetNavigator
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.core.util.Consumer
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.cart.CartViewModel
import app.cart.HomeViewModel
import com.appsflyer.AppsFlyerLib
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAuthenticatedAsUser
import com.qualtrics.digital.IQualtricsCallback
import com.qualtrics.digital.Qualtrics
import com.qualtrics.digital.TargetingResult
import dagger.hilt.android.AndroidEntryPoint
import app.typography.getLanguageFromLink
import app.typography.getOrderFromIntent
import app.typography.getPromoCodeFromIntent
import app.typography.isCartEmpty
import app.typography.isLoginLink
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import logging.AppLogger
import app.navigation.routes.AppNavigation
import app.navigation.routes.CheckoutRoute
import app.navigation.routes.OrderTrackingRoute
import app.navigation.routes.navigateTo
import app.orders.ui.OrderTrackingViewModel
import promo.viewmodel.PromoCodeViewModel
import app.theme3.RensavelTheme
import app.usecase.DynamicBaseUrlUseCase
import app.usecase.GetAuthStatusUseCase
import app.util.isTrue

@AndroidEntryPoint
class MainActivity : ComposeBaseActivity() {
    // Injected instance
    @Inject lateinit var firebaseAnalyticsTracker: AnalyticsEventForwarder
    /**
     * Its observeBaseUrl flow supplies the initial country code passed to AppNavigation.
     */
    @Inject lateinit var getCountryCodeUseCase: DynamicBaseUrlUseCase
    /**
     * Read twice: once in onCreate for the initial state, and again in routeIntent each time an
     * intent is routed.
     */
    @Inject lateinit var getAuthStatusUseCase: GetAuthStatusUseCase
    // activity-ktx method to allow to get a viewModel scoped to this Activity
    private val navigationViewModel by viewModels<PromoCodeViewModel>()
    /**
     * These view models are scoped to the activity, so AppNavigation and the intent handlers here
     * share the same instances.
     */
    private val authViewModel by viewModels<OrderTrackingViewModel>()
    private val cartViewModel by viewModels<CartViewModel>()
    private val deepLinkViewModel by viewModels<HomeViewModel>()
    /**
     * Assigned inside setContent, so it stays uninitialized until the first composition;
     * onNewIntent checks this before using it.
     */
    lateinit var navController: NavHostController

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen API must be installed before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        intent.getLanguageFromLink()
        deepLinkViewModel.setAuthScreen(intent.isLoginLink())
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        // Blocks the main thread until each flow emits or completes, so AppNavigation gets
        // concrete starting values rather than a loading state.
        val (status, countryCode) = runBlocking {
            val authStatus = getAuthStatusUseCase.observe()
                .catch { throwable ->
                    AppLogger.logThrowable(throwable)
                    // A failing auth flow falls back to Anonymous; an empty flow gets the same
                    // value from the elvis below.
                    emit(AuthStatus.Anonymous)
                }.firstOrNull() ?: AuthStatus.Anonymous
            // May be null if the flow completes without emitting; orEmpty later turns that into an
            // empty string.
            val dynamicCode = getCountryCodeUseCase.observeBaseUrl().firstOrNull()
            authStatus to dynamicCode
        }
        // The two true flags are passed the same way in routeIntent, but here the code is cached
        // without the promotion-enabled check.
        intent.getPromoCodeFromIntent()?.let { promoCode ->
            navigationViewModel.addCachePromoCode(listOf(promoCode), true, true)
        }
        // Render provided composables to the Activity
        setContent {
            RensavelTheme {
                val sheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = true
                )
                // Remembered so recomposition keeps the same navigator bound to the same sheet
                // state.
                val bottomSheetNavigator = remember { BottomSheetNavigator(sheetState) }
                val navController = rememberNavController(bottomSheetNavigator)
                // Exposes the composed controller to onNewIntent and handleNewIntent, which run
                // outside composition.
                this.navController = navController
                // Keyed on navController, so the listener is re-registered if the controller
                // changes, and removed when the composition leaves.
                DisposableEffect(navController) {
                    val listener = Consumer<Intent> { newIntent ->
                        handleNewIntent(newIntent)
                    }
                    addOnNewIntentListener(listener)
                    onDispose {
                        removeOnNewIntentListener(listener)
                    }
                }
                AppNavigation(
                    initialAuthStatus = status,
                    initialCountryCode = countryCode.orEmpty(),
                    notificationDataUiModel = intent.getOrderFromIntent(),
                    bottomSheetNavigator = bottomSheetNavigator,
                    analyticsTracker = firebaseAnalyticsTracker,
                    navController = navController,
                    ordersViewModel = authViewModel,
                    cartSharedViewModel = cartViewModel,
                    promotionCacheSharedViewModel = navigationViewModel,
                    appViewModel = deepLinkViewModel,
                    onClickCustomerService = {
                        evaluateSurveyIntercept()
                    }
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent arriving before the first composition is ignored here, because navController
        // would not exist yet.
        if (::navController.isInitialized) {
            intent.getLanguageFromLink()
            routeIntent(intent)
            deepLinkViewModel.setAuthScreen(intent.isLoginLink())
            val order = intent.getOrderFromIntent()
            // Only intents carrying an order id navigate; popUpTo inclusive with launchSingleTop
            // replaces an existing tracking entry rather than stacking a second one.
            order.orderId?.let { orderId ->
                val orderTrackingRoute = OrderTrackingRoute().withOrderIdAndPaymentFailure(orderId)
                navController.navigateTo(orderTrackingRoute) {
                    popUpTo(orderTrackingRoute.route) {
                        inclusive = true
                    }
                    launchSingleTop = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Uses the activity's current intent, which handleNewIntent replaces through setIntent.
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, this)
    }

    private fun handleNewIntent(intent: Intent){
        // Stores the new intent so later reads of intent, such as in onResume, see it.
        setIntent(intent)
        navigateToDeepLink(navController, intent)
    }

    private fun routeIntent(intent: Intent){
        // Read from the flow's current value without suspending, so promo routing depends on
        // whatever app update event has arrived so far.
        val isPromoEnabled = isTrue(deepLinkViewModel.appUpdateEventFlow.value?.isPromotionEnabled)
        val authStatus = runBlocking {
            getAuthStatusUseCase.observe()
                .catch { throwable ->
                    AppLogger.logThrowable(throwable)
                    emit(AuthStatus.Anonymous)
                }.firstOrNull() ?: AuthStatus.Anonymous
        }
        if (isPromoEnabled) {
            val promoCode = intent.getPromoCodeFromIntent()
            promoCode?.let {
                val cartDetails = cartViewModel.cartDetails.value
                navigationViewModel.addCachePromoCode(listOf(it), true, true)
                // Example: promotion enabled, promo code present and user authenticated: an empty
                // cart goes to checkout, a non-empty cart sets loading. An anonymous user only
                // gets the code cached.
                if (authStatus.isAuthenticatedAsUser()) {
                    if (cartDetails.isCartEmpty) {
                        val checkoutRoute = CheckoutRoute()
                        // Pops any existing checkout entry inclusively, so repeated promo links
                        // leave a single checkout screen.
                        navController.navigateTo(checkoutRoute) {
                            popUpTo(checkoutRoute.route) {
                                inclusive = true
                            }
                            launchSingleTop = true
                        }
                    } else {
                        navigationViewModel.setLoading(true)
                    }
                }
            }
        }
    }


    private fun evaluateSurveyIntercept() {
        val callback = QualtricsCallback()
        Qualtrics.instance().evaluateIntercept("QUALTRICS_INTERCEPT_ID", callback)
    }

    /**
     * Receives the intercept evaluation result and either shows the survey or logs why it was not
     * shown.
     */
    inner class QualtricsCallback : IQualtricsCallback {
        override fun run(result: TargetingResult?) {
            // A passing result records an impression and a click before the survey is displayed.
            if (isTrue(result?.passed())) {
                result?.recordImpression()
                result?.recordClick()

                // Show survey
                Qualtrics.instance().displayTarget(this@MainActivity, result?.surveyUrl)
            } else if (result?.targetingResultStatus != null) {
                // Logs the error message when one exists; otherwise it logs the targeting status.
                when (val error = result.error) {
                    null -> {
                        AppLogger.logMessage(result.targetingResultStatus.toString())
                    }
                    else -> {
                        AppLogger.logMessage(error.message)
                    }
                }
            }
        }
    }

    private fun navigateToDeepLink(navController: NavHostController, intent: Intent?) {
        // addFlags changes this same intent object, which handleNewIntent has already stored, so
        // the activity's intent also carries CLEAR_TASK afterwards.
        val data = intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)?.data
        // Only URIs that match a deep link in the current graph are handed to the controller; all
        // other data is ignored.
        if (data != null && navController.graph.hasDeepLink(data)) {
            navController.handleDeepLink(intent)
        }
    }


}
