/*
 * Declares the onboarding part of the navigation graph: a nested graph that starts at the welcome
 * message and moves through location consent, country checks and, on Android 13 or later,
 * notification consent. All destinations share the view models and AppState passed into
 * addOnboardingDestinations, so store, address and profile updates from any screen go to the same
 * instances. Every route ends in navigateAfterPermissions or completeOnboarding, which marks the
 * auth check as done and returns to StartRoute. Each screen overrides system back to close the
 * activity, so the user cannot step back into an earlier onboarding screen.
 */
package app.checkout.nav

import android.app.Activity
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation
import app.brand.LocalBrandConfig
import app.cart.HomeViewModel
import app.cart.StoreLocatorViewModel
import app.location2.LocationRequestingScreen
import app.navigation.routes.CountryNotSupportedRoute
import app.navigation.routes.LocationRequestingRoute
import app.navigation.routes.OnboardingNavGraphRoute
import app.navigation.routes.PreLocationConsentRoute
import app.navigation.routes.PreNotificationConsentRoute
import app.navigation.routes.StartRoute
import app.navigation.routes.SupportedCountriesRoute
import app.navigation.routes.WelcomeMessageRoute
import app.navigation.routes.navigateTo
import app.onboarding.consent.PreNotificationConsentScreen
import app.ui.country.CountryItemUiModel
import app.onboarding.countries.SupportedCountriesScreen
import app.permission.LocationPermissionViewModel
import app.resources.R.string as ResourceIds
import app.state.AppState
import app.store3.Polarity
import app.ui.foundation.OpenUrlWithCustomTabs
import app.util.collectAsEffect
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.isAuthenticated
import navigation.extension.composable
import notification.permission.NotificationPermissionViewModel
import ui.onboarding.countrynotsupported.CountryNotSupportedScreen
import ui.onboarding.prelocationconsent.PreLocationConsentScreen
import welcomemessage.WelcomeMessageScreen

/**
 * Overrides system back while the calling destination is composed, so back closes the whole
 * activity instead of popping the back stack. The BackHandler stays enabled, so if the context is
 * not an Activity itself, the cast gives null and back is consumed with no effect.
 */
@Composable
private fun FinishActivityOnBackPress()
{
  val context = LocalContext.current
  BackHandler {
    (context as? Activity)?.finish()
  }
}

/**
 * Sets the auth-checked flag first, then pops every entry above StartRoute and keeps StartRoute
 * itself. If StartRoute is not on the back stack, popBackStack returns false and nothing is
 * popped, but the flag is still set.
 */
private fun completeOnboarding(navController: NavHostController, appState: AppState)
{
  appState.setAuthChecked(true)
  navController.popBackStack(StartRoute.INSTANCE.label, inclusive = false)
}

/**
 * Chooses the last onboarding step. Notification consent is shown only on API 33 (TIRAMISU) or
 * later and only when permission is not yet granted. For example, API 34 with false opens
 * PreNotificationConsent, while API 32 with false finishes onboarding.
 */
fun NavHostController.navigateAfterPermissions(
  notificationGranted: Boolean,
  appState: AppState
)
{
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationGranted) {
    // popUpTo StartRoute, non-inclusive, clears the onboarding entries between StartRoute and the
    // new destination, so they cannot be reached again.
    navigateTo(PreNotificationConsentRoute.INSTANCE) {
      popUpTo(StartRoute.INSTANCE.label) {
        inclusive = false
      }
    }
  } else {
    completeOnboarding(this, appState)
  }
}

fun NavGraphBuilder.addOnboardingDestinations(
  navController: NavHostController,
  appViewModel: HomeViewModel,
  storePairingViewModel: StoreLocatorViewModel,
  permissionsViewModel: LocationPermissionViewModel,
  appState: AppState
)
{
  // Registers the nested graph under the onboarding route. Navigating to that route opens
  // WelcomeMessage first.
  navigation(route = OnboardingNavGraphRoute.INSTANCE.label, startDestination = WelcomeMessageRoute.INSTANCE.label) {
    composable(WelcomeMessageRoute.INSTANCE) {
      FinishActivityOnBackPress()
      // The continue callback only moves forward. The welcome entry stays on the stack under
      // PreLocationConsent until a later popUpTo or popBackStack to StartRoute removes it.
      WelcomeMessageScreen(stringResource(ResourceIds.welcomeMessage)) {
        navController.navigateTo(PreLocationConsentRoute.INSTANCE)
      }
    }
    composable(PreLocationConsentRoute.INSTANCE) { backStackEntry ->
      val authStatus by appState.authStatus.collectAsStateWithLifecycle()
      val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
      val userAddresses by appViewModel.userAddressListFlow.collectAsStateWithLifecycle()

      // The delegated states are read when this is called, not when it is declared, so it always
      // uses the latest auth status, profile and addresses. Signed-in users get their saved
      // addresses loaded; everyone else gets the country list.
      fun loadStoresAfterConsent() {
        if (authStatus.isAuthenticated) {
          storePairingViewModel.loadUserAddresses(
            loggedUser = userProfile,
            userAddressList = userAddresses,
            addressId = (authStatus as? AuthStatus.Authenticated)?.idToken
          )
        } else {
          storePairingViewModel.loadCountries()
        }
      }

      // Result channel in this entry's SavedStateHandle, starting at null. Whatever writes a
      // Polarity under this key on this entry triggers the collector below.
      val appSettingsDialogResultState = backStackEntry.savedStateHandle.getStateFlow<Polarity?>(
        "AppSettingsDialogResultParcelableKey",
        null
      )
      // Reload once the app settings dialog reports back, then clear the result
      appSettingsDialogResultState.collectAsEffect { result ->
        if (result == Polarity.Negative) {
          loadStoresAfterConsent()
          // Resetting to null stops the stored Negative from being handled again. A StateFlow
          // replays its current value to a new collector, so without the reset a restarted effect
          // would reload the stores a second time.
          backStackEntry.savedStateHandle["AppSettingsDialogResultParcelableKey"] = null
        }
      }

      // hiltViewModel uses the current back stack entry as owner, so this destination and each one
      // below gets its own NotificationPermissionViewModel instance.
      val notificationPermissionViewModel: NotificationPermissionViewModel = hiltViewModel()
      val notificationState by notificationPermissionViewModel.state().collectAsStateWithLifecycle()
      val brandConfig = LocalBrandConfig.current
      val selectedStore by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
      // The link clicks below write the privacy or terms URL into this state, which is passed to
      // OpenUrlWithCustomTabs.
      val urlToOpen = remember { mutableStateOf<String?>(null) }
      OpenUrlWithCustomTabs(urlToOpen)
      FinishActivityOnBackPress()

      // Denied permission reuses the same reload as a Negative settings-dialog result. The country
      // list for SupportedCountries travels through the current entry's saved state, not through
      // the route.
      PreLocationConsentScreen(
        method = selectedStore?.fulfillmentMethod,
        brandConfiguration = brandConfig,
        onNavigateToLocationRequestingScreen = {
          navController.navigateTo(LocationRequestingRoute.INSTANCE)
        },
        onNavigateToMainOrPreNotificationConsentScreen = {
          navController.navigateAfterPermissions(notificationState, appState = appState)
        },
        onNavigateToSupportedCountriesScreen = { countries ->
          // Hand the country list to the next destination through this entry's saved state
          navController.currentBackStackEntry?.savedStateHandle?.set(
            "SupportedCountriesKey",
            countries
          )
          navController.navigateTo(SupportedCountriesRoute.INSTANCE)
        },
        onUpdateUserProfile = appViewModel::setUserProfile,
        onUpdateUserAddressList = appViewModel::setUserAddressList,
        onDefaultDeliveryAddress = appViewModel::selectAddress,
        onNearestStoreFound = { store -> appViewModel.onStoreSelected(store) },
        onNavigateToCountryNotSupportedScreen = {
          navController.navigateTo(CountryNotSupportedRoute.INSTANCE)
        },
        onPermissionDenied = { loadStoresAfterConsent() },
        onShowAppSettingsDialog = appState::showAppSettingsDialog,
        onClickPrivacyPolicy = {
          urlToOpen.value = brandConfig.links.privacy
        },
        onClickTermsAndConditions = {
          urlToOpen.value = brandConfig.links.termsAndConditions
        },
        storePairingViewModel = storePairingViewModel,
        permissionsViewModel = permissionsViewModel
      )
    }

    // Below API 33 no screen is drawn: onboarding completes as soon as this destination is
    // composed.
    composable(PreNotificationConsentRoute.INSTANCE) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val brandConfig = LocalBrandConfig.current
        val urlToOpen = remember { mutableStateOf<String?>(null) }
        OpenUrlWithCustomTabs(urlToOpen)
        FinishActivityOnBackPress()

        PreNotificationConsentScreen(
          onNavigateToHome = { completeOnboarding(navController, appState) },
          onClickPrivacyPolicy = {
            urlToOpen.value = brandConfig.links.privacy
          },
          onClickTermsAndConditions = {
            urlToOpen.value = brandConfig.links.termsAndConditions
          }
        )
      } else {
        completeOnboarding(navController, appState)
      }
    }

    // Reached from PreLocationConsent or LocationRequesting, both of which put the list on their
    // own entry before navigating.
    composable(SupportedCountriesRoute.INSTANCE) {
      val notificationPermissionViewModel: NotificationPermissionViewModel = hiltViewModel()
      val notificationState by notificationPermissionViewModel.state().collectAsStateWithLifecycle()
      // The country list is left on the previous entry by the screen that navigated here
      val list = navController.previousBackStackEntry?.savedStateHandle?.get<List<CountryItemUiModel>>(
        "SupportedCountriesKey"
      ) ?: emptyList()
      // Read in the continue callback: signed-in users go on to LocationRequesting instead of
      // finishing onboarding here.
      val authStatus by appState.authStatus.collectAsStateWithLifecycle()
      val context = LocalContext.current
      FinishActivityOnBackPress()

      SupportedCountriesScreen(
        list,
        onNavigateBack = { (context as? Activity)?.finish() },
        onNavigateToMainOrPreNotification = {
          if (authStatus.isAuthenticated) {
            navController.navigateTo(LocationRequestingRoute.INSTANCE)
          } else {
            navController.navigateAfterPermissions(
              notificationGranted = notificationState,
              appState = appState
            )
          }
        }
      )
    }
    // Collects every input the screen needs to find a store for a user in an unsupported country.
    // The nearest-store callback selects the store, records delivery availability and then
    // finishes via navigateAfterPermissions.
    composable(CountryNotSupportedRoute.INSTANCE) {
      val notificationPermissionViewModel: NotificationPermissionViewModel = hiltViewModel()
      val notificationState by notificationPermissionViewModel.state().collectAsStateWithLifecycle()
      val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
      val addresses by appViewModel.userAddressListFlow.collectAsStateWithLifecycle()
      val orderLocation by appViewModel.locationFlow.collectAsStateWithLifecycle()
      val authStatus by appState.authStatus.collectAsStateWithLifecycle()
      val brandConfig = LocalBrandConfig.current
      val selectedStore by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
      FinishActivityOnBackPress()
      // The StoreLocatorViewModel passed in is the shared instance, so stores loaded on earlier
      // screens are visible here.
      CountryNotSupportedScreen(
        authStatus = authStatus,
        userProfile = userProfile,
        userAddressList = addresses,
        location = orderLocation,
        method = selectedStore?.fulfillmentMethod,
        brandConfiguration = brandConfig,
        onUpdateUserProfile = appViewModel::setUserProfile,
        onUpdateUserAddressList = appViewModel::setUserAddressList,
        onDefaultDeliveryAddress = appViewModel::selectAddress,
        onNearestStoreFound = { store ->
          appViewModel.onStoreSelected(store)
          appViewModel.setDeliveryAvailable(store == null)
          navController.navigateAfterPermissions(notificationState, appState)
        },
        storePairingViewModel = storePairingViewModel
      )
    }

    // Requests location and finds the nearest store. It can also branch to the country screens,
    // using the same saved-state handoff for the country list as PreLocationConsent.
    composable(LocationRequestingRoute.INSTANCE) {
      val notificationPermissionViewModel: NotificationPermissionViewModel = hiltViewModel()
      val notificationState by notificationPermissionViewModel.state().collectAsStateWithLifecycle()
      val addresses by appViewModel.userAddressListFlow.collectAsStateWithLifecycle()
      val userProfile by appViewModel.userProfileFlow.collectAsStateWithLifecycle()
      val authStatus by appState.authStatus.collectAsStateWithLifecycle()
      val brandConfig = LocalBrandConfig.current
      val selectedStore by appViewModel.selectedStoreStateFlow.collectAsStateWithLifecycle()
      FinishActivityOnBackPress()
      LocationRequestingScreen(
        authStatus = authStatus,
        userProfile = userProfile,
        userAddressList = addresses,
        fulfillmentMethod = selectedStore?.fulfillmentMethod,
        brandConfig = brandConfig,
        onUpdateUserProfile = appViewModel::setUserProfile,
        onUpdateUserAddressList = appViewModel::setUserAddressList,
        onUpdateUserLocation = appViewModel::setLocation,
        onDefaultDeliveryAddress = appViewModel::selectAddress,
        onCompleteFindingNearestStore = { store ->
          store?.let { appViewModel.onStoreSelected(it) }
          appViewModel.setDeliveryAvailable(store == null)
          navController.navigateAfterPermissions(
            notificationGranted = notificationState,
            appState = appState
          )
        },
        onNavigateToCountryNotSupportedScreen = {
          navController.navigateTo(CountryNotSupportedRoute.INSTANCE)
        },
        onNavigateToSupportedCountriesScreen = { countries ->
          // Hand the country list to the next destination through this entry's saved state
          navController.currentBackStackEntry?.savedStateHandle?.set(
            "SupportedCountriesKey",
            countries
          )
          navController.navigateTo(SupportedCountriesRoute.INSTANCE)
        },
        storePairingViewModel = storePairingViewModel
      )
    }
  }
}
