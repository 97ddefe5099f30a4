/*
 * Builds the body of a logged-out bottom sheet as a centered column: a header slot, an image, a
 * centered description and a full-width login button. The default header is a BottomSheetAppBar
 * wired to onClickClose, so a caller that passes its own content must handle closing itself,
 * because nothing else here uses onClickClose. All spacing and padding come from the AppTheme
 * dimensions.
 */
package app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.drawable as AppDrawables
import app.resources.R.string as StringIds
import app.theme.AppTheme as AppTheme2
import app.theme.ComposeTheme

/**
 * Parameter defaults are evaluated inside composition, so painterResource, styles() and
 * stringResource all resolve against the current theme and resources.
 */
@Composable
fun AppLoggedOutBottomSheet(
    onClickClose: () -> Unit,
    onClickLogin: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter = painterResource(AppDrawables.close),
    styles: AppLoggedOutBottomSheetDefault.Styles =
        AppLoggedOutBottomSheetDefault.styles(),
    content: @Composable () -> Unit = {
        BottomSheetAppBar(
            title = stringResource(StringIds.title),
            onClickClose = onClickClose,
        )
    },
) {
    // navigationBarsPadding keeps the login button clear of the system navigation bar, since the
    // sheet defaults give zero content insets.
    Column(
        modifier = modifier.navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
        // sectionSpacing separates the header from the image and the description from the button;
        // the smaller itemSpacing sits between the image and the description.
        Spacer(Modifier.height(AppTheme2.dimensions.sectionSpacing))
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painter,
            contentDescription = null,
        )
        Spacer(Modifier.height(AppTheme2.dimensions.itemSpacing))
        Text(
            modifier = Modifier.padding(horizontal = AppTheme2.dimensions.contentPadding),
            text = stringResource(StringIds.description),
            textAlign = TextAlign.Center,
            style = styles.descriptionTextStyle,
        )
        Spacer(Modifier.height(AppTheme2.dimensions.sectionSpacing))
        // fillMaxWidth is applied before padding, so the button spans the width minus
        // contentPadding on each side.
        PrimaryButton(
            text = stringResource(StringIds.login),
            onClick = onClickLogin,
            modifier = Modifier
                .fillMaxWidth()
                .padding(all = AppTheme2.dimensions.contentPadding),
        )
    }
}

@Composable
@Preview
private fun AppLoggedOutBottomSheetPreview() = ComposeTheme {
    AppLoggedOutBottomSheet(
        onClickClose = {},
        onClickLogin = {},
    )
}
