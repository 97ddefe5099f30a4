/*
 * Builds a warning dialog saying the chosen fulfillment method is unavailable at a store, and
 * picks its texts and buttons by whether an alternative method is given. With an alternative, the
 * primary button continues with that method and a secondary button changes store. Without one, the
 * primary button changes store and no secondary text is given. Method names come from string
 * resources looked up through fulfillmentMethodRes, and everything is handed to AppDialog, with
 * its primary button restyled to outlined colors.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.storehours.fulfillmentMethodRes
import app.theme.AppTheme
import app.theme.withColor
import app.theme3.RensavelTheme
import app.ui.components.AppDialog
import app.ui.components.AppDialogDefaults
import com.dalnotec.template.core.model.FulfillmentMethod

@Composable
fun FulfillmentUnavailableDialog(
    selectedFulfillmentMethod: FulfillmentMethod,
    alternativeFulfillmentMethod: FulfillmentMethod?,
    storeName: String,
    onClickContinueWithAnotherFulfillment: () -> Unit,
    onClickChangeStore: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Shadows the parameter: from here on the name holds the localized display text, not the enum
    // value.
    val selectedFulfillmentMethod = stringResource(selectedFulfillmentMethod.fulfillmentMethodRes())
    // Null exactly when no alternative method was passed; every later branch tests this value.
    val alternativeFulfillmentMethodText = alternativeFulfillmentMethod?.let {
        stringResource(
            it.fulfillmentMethodRes()
        )
    }

    // Both branches use the same resource and argument, so the title reads the same with or
    // without an alternative.
    val title = alternativeFulfillmentMethodText?.let {
        stringResource(
            ResourceIds.fulfillmentUnavailableDialogTitle,
            selectedFulfillmentMethod,
        )
    } ?: run {
        stringResource(
            ResourceIds.fulfillmentUnavailableDialogTitle,
            selectedFulfillmentMethod,
        )
    }

    // Msg1 takes three arguments (store, selected method, alternative method); Msg2 takes only the
    // store and the selected method.
    val message = alternativeFulfillmentMethodText?.let {
        stringResource(
            ResourceIds.fulfillmentUnavailableDialogMsg1,
            storeName,
            selectedFulfillmentMethod,
            alternativeFulfillmentMethodText,
        )
    } ?: run {
        stringResource(
            ResourceIds.fulfillmentUnavailableDialogMsg2,
            storeName,
            selectedFulfillmentMethod,
        )
    }

    // With an alternative the primary label names it; otherwise it takes the change-store label
    // that the secondary button uses in the other case.
    val primaryButtonText = alternativeFulfillmentMethodText?.let {
        stringResource(
            ResourceIds.fulfillmentUnavailableDialogBtn1,
            it,
        )
    } ?: run {
        stringResource(
            ResourceIds.fulfillmentUnavailableDialogBtnPrimaryLink,
        )
    }

    // Pairs with primaryButtonText, so each label triggers the matching callback.
    val primaryAction = alternativeFulfillmentMethodText?.let {
        onClickContinueWithAnotherFulfillment
    } ?: run {
        onClickChangeStore
    }

    // Null when there is no alternative; AppDialog receives it as is.
    val secondaryButtonText = alternativeFulfillmentMethodText?.let {
        stringResource(
            ResourceIds.fulfillmentUnavailableDialogBtnPrimaryLink,
        )
    } ?: run {
        null
    }

    // Without an alternative method there is no secondary button, so its action does nothing
    val secondaryAction = alternativeFulfillmentMethodText?.let {
        onClickChangeStore
    } ?: run {
        {}
    }

    // The copied default styles change only the primary button's colors and text style; the other
    // dialog styles keep their defaults.
    AppDialog(
        title = title,
        message = message,
        primaryButtonText = primaryButtonText,
        onPrimaryClick = primaryAction,
        painter = painterResource(DrawableIds.icon_warning),
        styles = AppDialogDefaults.styles().copy(
            primaryButtonColors = ButtonDefaults.outlinedButtonColors(
                contentColor = AppTheme.colors.palette.outlinedButtonContent,
            ),
            primaryButtonTextStyle = AppTheme.styles.button.buttonStyle.textStyle.withColor(AppTheme.colors.palette.primaryButtonText),
        ),
        secondaryButtonText = secondaryButtonText,
        onSecondaryClick = secondaryAction,
        onDismiss = onDismiss,
    )
}


@Preview(showBackground = true)
@Composable
private fun FulfillmentUnavailableDialogPreview(
    @PreviewParameter(BasePreviewProvider::class) previewParams: BasePreviewProvider.ParameterValues,
) {
    RensavelTheme {
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {

        }
    }
}
