/*
 * Renders a full-screen, centred waiting view for payment-method polling: a progress spinner, a
 * bold title and a secondary message, followed by a section chosen by the polling status. The
 * caller supplies the status and two callbacks. A TIMEOUT status adds a button that hands control
 * back through onClickTryAgainLater, while SUCCESS triggers onSuccess from a composition effect
 * without user input. Any other status, including null, shows only the spinner and the texts. A
 * preview composable feeds statuses from a parameter provider into the same function.
 */
package payment.savedmethods

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.string as StringResIds
import app.theme.AppTheme
import app.theme.ComposeTheme
import app.theme.bold
import app.theme.normal
import app.theme.withColor
import app.theme.withTextAlign
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.SecondaryButton
import com.dalnotec.template.core.model.PaymentMethodsPollingStatus

/**
 * The spinner and both texts are composed for every status, so they stay visible even when the
 * retry button appears.
 */
@Composable
fun PaymentLinkProgressDialog(
    status: PaymentMethodsPollingStatus?,
    onSuccess: () -> Unit,
    onClickTryAgainLater: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(AppTheme.dimensions.screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppPrimaryCircularProgressIndicator()
        Spacer(Modifier.height(AppTheme.dimensions.mediumSpacing))
        Text(
            text = stringResource(StringResIds.progressTitle),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.mediumSpacing),
            style =
                AppTheme.typography
                    .headline
                    .bold()
                    .withColor(AppTheme.colors.textColors.primary)
                    .withTextAlign(TextAlign.Center),
        )
        Spacer(Modifier.height(AppTheme.dimensions.smallSpacing))
        Text(
            text = stringResource(StringResIds.progressMessage),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.dimensions.mediumSpacing),
            style =
                AppTheme.typography
                    .bodyMedium
                    .normal()
                    .withColor(AppTheme.colors.textColors.secondary)
                    .withTextAlign(TextAlign.Center),
        )
        Spacer(Modifier.height(AppTheme.dimensions.mediumSpacing))
        // These are equality checks, so a null status matches neither branch and leaves the dialog
        // in its plain waiting state.
        if (status == PaymentMethodsPollingStatus.TIMEOUT) {
            SecondaryButton(
                text = stringResource(StringResIds.tryAgainLaterButton),
                onClick = onClickTryAgainLater,
                modifier = Modifier.fillMaxWidth(),
            )
        } else if (status == PaymentMethodsPollingStatus.SUCCESS) {
            // Invoked once from a composition effect rather than from a user action.
            LaunchedEffect(Unit) {
                // Because the effect is keyed on Unit, it runs each time the SUCCESS branch enters
                // composition. Recomposing while the status stays SUCCESS does not repeat it, but
                // leaving SUCCESS and returning to it would.
                onSuccess()
            }
        }
    }
}

/**
 * Renders the dialog inside the app theme and a Surface for each status the provider supplies,
 * with no-op callbacks.
 */
@Preview
@Composable
private fun PaymentLinkProgressDialogPreview(
    @PreviewParameter(provider = PaymentLinkProgressDialogPreviewParameterProvider::class)
    previewData: PaymentLinkProgressDialogPreviewParameterProvider.DeliveryDatePreviewData,
) {
    ComposeTheme {
        Surface {
            PaymentLinkProgressDialog(
                status = previewData.status,
                onSuccess = {},
                onClickTryAgainLater = {},
            )
        }
    }
}
