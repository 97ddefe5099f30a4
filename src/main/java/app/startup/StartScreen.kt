package app.startup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cart.HomeViewModel
import app.store3.NotificationData
import app.theme.AppTheme as AppTheme2
import app.util.collectAsEffect
import app.util.hasLocationPermission

/**
 * Draws only a full-screen background while choosing a start destination: the Unit-keyed effect
 * either goes straight to main or requests the first-launch value, and the keyed effect routes
 * once that value and the remote-config flag are both available.
 */
@Composable
fun StartScreen(
    notificationDataUiModel: NotificationData,
    isOnboardingComplete: Boolean,
    startOnBoardingFlow: () -> Unit,
    onNavigateToLocationRequesting: () -> Unit,
    onNavigateToPreLocationConsent: () -> Unit,
    onNavigateToOrderTracking: (orderId: String) -> Unit,
    onNavigateToMain: () -> Unit,
    appViewModel: HomeViewModel,
    startupViewModel: StartupViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Starts as null so the routing effect can tell "not loaded yet" apart from false.
    val firstLaunch by startupViewModel.firstLaunch.collectAsStateWithLifecycle(initialValue = null)
    val orderAheadAllStoresAndWaitTimes by appViewModel
        .remoteConfigFlow
        .collectAsStateWithLifecycle()
    val savedStore by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
    val savedStoreId = savedStore?.store?.id
    // rememberSaveable keeps this across recreation, so routing and the order-tracking jump happen
    // at most once even when the effect restarts.
    var startupStateReceived by rememberSaveable { mutableStateOf(false) }

    // Every event from the startup view model starts onboarding, whatever the event holds.
    startupViewModel.eventsFlow.collectAsEffect {
        startOnBoardingFlow()
    }

    LaunchedEffect(firstLaunch, orderAheadAllStoresAndWaitTimes) {
        // Routing waits until the remote configuration has been fetched, or has failed.
        if (!orderAheadAllStoresAndWaitTimes) return@LaunchedEffect
        // Both keys restart this effect, so a null firstLaunch just waits for the next emission.
        if (firstLaunch == null || startupStateReceived) return@LaunchedEffect
        startupStateReceived = true
        // Example: not a first launch, permission granted, no saved store goes to location
        // requesting; any saved store goes to main whatever the permission.
        if (firstLaunch == true) {
            startupViewModel.observeBrandConfiguration()
        } else if (context.hasLocationPermission()) {
            if (savedStoreId != null) onNavigateToMain() else onNavigateToLocationRequesting()
        } else {
            if (savedStoreId != null) onNavigateToMain() else onNavigateToPreLocationConsent()
        }
        // Runs after any branch, including a first launch, so a notification's order id opens
        // tracking after the chosen route.
        notificationDataUiModel.orderId?.let {
            onNavigateToOrderTracking(it)
        }
    }

    // Runs once when the screen enters composition; firstLaunch is requested only when onboarding
    // is incomplete.
    LaunchedEffect(Unit) {
        if (isOnboardingComplete) {
            onNavigateToMain()
        } else {
            startupViewModel.observeFirstLaunch()
        }
    }

    Spacer(modifier = Modifier
        .fillMaxSize()
        .background(AppTheme2.colors.background().primary()))
}
