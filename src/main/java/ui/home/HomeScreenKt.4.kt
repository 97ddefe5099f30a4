/*
 * Renders the home screen for design-time preview: a private preview composable wraps HomeScreen
 * in RensavelTheme and a Surface and fills it from one preview parameter value. The preview
 * tooling calls the function once for each value the provider class yields. The variants differ
 * only in auth status, the two guest banner flags and the last location coordinates. Every
 * callback is an empty lambda, so taps in the preview do nothing. Each view model is constructed
 * inline without remember, so it is built again on every composition.
 */
package ui.home

import analytics.AnalyticsTracker
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.cart.CartViewModel
import app.cart.HomeViewModel
import app.cart.flows.StoreMenuViewModel
import app.navigation.SoftLaunchViewModel
import app.orders.ui.OrderTrackingViewModel
import app.reorder.ReorderViewModel
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme.ButtonStyle
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.theme.normal as fromTypography
import app.theme.withColor
import app.ui.components.PrimaryButton
import promo.viewmodel.PromoCodeViewModel

/**
 * Nothing in this file calls this private function. The PreviewParameter annotation makes the tool
 * pass each provider value in as previewState.
 */
@Composable
@Preview
private fun HomeScreenPreview(
    @PreviewParameter(HomePreviewProvider::class) previewState: HomePreviewProvider.PreviewParameter
) {
    // RensavelTheme is the outermost wrapper so that both the Surface and HomeScreen sit inside it
    // and pick up whatever it provides.
    RensavelTheme {
        // The Material 3 Surface draws a background and sets a content color behind the screen.
        // The bare Modifier adds no size, padding or click handling.
        Surface(modifier = Modifier) {
            // Only the four previewState fields change between variants, and brandName comes from
            // a constant. The repositories and collaborators are new instances, except
            // initialAuthRepository and LocalLocationRouteDao, which refer to existing values.
            HomeScreen(
                brandName = AppConstants.BRAND,
                authStatus = previewState.authStatus,
                showGuestWelcomeBanner = previewState.showWelcomeBanner,
                showGuestEnableFeatureBanner = previewState.showFeatureBanner,
                lastLocationCoordinates = previewState.lastLocationCoordinates,
                cartViewModel = CartViewModel(),
                storeMenuViewModel = StoreMenuViewModel(),
                onLocationPermissionRequest = {},
                onAddress = {},
                onPickup = {},
                onMenu = {},
                onOrders = {},
                onSignIn = {},
                onSignUp = {},
                onProfileClick = {},
                onDismissGuestWelcomeBanner = {},
                onDismissGuestEnableFeatureBanner = {},
                onJoinRewards = {},
                onTrackOrder = {},
                onSell = {},
                onOrderNow = {},
                onOrderGiftCard = {},
                onPromoCodes = {},
                onItemClick = {},
                homeViewModel = HomeViewModel(AppCodeModuleMock(), AuthRepository()),
                softLaunchViewModel = SoftLaunchViewModel(
                    repository = SoftLaunchRepository(),
                    eventsRepo = EventsRepository()
                ),
                orderTrackingViewModel = OrderTrackingViewModel(
                    authRepository = initialAuthRepository,
                    repository = OrderRepository(),
                    locationRouteDao = LocalLocationRouteDao
                ),
                promoCodeViewModel = PromoCodeViewModel(
                    promoCodesManager = PromoCodesRepository(),
                    analyticsTracker = AnalyticsTracker(),
                    localSessionStorage = LocalSessionStorage()
                ),
                storefrontViewModel = StorefrontViewModel(),
                reorderViewModel = ReorderViewModel(reorderRepository = ReorderUseCase())
            )
        }
    }
}
