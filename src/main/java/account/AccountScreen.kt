/*
 * Renders the account tab as a collapsing brand-colored header above a rounded, scrolling menu,
 * with a logout confirmation dialog and a full-screen loading overlay. AccountScreen is the
 * stateful entry point. It reads the loading flag and the one-shot error and logout streams from
 * the view model, and it turns each menu tap into a caller callback, a URL from the app config, or
 * a "feature not available" message. AccountScreenContent holds only UI state (the dialog flag,
 * toolbar and list state) and chooses between a signed-in layout and a guest layout. The
 * collapsing toolbar state is shared by the background color animation and the toolbar lambda, so
 * both follow the same collapse progress. Logout runs in order: button, then dialog, then
 * viewModel.logOut, then a logOutEvents emission, then onLogoutComplete.
 */
package account

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme3.AppSizes as BrandDimensions
import app.theme3.RensavelTheme
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.isAuthenticatedAsUser
import app.theme.semiBold as emphasized
import app.theme.normal as regular
import app.typography.showErrorMessage as showErrorSnackBar
import app.theme.withColor
import ui.components.AuthenticationBanner
import ui.components.CollapsingToolbarScaffoldWithAnimateColor
import config.LocalAppConfig
import app.ui.components.AppDialog
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.LinkButton
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.CollapsingToolbarScope
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import app.resources.R
import app.theme.AppTheme
import app.theme.withTextAlign
import app.util.collectAsEffect
import app.util.openCustomTab as redirectToHelpCenterPage
import app.util.openUrl as showPrimaryPaymentUrlInBrowser
import app.util.showToast as showResourceAsErrorSnackBar
import app.cart.HomeViewModel

/**
 * Auth status and profile come from the caller rather than the view model, so after logout this
 * screen shows the guest layout only once the caller passes new values. The hiltViewModel default
 * gives the view model scoped by Hilt unless a test or caller supplies one.
 */
@Composable
@Suppress("LongParameterList")
fun AccountScreen(
    appVersionName: String,
    appVersionCode: Int,
    authStatus: AuthStatus,
    userProfile: UserProfileModel?,
    brandName: String,
    onClickAuthenticationBanner: () -> Unit,
    onClickMyProfile: () -> Unit,
    onClickMyAddresses: () -> Unit,
    onClickMyPaymentMethods: () -> Unit,
    onClickCommunications: () -> Unit,
    onClickSecurity: () -> Unit,
    onLogoutComplete: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // The config's links field may be null, and so may each URL in it, so every link menu entry
    // below is guarded twice.
    val menuItemAccesses = LocalAppConfig.current
    // Collection pauses while the lifecycle is below started. Loading changes made during that
    // time are seen when it resumes.
    val isProgressIndicatorShown by viewModel.isLoading.collectAsStateWithLifecycle()

    // Errors arrive as one-shot events. Each one shows a single snackbar and is not replayed on
    // recomposition.
    viewModel.errorEvents.collectAsEffect { throwable ->
        throwable?.showErrorSnackBar(context)
    }

    // Navigation away happens only when the view model reports logout complete, not when the
    // button is pressed.
    viewModel.logOutEvents.collectAsEffect {
        onLogoutComplete()
    }

    // Only a Boolean derived from authStatus reaches the content, so the content never depends on
    // AuthStatus directly.
    AccountScreenContent(
        appVersionName = appVersionName,
        appVersionCode = appVersionCode,
        isAnAuthenticatedUser = authStatus.isAuthenticatedAsUser(),
        isProgressIndicatorShown = isProgressIndicatorShown,
        userProfile = userProfile,
        brandName = brandName,
        onClickAuthenticationBanner = onClickAuthenticationBanner,
        onMenuClick = { menuItem ->
            when (menuItem) {
                // The when matches individual entries from several menu enums through the shared
                // MenuItem type and is not exhaustive. A new entry in any of those enums therefore
                // falls to the else branch until a case is added here.
                UserAccountMenu.MY_PROFILE -> {
                    onClickMyProfile()
                }

                UserAccountMenu.MY_ADDRESSES -> {
                    onClickMyAddresses()
                }

                // Account and Settings entries only forward to caller callbacks, so navigation for
                // them is decided outside this file.
                UserAccountMenu.MY_PAYMENT_METHODS -> {
                    onClickMyPaymentMethods()
                }

                AboutMenu.TERMS_AND_CONDITIONS -> {
                    // If the config has no links or no URL for this entry, the tap does nothing
                    // and shows no message. The same applies to the other link entries below.
                    menuItemAccesses.links?.termsAndConditionsUrl?.let(context::showPrimaryPaymentUrlInBrowser)
                }

                AboutMenu.PRIVACY_NOTICE -> {
                    menuItemAccesses.links?.privacyNoticeUrl?.let(context::showPrimaryPaymentUrlInBrowser)
                }

                AboutMenu.CORPORATE_INFORMATION -> {
                    menuItemAccesses.links?.corporateInformationUrl?.let(context::showPrimaryPaymentUrlInBrowser)
                }

                AboutMenu.ABOUT_RENSAVEL -> {
                    menuItemAccesses.links?.aboutUrl?.let(context::showPrimaryPaymentUrlInBrowser)
                }

                SettingsMenu.COMMUNICATIONS -> {
                    onClickCommunications()
                }

                SettingsMenu.SECURITY -> {
                    onClickSecurity()
                }

                SupportMenu.HELP_CENTER -> {
                    // Help center goes through its own redirect helper rather than the browser
                    // helper used by the About links.
                    menuItemAccesses.links?.helpCenterUrl?.let { context.redirectToHelpCenterPage(it) }
                }

                else -> {
                    // Any menu item not matched above, from any of the menu enums, shows a
                    // "feature not available" snackbar instead of doing nothing.
                    context.showResourceAsErrorSnackBar(R.string.feature_not_available)
                }
            }
        },
        onLogOut = viewModel::logOut,
    )
}

/**
 * Stateless apart from remembered UI state, so the preview can drive it with plain values and
 * no-op callbacks.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun AccountScreenContent(
    appVersionName: String,
    appVersionCode: Int,
    isAnAuthenticatedUser: Boolean,
    isProgressIndicatorShown: Boolean,
    userProfile: UserProfileModel?,
    brandName: String,
    onClickAuthenticationBanner: () -> Unit,
    onMenuClick: (MenuItem) -> Unit,
    onLogOut: () -> Unit,
) {
    // Set only by the logout button and cleared by every dialog action, so at most one dialog is
    // shown.
    var isLogOutDialogShown by remember { mutableStateOf(false) }
    // The same state object goes to the scaffold, the background animation and the toolbar lambda,
    // and all three read one progress value.
    val collapsingToolbarState = rememberCollapsingToolbarScaffoldState()
    val lazyListState = rememberLazyListState()
    // Both conditions are needed. An authenticated user whose profile is still null gets the guest
    // layout: the authentication banner, only the About section, and no logout button.
    val isWelcomeBannerShown = isAnAuthenticatedUser && userProfile != null
    // Any progress above zero, even 0.01, targets the brand color. Only a toolbar at exactly 0
    // switches to the surface color, and the change is animated rather than immediate.
    val animatedBackgroundColor by animateColorAsState(
        targetValue = if (collapsingToolbarState.toolbarState.progress > 0) {
            AppTheme.colors.brand.primary
        } else {
            AppTheme.colors.surface.primary
        },
        label = "account content background color",
    )

    // This background shows through behind the list's rounded top corners. While the header is
    // expanded, the corner cut-outs therefore match the brand-colored header.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = animatedBackgroundColor,
            ),
    ) {
        // A null profile gives a null name. A missing part becomes empty but the space stays, so a
        // null last name gives "<first> " and both null give " ".
        val userName = userProfile?.let { it.firstName.orEmpty() + " " + it.lastName.orEmpty() }

        // The scaffold receives the same brand and surface colors used by the background animation
        // above, passed by position.
        CollapsingToolbarScaffoldWithAnimateColor(
            collapsingToolbarState,
            AppTheme.colors.brand.primary,
            AppTheme.colors.surface.primary,
            toolbar(
                brandName = brandName,
                isWelcomeBannerShown = isWelcomeBannerShown,
                userName = userName,
                onClickAuthenticationBanner = onClickAuthenticationBanner,
                collapsingToolbarState = collapsingToolbarState,
            ),
        ) {
            // Providing null turns off the list's overscroll effect, so dragging past either end
            // draws no glow or stretch.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                // The height is fixed to the full screen height in dp instead of the remaining
                // space. On an 800dp-tall screen, for example, the list is 800.dp tall whether or
                // not the header is expanded.
                LazyColumn(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(
                                topStart = BrandDimensions.cornerRadius,
                                topEnd = BrandDimensions.cornerRadius,
                                bottomEnd = 0.dp,
                                bottomStart = 0.dp,
                            ),
                        )
                        .background(AppTheme.colors.surface.primary)
                        .height(LocalConfiguration.current.screenHeightDp.dp),
                    state = lazyListState,
                ) {
                    // All sections sit in one item, so the whole menu scrolls as one block rather
                    // than as separate rows.
                    item {
                        // Vertical padding comes from contentPadding, while headers and buttons
                        // add their own horizontal padding.
                        Column(
                            modifier = Modifier.padding(vertical = AppTheme.dimensions.contentPadding),
                        ) {
                            // Account and Settings sections appear only for a signed-in user with
                            // a profile. About and the version line are always shown.
                            if (isWelcomeBannerShown) {
                                SettingSectionHeader(stringResource(R.string.my_account))
                                // Entries appear in enum declaration order, so reordering the enum
                                // reorders the menu.
                                UserAccountMenu.entries.forEach { menu ->
                                    AccountMenuItem(menu, onMenuClick)
                                }
                                Spacer(Modifier.height(AppTheme.dimensions.sectionSpacing))
                                SettingSectionHeader(stringResource(R.string.settings))
                                SettingsMenu.entries.forEach { menu ->
                                    AccountMenuItem(menu, onMenuClick)
                                }
                                Spacer(Modifier.height(AppTheme.dimensions.sectionSpacing))
                            }
                            SettingSectionHeader(stringResource(R.string.about))
                            AboutMenu.entries.forEach { menu ->
                                AccountMenuItem(menu, onMenuClick)
                            }
                            // This shares the welcome-banner condition, so the logout button never
                            // appears in the guest layout, even for an authenticated user whose
                            // profile has not loaded.
                            if (isWelcomeBannerShown) {
                                Spacer(Modifier.height(AppTheme.dimensions.itemSpacing))
                                // Pressing the button only opens the confirmation dialog. onLogOut
                                // runs solely from the dialog's primary action.
                                LinkButton(
                                    stringResource(R.string.logout),
                                    { isLogOutDialogShown = true },
                                    Modifier
                                        .align(Alignment.CenterHorizontally)
                                        .padding(horizontal = AppTheme.dimensions.contentPadding),
                                )
                            }
                            // The version line uses both the name and the code, for example
                            // "1.0.0" and 1 in the preview.
                            Spacer(Modifier.height(AppTheme.dimensions.itemSpacing))
                            // The format arguments are passed as name and then code, so the string
                            // resource must expect them in that order.
                            Text(
                                text = stringResource(R.string.app_version, appVersionName, appVersionCode),
                                modifier = Modifier.fillMaxWidth(),
                                style = AppTheme.typography.caption
                                    .regular()
                                    .withColor(AppTheme.colors.text.tertiary)
                                    .withTextAlign(TextAlign.Center),
                            )
                            Spacer(Modifier.height(AppTheme.dimensions.contentPadding))
                        }
                    }
                }
            }
        }
    }

    // This is drawn after the Box and fills the whole screen, so it sits on top of the content
    // while loading.
    if (isProgressIndicatorShown) {
        // Composed after the Box and outside the scaffold, so it covers the header as well as the
        // list.
        AppPrimaryCircularProgressIndicator(
            modifier = Modifier.fillMaxSize(),
        )
    }

    // The dialog flag lives only in this composable's remembered state. It is not saved, so the
    // dialog closes if this content leaves composition.
    if (isLogOutDialogShown) {
        // The primary action clears the flag before calling onLogOut, so the dialog closes even if
        // the logout event arrives later. Dismissing and Cancel only clear the flag.
        AppDialog(
            title = stringResource(R.string.logout_dialog_title),
            message = stringResource(R.string.logout_dialog_message),
            primaryButtonText = stringResource(R.string.logout),
            onPrimaryClick = {
                isLogOutDialogShown = false
                onLogOut()
            },
            onDismiss = { isLogOutDialogShown = false },
            secondaryButtonText = stringResource(R.string.cancel),
            onSecondaryClick = { isLogOutDialogShown = false },
            painter = painterResource(R.drawable.ic_dialog_logout),
        )
    }
}

/**
 * Each parameter set from the provider gives an authentication flag and a possibly null profile.
 * This shows both the signed-in and guest layouts with loading turned off.
 */
@Preview
@Composable
private fun AccountScreenContentPreview(
    @PreviewParameter(AccountPreviewProvider::class) data: AccountPreviewProvider.PreviewData,
) {
    RensavelTheme {
        Surface {
            AccountScreenContent(
                appVersionName = "1.0.0",
                appVersionCode = 1,
                isAnAuthenticatedUser = data.isAuthenticated,
                isProgressIndicatorShown = false,
                userProfile = data.userProfile,
                brandName = "Brand",
                onClickAuthenticationBanner = {},
                onMenuClick = {},
                onLogOut = {},
            )
        }
    }
}

/**
 * Section headers use the caption style in the emphasized weight and the secondary text color,
 * inset by the same contentPadding as the rest of the menu.
 */
@Composable
private fun SettingSectionHeader(title: String) {
    val style = AppTheme.typography.caption.emphasized().withColor(AppTheme.colors.text.secondary)

    Text(
        modifier = Modifier.padding(horizontal = AppTheme.dimensions.contentPadding),
        text = title,
        style = style,
    )
}

/**
 * The name is substituted into the welcome_user string. The surface color is used as the text
 * color because the caller paints the brand color behind it.
 */
@Composable
private fun WelcomeBanner(
    userName: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(R.string.welcome_user, userName),
        modifier = modifier.fillMaxWidth(),
        style = AppTheme.typography.title.emphasized().withColor(AppTheme.colors.surface.primary),
    )
}

/**
 * Not a composable that draws anything itself: it returns the toolbar lambda, which the scaffold
 * runs in its CollapsingToolbarScope. The parameters are captured when it is called, so a new
 * lambda is built on each recomposition of the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun toolbar(
    brandName: String,
    isWelcomeBannerShown: Boolean,
    userName: String?,
    onClickAuthenticationBanner: () -> Unit,
    collapsingToolbarState: CollapsingToolbarScaffoldState,
): @Composable CollapsingToolbarScope.() -> Unit {
    return {
        Spacer(Modifier)
        // The banner fades out as the toolbar collapses
        if (isWelcomeBannerShown) {
            // userName is null only when the profile is null, and isWelcomeBannerShown already
            // requires a profile. orEmpty only satisfies the String parameter here.
            WelcomeBanner(
                userName.orEmpty(),
                Modifier
                    .graphicsLayer { alpha = collapsingToolbarState.toolbarState.progress }
                    .background(AppTheme.colors.brand.primary)
                    .windowInsetsPadding(TopAppBarDefaults.windowInsets)
                    .padding(
                        horizontal = AppTheme.dimensions.contentPadding,
                        vertical = AppTheme.dimensions.itemSpacing,
                    ),
            )
        } else {
            // Unlike the welcome banner, whose height comes from its text and padding, this banner
            // is held at the fixed bannerHeight, applied after the inset and padding modifiers.
            AuthenticationBanner(
                onClickAuthenticationBanner,
                brandName,
                Modifier
                    .graphicsLayer { alpha = collapsingToolbarState.toolbarState.progress }
                    .background(AppTheme.colors.brand.primary)
                    .windowInsetsPadding(TopAppBarDefaults.windowInsets)
                    .padding(
                        horizontal = AppTheme.dimensions.contentPadding,
                        vertical = AppTheme.dimensions.itemSpacing,
                    )
                    .height(BrandDimensions.bannerHeight),
            )
        }
    }
}
