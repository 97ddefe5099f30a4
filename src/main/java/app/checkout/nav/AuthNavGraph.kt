/*
 * Builds the nested authentication graph, in which the login and registration forms both lead to
 * OTP verification. A successful verification stores the session through onLoginSuccess, then
 * sends new accounts to marketing consent and a registration success screen, and sends logins to
 * the main graph. If the profile fetch fails after OTP, the flow detours to the ZenteDex screen,
 * whose own profile-fetch success joins the same onLoginSuccess path. The Login or Register
 * source, read from the previous back stack entry's saved state, picks both the analytics event
 * and the next route. onLoginSuccess writes the auth status in AppState and the profile in
 * HomeViewModel before it runs the navigation callback, so the destinations it opens can read
 * both.
 */
package app.checkout.nav

import analytics.AnalyticsTracker
import analytics.LocalAnalyticsTracker
import analytics2.trackRegistration
import analytics2.trackCtaClick
import analytics2.trackLogin
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.auth.loginwithotp.LogInWithOtpScreen
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.marketingconsent.ui.MarketingConsentScreen
import app.navigation.routes.AuthNavGraphRoute
import app.navigation.routes.LoginRoute
import app.navigation.routes.MainNavGraphRoute
import app.navigation.routes.MarketingConsentRoute
import app.navigation.routes.ProductRoute
import app.navigation.routes.ZenteDexRoute
import app.navigation.routes.RegisterRoute
import app.navigation.routes.RegisterSuccessRoute
import app.navigation.routes.VerifyOtpRoute
import app.navigation.routes.navigateAppDestinationUp
import app.navigation.routes.navigateTo
import app.navigation.routes.navigateToDestination
import app.resources.R.string as ResourceIds
import app.state.AppState
import app.storehours.tickInterval
import app.typography.toLoginStatusText
import app.ui.foundation.OpenUrlWithCustomTabs
import app.util.isTrue
import app.util.toUtcString
import auth.otp.VerifyOtpScreen
import app.brand.BrandConfiguration
import catalog.BirthDateMode
import app.brand.LocalBrandConfig
import com.dalnotec.template.core.model.AnalyticsOrderAgainEntryPointParam
import com.dalnotec.template.core.model.AnalyticsOrderSourceParam
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.isAuthenticatedAsUser
import com.dalnotec.template.core.model.updateConsentManagementChannelList
import feature.auth.registerwithemail.RegisterWithEmailScreen
import java.time.Duration
import java.time.LocalDateTime
import navigation.extension.composable
import navigation.extension.isCurrentDestination
import zentedex.ZenteDexScreen
import ui.registersuccess.RegisterSuccessScreen
import app.auth.VerifyOtpSource

// Age range accepted by the registration form.
val ageRange: IntRange = IntRange(18, 149)

/**
 * Registers every auth destination under one nested route. The view models and AppState passed in
 * are shared by all of these destinations rather than scoped to each one, so a profile written on
 * one screen is visible on the next.
 */
fun NavGraphBuilder.buildAuthNavGraph(
    navController: NavHostController,
    appState: AppState,
    appViewModel: HomeViewModel,
    cartSharedViewModel: CartViewModel,
) {
    // The start destination is picked once, when the graph is built. The when has no else branch,
    // so it must cover every DialogScreen value, and adding a value means adding a branch here.
    navigation(
        startDestination = when (appViewModel.getAuthScreen()) {
            DialogScreen.LOGIN -> LoginRoute.INSTANCE.route
            DialogScreen.REGISTER -> RegisterRoute.INSTANCE.route
        },
        route = AuthNavGraphRoute.INSTANCE.route
    ) {
        // Passing navController with appState as the deep link config lets this screen be opened
        // by deep link, and the Register destination below takes the same pair.
        composable(
            LoginRoute.INSTANCE,
            deepLinksConfig = navController to appState
        ) {
            // Collected as lifecycle-aware state, so a change to the auth status recomposes this
            // destination and the guard below runs again.
            val authStatus = appState.authStatus.collectAsStateWithLifecycle()
            val brandConfig = LocalBrandConfig.current
            val tracker = LocalAnalyticsTracker.current
            val context = LocalContext.current

            // When AppState already reports a signed-in user, the screen leaves at once and
            // composes nothing. This is also how the screen closes if onLoginSuccess updates the
            // auth status while it is still on screen.
            if (authStatus.value.isAuthenticatedAsUser) {
                navController.navigateAppDestinationUp()
                return@composable
            }

            // The link click handlers below store a brand URL here. The state holder is remembered
            // so it survives recomposition, and the same holder is given to OpenUrlWithCustomTabs.
            val openUrlRoute = remember { mutableStateOf<String?>(null) }

            OpenUrlWithCustomTabs(openUrlRoute)

            // Switching to registration tracks event3 and then opens Register. A successful email
            // submission tracks event10, pops Login off the stack with inclusive set, and then
            // opens VerifyOtp carrying the email, the reference code and a Login source.
            LogInWithOtpScreen(
                onClickBack = { navController.navigateAppDestinationUp() },
                onClickRegister = {
                    tracker.trackCtaClick(
                        brandCode = brandConfig.brandCode,
                        countryCode = brandConfig.countryCode,
                        elementPosition = "body",
                        screenName = context.getString(ResourceIds.loginScreenTitle).lowercase(),
                        eventId = "event3",
                        label = "login to your acme account",
                        action = "tap",
                        clickText = "initiate registration",
                        loginStatus = authStatus.value.toLoginStatusText
                    )
                    navController.navigateTo(RegisterRoute.INSTANCE) {
                        // With inclusive set, Login itself is removed, so moving back and forth
                        // between Login and Register never stacks the two forms on top of each
                        // other.
                        popUpTo(LoginRoute.INSTANCE.route) { inclusive = true }
                    }
                },
                onEmailSubmissionSuccessful = { email, referenceCode ->
                    tracker.trackCtaClick(
                        brandCode = brandConfig.brandCode,
                        countryCode = brandConfig.countryCode,
                        elementPosition = "footer",
                        screenName = context.getString(ResourceIds.loginLabel).lowercase(),
                        eventId = "event10",
                        label = "login to your acme account",
                        action = "tap",
                        clickText = "login",
                        loginStatus = authStatus.value.toLoginStatusText
                    )
                    navController.popBackStack(LoginRoute.INSTANCE.route, inclusive = true)

                    navController.navigateToDestination(
                        VerifyOtpRoute()
                            .withEmailReferenceAndOtp(email, referenceCode)
                            .withVerifySource(VerifyOtpSource.Source.Login())
                    )
                },
                onClickPrivacyPolicy = { openUrlRoute.value = brandConfig.links.privacy },
                onClickTermsAndConditions = { openUrlRoute.value = brandConfig.links.termsAndConditions }
            )
        }

        // VerifyOtp takes its email, reference code and resend flag from its own route arguments,
        // but takes its source from the saved state of the entry below it.
        composable(
            VerifyOtpRoute(),
        ) { backStackEntry ->
            val context = LocalContext.current
            val tracker = LocalAnalyticsTracker.current
            val authStatus = appState.authStatus.collectAsStateWithLifecycle()
            val brandConfig = LocalBrandConfig.current
            // The source comes from the saved state of the entry below, where navigation leaves a
            // route's pending result, under a fixed key, not from route arguments; when it is absent it is null and the success branch below takes the
            // non-register path to home.
            val verifyOtpSource =
                navController.previousBackStackEntry?.savedStateHandle?.get<VerifyOtpSource?>(
                    "VerifyOtpNavigationSourceParcelableKey"
                )

            // A missing email or reference code becomes an empty string. Bundle.getBoolean returns
            // false for an absent resend key, and a null arguments bundle gives null to isTrue. As
            // an example, with otpCountdownMinutes set to 5 the countdown lasts five minutes less
            // one tickInterval.
            VerifyOtpScreen(
                source = verifyOtpSource,
                email = backStackEntry.arguments?.getString("EmailKey") ?: "",
                shouldResendOnStart = backStackEntry.arguments?.getBoolean("ShouldSendOtpKey").isTrue,
                otpCountdownDuration = Duration.ofMinutes(brandConfig.authentication.otpCountdownMinutes.toLong())
                    .minus(tickInterval),
                referenceCode = backStackEntry.arguments?.getString("ReferenceCodeKey") ?: "",
                onClickClose = { navController.navigateAppDestinationUp() },
                onVerifyOtpSuccess = {
                    tracker.trackCtaClick(
                        brandCode = brandConfig.brandCode,
                        countryCode = brandConfig.countryCode,
                        elementPosition = "footer",
                        screenName = context.getString(ResourceIds.verifyEmailTitle).lowercase(),
                        eventId = "event5",
                        label = "verify your email",
                        action = "tap",
                        clickText = "verify email",
                        loginStatus = authStatus.value.toLoginStatusText
                    )
                },
                onVerifyEmailSuccess = { authStatus, userProfile, authToken ->
                    onLoginSuccess(
                        appViewModel = appViewModel,
                        authStatus = authStatus,
                        brandConfig = brandConfig,
                        context = context,
                        appState = appState,
                        userProfile = userProfile,
                        authToken = authToken,
                        tracker = tracker,
                        verifyOtpSource = verifyOtpSource,
                        cartSharedViewModel = cartSharedViewModel,
                        onLoginSuccess = {
                            when (verifyOtpSource) {
                                is VerifyOtpSource.Source.Register -> {
                                    // A Register source goes on to marketing consent with the
                                    // source attached. That screen reads the source again to
                                    // decide whether to show the registration success screen.
                                    navController.navigateToDestination(
                                        MarketingConsentRoute().withVerifyOtpSource(verifyOtpSource)
                                    )
                                }

                                else -> {
                                    // Read before navigating, because navigateToDestination
                                    // replaces the current back stack entry and the check must see
                                    // the screen below the OTP screen when login finished.
                                    val isPreviousDestinationProductRoute =
                                        navController.previousBackStackEntry.isCurrentDestination(ProductRoute)
                                    navController.navigateToDestination(MainNavGraphRoute)
                                    // A login started from a product screen returns to the main
                                    // graph without the fulfillment step, and every other
                                    // non-register login also calls navigateToFulfillment.
                                    if (isPreviousDestinationProductRoute.not()) {
                                        appState.navigateToFulfillment()
                                    }
                                }
                            }
                        },
                    )
                },
                onFetchProfileFailed = { authStatus ->
                    navController.navigateAppDestinationUp()
                    val navigationSource = when (verifyOtpSource) {
                        is VerifyOtpSource.Source.Login -> verifyOtpSource.withAuthenticated(authStatus)
                        is VerifyOtpSource.Source.Register -> verifyOtpSource.withAuthenticated(authStatus)
                        else -> verifyOtpSource
                    }
                    navController.navigateToDestination(
                        ZenteDexRoute().withZenteDexSource(
                            navigationSource
                        )
                    )
                },
                onEditEmail = {
                    navController.navigateTo(RegisterRoute.INSTANCE) {
                        // Editing the email removes the OTP screen, inclusive, and opens the
                        // registration form, so going back from that form does not return to the
                        // old code entry.
                        popUpTo(VerifyOtpRoute().route) {
                            inclusive = true
                        }
                    }
                }
            )
        }

        // This destination is reached when the profile fetch after OTP fails. Before coming here,
        // the OTP screen navigates up and then opens this route, passing a Login or Register
        // source rebuilt with withAuthenticated and the returned auth status; any other source is
        // passed on unchanged.
        composable(
            ZenteDexRoute(),
        ) {
            val context = LocalContext.current
            val tracker = LocalAnalyticsTracker.current
            val brandConfig = LocalBrandConfig.current
            // Reads a different saved-state key from the OTP screen; a null source leaves
            // authenticated null and passes a null source to onLoginSuccess, so no
            // analytics event is sent.
            val verifyOtpSource =
                navController.previousBackStackEntry?.savedStateHandle?.get<VerifyOtpSource>(
                    "ZenteDexNavigationSourceParcelableKey"
                )

            // Back to home only opens the main graph, with no session work. A successful profile
            // fetch runs the full onLoginSuccess path with the source read above, which passes in
            // the authenticated value shown here.
            ZenteDexScreen(
                authenticated = verifyOtpSource?.authenticated,
                onClickBackToHome = {
                    navController.navigateToDestination(
                        MainNavGraphRoute,
                    )
                },
                onFetchProfileSuccess = { authStatus, userProfile, authToken ->
                    onLoginSuccess(
                        appViewModel = appViewModel,
                        authStatus = authStatus,
                        brandConfig = brandConfig,
                        context = context,
                        appState = appState,
                        userProfile = userProfile,
                        authToken = authToken,
                        tracker = tracker,
                        verifyOtpSource = verifyOtpSource,
                        cartSharedViewModel = cartSharedViewModel,
                        onLoginSuccess = {
                            val isPreviousDestinationProductRoute =
                                navController.previousBackStackEntry.isCurrentDestination(ProductRoute)
                            navController.navigateAppDestinationUp()
                            if (isPreviousDestinationProductRoute.not()) {
                                // As on the OTP screen, the product check is read before
                                // navigating up. Fulfillment opens only when the screen below this
                                // one was not a product screen.
                                appState.navigateToFulfillment()
                            }
                        },
                    )
                }
            )
        }

        // Registration mirrors Login: it uses the same deep link config, the same signed-in guard
        // and the same link state for opening the terms and privacy pages.
        composable(
            RegisterRoute.INSTANCE,
            deepLinksConfig = navController to appState
        ) {
            val context = LocalContext.current
            val tracker = LocalAnalyticsTracker.current
            val authStatus = appState.authStatus.collectAsStateWithLifecycle()
            val brandConfig = LocalBrandConfig.current

            // Signed-in users are sent back up at once, both when they arrive here and when the
            // auth status changes to a signed-in user.
            if (authStatus.value.isAuthenticatedAsUser) {
                navController.navigateAppDestinationUp()
                return@composable
            }

            val openUrlRoute = remember { mutableStateOf<String?>(null) }

            OpenUrlWithCustomTabs(openUrlRoute)

            // The short birth date mode and ageRange, which runs from 18 to 149 inclusive, are
            // passed to the form by position.
            val formSize = BirthDateMode.Short
            val range = ageRange

            // Switching to login tracks event8 and swaps Register for Login. A successful
            // submission tracks event4, pops Register with inclusive set, and opens VerifyOtp with
            // a Register source, which later routes through marketing consent.
            RegisterWithEmailScreen(
                formSize,
                range,
                8,
                false,
                onClickClose = { navController.navigateAppDestinationUp() },
                onClickLogin = {
                    tracker.trackCtaClick(
                        brandCode = brandConfig.brandCode,
                        countryCode = brandConfig.countryCode,
                        elementPosition = "body",
                        screenName = context.getString(ResourceIds.loginLabel).lowercase(),
                        eventId = "event8",
                        label = "register an account",
                        action = "tap",
                        loginStatus = authStatus.value.toLoginStatusText,
                        clickText = "login"
                    )
                    navController.navigateTo(LoginRoute.INSTANCE) {
                        // Removing Register, inclusive, keeps the back stack holding only one of
                        // the two forms.
                        popUpTo(RegisterRoute.INSTANCE.route) { inclusive = true }
                    }
                },
                onClickTermsAndConditions = { openUrlRoute.value = brandConfig.links.termsAndConditions },
                onClickPrivacyPolicy = { openUrlRoute.value = brandConfig.links.privacy },
                onRegistrationSubmissionSuccessful = { email, referenceCode ->
                    tracker.trackCtaClick(
                        brandCode = brandConfig.brandCode,
                        countryCode = brandConfig.countryCode,
                        elementPosition = "footer",
                        screenName = context.getString(ResourceIds.registerTitle).lowercase(),
                        eventId = "event4",
                        label = "register an account",
                        action = "tap",
                        clickText = "create account",
                        loginStatus = authStatus.value.toLoginStatusText
                    )
                    navController.popBackStack(RegisterRoute.INSTANCE.route, inclusive = true)

                    navController.navigateToDestination(
                        VerifyOtpRoute()
                            .withEmailReferenceAndOtp(email, referenceCode)
                            .withVerifySource(VerifyOtpSource.Source.Register())
                    )
                }
            )
        }

        // Marketing consent is only opened from the OTP success path for a Register source. It
        // reads the same saved-state key as the OTP screen, but from the entry below itself.
        composable(
            MarketingConsentRoute(),
        ) {
            val authStatus = appState.authStatus.collectAsStateWithLifecycle()
            // This profile is the one onLoginSuccess stored before navigating here, so the consent
            // screen opens with it already filled in.
            val userProfile = appViewModel.userProfileFlow.collectAsStateWithLifecycle()
            val brandConfig = LocalBrandConfig.current
            val verifyOtpSource =
                navController.previousBackStackEntry?.savedStateHandle?.get<VerifyOtpSource?>(
                    "VerifyOtpNavigationSourceParcelableKey"
                )
            val context = LocalContext.current
            val tracker = LocalAnalyticsTracker.current
            val openUrlRoute = remember { mutableStateOf<String?>(null) }

            OpenUrlWithCustomTabs(openUrlRoute)

            // After a consent update, the stored profile is replaced by a copy holding the new
            // channel list; a null profile stays null because of the safe call. A Register source
            // then goes to the registration success screen, and every other source goes to the
            // main graph.
            MarketingConsentScreen(
                model = userProfile.value,
                onClickTermsAndConditions = { openUrlRoute.value = brandConfig.links.termsAndConditions },
                onClickPrivacyNotice = { openUrlRoute.value = brandConfig.links.privacy },
                onUpdateConsentSuccess = { consentManagementChannelList ->
                    appViewModel.setUserProfile(
                        userProfile = userProfile.value?.updateConsentManagementChannelList(
                            consentManagementChannelList
                        )
                    )
                    if (verifyOtpSource is VerifyOtpSource.Source.Register) {
                        navController.navigateToDestination(
                            RegisterSuccessRoute.INSTANCE
                        )
                        // Returning from the lambda stops the main graph navigation below from
                        // running as well.
                        return@MarketingConsentScreen
                    }
                    navController.navigateToDestination(
                        MainNavGraphRoute
                    )
                },
                onLogMarketingConsentTracking = {
                    tracker.trackCtaClick(
                        brandCode = brandConfig.brandCode,
                        countryCode = brandConfig.countryCode,
                        elementPosition = "footer",
                        screenName = context.getString(ResourceIds.marketingConsentTitle).lowercase(),
                        eventId = "event6",
                        label = "be the first to know",
                        action = "tap",
                        loginStatus = authStatus.value.toLoginStatusText,
                        clickText = "allow"
                    )
                }
            )
        }

        composable(
            RegisterSuccessRoute.INSTANCE
        ) {
            // When the screen's onFinishDelay callback fires, it opens the main graph; this is the
            // end of the registration flow.
            RegisterSuccessScreen(
                onFinishDelay = {
                    navController.navigateToDestination(
                        MainNavGraphRoute
                    )
                }
            )
        }
    }
}

/**
 * Shared by the OTP and ZenteDex success paths. It sends at most one analytics event chosen by the
 * source, then writes the session into AppState and HomeViewModel, and only after that runs the
 * caller's navigation callback, so any screen it opens already sees the new auth status and
 * profile.
 */
private fun onLoginSuccess(
    appViewModel: HomeViewModel,
    authStatus: AuthStatus.Authenticated,
    brandConfig: BrandConfiguration,
    context: Context,
    appState: AppState,
    userProfile: UserProfileModel,
    authToken: String?,
    tracker: AnalyticsTracker,
    verifyOtpSource: VerifyOtpSource?,
    cartSharedViewModel: CartViewModel,
    onLoginSuccess: () -> Unit
) {
    val brandCode = brandConfig.brandCode
    val countryCode = brandConfig.countryCode
    // The lowercased verify email title is used as the click text for registration and as the
    // screen name for login, even when this is called from ZenteDex.
    val componentHeader = context.getString(ResourceIds.verifyEmailTitle)
        .lowercase()
    // The local time at the call is converted with toUtcString and used as the event timestamp.
    val loginDateTime = LocalDateTime.now().toUtcString()
    // Used as the event action for the login event only.
    val loginType = "tap"

    // A Register source sends trackAuthenticated and a Login source sends trackLogin; a null or
    // any other source sends no event. A missing profile id is sent as an empty string. The
    // profile id is the registration and loyalty id (the tracker's userId); no advertising id is sent.
    if (verifyOtpSource is VerifyOtpSource.Source.Register) tracker.trackRegistration(
        brandCode = brandCode,
        countryCode = countryCode,
        clickText = componentHeader,
        advertisingId = "",
        eventTimeStamp = loginDateTime,
        userId = userProfile.id ?: "",
        loginStatus = authStatus.toLoginStatusText,
    ) else if (verifyOtpSource is VerifyOtpSource.Source.Login) tracker.trackLogin(
        brandCode = brandCode,
        screenName = componentHeader,
        countryCode = countryCode,
        advertisingId = "",
        eventAction = loginType,
        eventId = "event11",
        eventTimeStamp = loginDateTime,
        clickText = "logged in successfully",
        userId = userProfile.id ?: "",
        loginStatus = authStatus.toLoginStatusText,
    )

    // Updating AppState is what the Login and Register guards observe, so those screens close once
    // a signed-in user is recorded.
    appState.updateAuthStatus(authStatus)

    appViewModel.setUserProfile(userProfile = userProfile)
    // Order analytics parameters are reset to STANDARD on every successful login.
    appViewModel.setAnalyticsOrderParams(
        analyticsOrderSource = AnalyticsOrderSourceParam.STANDARD,
        analyticsOrderAgainEntryPoint = AnalyticsOrderAgainEntryPointParam.STANDARD,
    )
    // The stored address list is reset to empty on every login through this path.
    appViewModel.setUserAddressList(addressList = emptyList())

    // Only sessions authenticated as a user reach this block. Content cards are requested with the
    // profile id, which may be null, and the cart view model is called here as well.
    if (authStatus.isAuthenticatedAsUser) {
        appViewModel.fetchContentCards(userId = userProfile.id)
        cartSharedViewModel.switchAuthStatus(AuthStatus.Anonymous, null)
    }

    // Runs last, after all session state is written, so the callback's navigation and fulfillment
    // checks see the updated state.
    onLoginSuccess()
}
