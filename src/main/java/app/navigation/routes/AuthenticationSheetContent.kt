/*
 * Composes the authentication sheet and wires up its side effects. Guest registration results flow
 * from GuestRegistrationViewModel into AuthStatusCollector, and its errors flow into
 * ErrorCollector. Two LaunchedEffect blocks run DismissLoadingEffect and SelectedItemsEffect once,
 * on first composition. The sheet's flags are read from the constructor's State objects during
 * composition, so a change to any of them recomposes the sheet. Each user action goes through
 * handleAuthAction, which does one of three things: logs analytics and navigates, starts guest
 * registration, or writes a legal link into the URL state given to OpenUrlWithCustomTabs.
 */
package app.navigation.routes

import android.content.Context

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAuthenticatedAsGuest

import analytics.AnalyticsTracker
import app.auth.guest.AuthStep
import app.brand.BrandConfiguration
import app.util.isTrue
import app.auth.guest.AuthenticationSheet
import app.auth.guest.GuestRegistrationViewModel
import app.cart.HomeViewModel
import promo.viewmodel.PromoCodeViewModel
import promotion.PromotionUiModel
import promotion2.PromotionViewModel
import app.resources.R
import app.state.AppState
import app.typography.toLoginStatusText
import app.ui.foundation.OpenUrlWithCustomTabs
import app.util.collectAsEffect
import navigation.extension.isCurrentDestination
import analytics2.trackCtaClick

internal class AuthenticationSheetContent(
    private val navController: NavHostController,
    private val guestRegistrationViewModel: GuestRegistrationViewModel,
    private val appState: AppState,
    private val homeViewModel: HomeViewModel,
    private val context: Context,
    private val isGuestVisible: Boolean,
    private val promotionViewModel: PromotionViewModel,
    private val promoCodeViewModel: PromoCodeViewModel,
    private val countryState: State<BrandConfiguration>,
    private val authState: State<AuthStatus>,
    private val analyticsTracker: AnalyticsTracker,
    private val boolState: State<Boolean?>,
) {

    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The entry is read directly from the controller at composition time rather than
        // collected. So isPromosRoute reflects the entry that is current when this call runs.
        val currentDestination = navController.currentBackStackEntry
        val isPromosRoute = currentDestination.isCurrentDestination(PromosRoute())

        // This state starts as null. handleAuthAction writes the terms or privacy URL here, and
        // OpenUrlWithCustomTabs is handed this same state.
        val openUrlState = remember { mutableStateOf<String?>(null) }
        OpenUrlWithCustomTabs(openUrlState)

        // remember keeps one AuthStatusCollector across recompositions. A new one is built only
        // when appState, homeViewModel or navController changes.
        guestRegistrationViewModel.registrationFlow.collectAsEffect(
            block = remember(appState, homeViewModel, navController) {
                AuthStatusCollector(
                    appState = appState,
                    homeViewModel = homeViewModel,
                    navController = navController
                )
            },
        )

        guestRegistrationViewModel.errorFlow.collectAsEffect(
            block = remember(context) { ErrorCollector(context = context) }
        )

        // The effect is keyed on Unit, so setAnalyticsFlag(false) runs once when the sheet enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            DismissLoadingEffect(homeViewModel = homeViewModel).invoke(this)
        }

        val itemsState = promotionViewModel.promotions.collectAsStateWithLifecycle()

        // This effect is also keyed on Unit. It runs once, using the isPromosRoute value from
        // first composition and whatever list itemsState holds at that moment. Later promotion
        // updates do not restart it.
        LaunchedEffect(Unit) {
            SelectedItemsEffect(
                isPromosRoute = isPromosRoute,
                promoCodeViewModel = promoCodeViewModel,
                items = itemsState
            ).invoke(this)
        }

        // This is true only when guests are allowed, the user is not already a guest, and the
        // sheet is not over the promos route. For example, a guest user on the home route gets
        // false, and the guest section is hidden.
        val isGuestLoggedIn =
            isGuestVisible &&
            !authState.value.isAuthenticatedAsGuest() &&
            !isPromosRoute

        // The value is passed as isLoading, so the sheet's loading state follows boolState.
        val isTermsConditionsAgreementVisible = boolState.value.isTrue()

        AuthenticationSheet(
            showGuestSection = isGuestLoggedIn,
            isLoading = isTermsConditionsAgreementVisible,
            onClickClose = remember(navController) { NavigateAppDestinationUpRef(navController) },
            onAction = { action ->
                handleAuthAction(
                    context,
                    analyticsTracker,
                    navController,
                    guestRegistrationViewModel,
                    openUrlState,
                    countryState,
                    authState,
                    action
                )
            }
        )
    }

    /**
     * LOG_IN and REGISTER log a CTA click and then navigate. REGISTER_AS_GUEST only starts
     * registration; its result or error comes back through the flows collected in invoke. The two
     * legal steps only set openUrlState.
     */
    private fun handleAuthAction(
        context: Context,
        analyticsTracker: AnalyticsTracker,
        navController: NavHostController,
        guestRegistrationViewModel: GuestRegistrationViewModel,
        openUrlState: MutableState<String?>,
        countryState: State<BrandConfiguration>,
        authState: State<AuthStatus>,
        action: AuthStep,
    ) {
        when (action) {
            AuthStep.LOG_IN -> {
                // The brand and country codes come from the current country config at click time.
                val countryCode = countryState.value.countryCode
                // The click text is the localized page name in lowercase, so the tracked value
                // depends on the app's language.
                val page = context.getString(R.string.login_page).lowercase()
                analyticsTracker.trackCtaClick(
                    brandCode = countryState.value.brandCode,
                    countryCode = countryCode,
                    elementPosition = "footer",
                    clickText = page,
                    eventId = "event9",
                    screenName = "register or login from home",
                    action = "popup",
                    label = "login",
                    loginStatus = authState.value.toLoginStatusText()
                )

                navController.navigateToDestinationDefaults(LoginRoute.INSTANCE)
            }

            AuthStep.REGISTER -> {
                val countryCode = countryState.value.countryCode
                val page = context.getString(R.string.register_page).lowercase()
                analyticsTracker.trackCtaClick(
                    brandCode = countryState.value.brandCode,
                    countryCode = countryCode,
                    elementPosition = "footer",
                    clickText = page,
                    eventId = "event2",
                    screenName = "register or login from home",
                    action = "popup",
                    label = "initiate registration",
                    loginStatus = authState.value.toLoginStatusText()
                )

                navController.navigateToDestinationDefaults(RegisterRoute.INSTANCE)
            }

            // Fixed guest details are passed here. The email pattern carries a %s placeholder for
            // registerGuest.
            AuthStep.REGISTER_AS_GUEST ->
                guestRegistrationViewModel.registerGuest(
                    firstName = "Guest",
                    lastName = "User",
                    emailPattern = "guest+%s@store.example",
                    password = 8
                )

            // Setting the value hands the country's link to OpenUrlWithCustomTabs. Assigning an
            // equal URL again does not notify readers of the state.
            AuthStep.TERMS_AND_CONDITIONS ->
                openUrlState.value = countryState.value.links.termsAndConditions

            AuthStep.PRIVACY_NOTICE ->
                openUrlState.value = countryState.value.links.privacy
        }
    }

    companion object {
        /**
         * Returns whatever the State holds at call time. SelectedItemsEffect reads the promotion
         * list through this method.
         */
        fun getItems(state: State<List<PromotionUiModel>>): List<PromotionUiModel> {
            val value = state.value
            return value
        }
    }
}
