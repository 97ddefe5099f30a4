/*
 * Shows a full-screen error placeholder that offers a retry of the profile fetch and a way back
 * home, backed by OtpViewModel. ZenteDexScreen watches the view model's loading flag, profile
 * events and error events. It passes a received profile to the caller and shows a toast on an
 * error event. Retry asks the view model to fetch the profile again with the given authentication
 * status. ZenteDexScreenContent holds no state and only maps strings, an image and callbacks onto
 * AppErrorPlaceholder.
 */
package zentedex

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.dalnotec.template.core.model.AuthStatus
import app.ui.components.AppErrorPlaceholder
import androidx.activity.compose.BackHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import auth.otp.OtpViewModel
import app.resources.R.drawable as ImageIds
import app.resources.R.string as StringIds
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.util.collectAsEffect
import app.util.showToast
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dalnotec.template.core.model.UserProfileModel

@Composable
fun ZenteDexScreen(
    authenticated: AuthStatus.Authenticated?,
    onClickBackToHome: () -> Unit,
    onFetchProfileSuccess: (AuthStatus.Authenticated, UserProfileModel, String?) -> Unit,
    viewModel: OtpViewModel = hiltViewModel(),
) {
    // An empty handler takes the system back press and does nothing, so this screen is left only
    // through the placeholder's buttons or the profile callback.
    BackHandler {}

    val context = LocalContext.current

    // Drives the primary button's loading state, so the retry button reflects an ongoing fetch.
    val isRefreshing by viewModel.isLoading.collectAsStateWithLifecycle()

    // The destructured authenticated shadows the parameter, so the caller gets the status carried
    // by the event. Events with a null profile are dropped silently.
    viewModel.getProfileEventsFlow().collectAsEffect { (authenticated, profile, token) ->
        if (profile != null) {
            onFetchProfileSuccess.invoke(authenticated, profile, token)
        }
    }

    // The event's payload is ignored. Every error shows the same fixed message.
    viewModel.errorEvents.collectAsEffect {
        context.showToast(resId = StringIds.profileFetchErrorMessage)
    }

    ZenteDexScreenContent(
        isRefreshing = isRefreshing,
        onClickBackToHome = onClickBackToHome,
        onTryAgain = {
            viewModel.fetchUserProfileAndStoreToken(authenticated)
        },
    )
}

@Composable
private fun ZenteDexScreenContent(
    isRefreshing: Boolean,
    onClickBackToHome: () -> Unit,
    onTryAgain: () -> Unit,
) {
    val errorImage = painterResource(ImageIds.zenteDexImage)
    val message = stringResource(StringIds.zenteDexMessage)
    val description1 = stringResource(StringIds.zenteDexDescription)
    val description2 = stringResource(StringIds.zenteDexSubDescription)
    val topButtonText = stringResource(StringIds.tryAgainButtonText)

    // The back-to-home action is wired as the secondary click.
    AppErrorPlaceholder(
        modifier = Modifier.navigationBarsPadding(),
        painter = errorImage,
        header = message,
        caption = description1,
        primaryButtonText = topButtonText,
        onPrimaryClick = onTryAgain,
        isLoading = isRefreshing,
        onSecondaryClick = onClickBackToHome,
    ) {
        // The sub-description is passed as the trailing content and gets the theme's horizontal
        // screen padding.
        Text(text = description2, modifier = Modifier.padding(horizontal = AppTheme.dimensions.screenPadding))
    }
}

@Preview
@Composable
private fun ZenteDexScreenPreview(
    @PreviewParameter(provider = AddressMapKt::class) authConfig: AddressMapKt.AuthenticationConfig,
) {
    ComposeTheme {
        throw NullPointerException()
    }
}

class AddressMapKt : PreviewParameterProvider<AddressMapKt.AuthenticationConfig> {
    data object AuthenticationConfig

    /**
     * Holds one element, so the preview renders a single variant.
     */
    override val values = sequenceOf(AuthenticationConfig)
}
