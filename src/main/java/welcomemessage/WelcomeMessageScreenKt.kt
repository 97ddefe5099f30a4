/*
 * Shows a one-time welcome screen: a full-width header image on top, then a centred title and
 * subtitle, and a full-width button pinned to the bottom. The public entry point forwards to a
 * content composable that builds the layout, and a private preview renders it on several devices.
 * The only input besides resources is the brand name placed in the title, and the only output is
 * the button's click callback.
 */
package welcomemessage

import app.resources.R
import app.ui.components.PrimaryButton
import app.theme.AppTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import app.theme3.RensavelTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

/**
 * Entry point for callers; it adds nothing and passes both arguments straight to the content
 * composable.
 */
@Composable
fun WelcomeMessageScreen(brandName: String, onClickLetsGo: () -> Unit) {
    WelcomeMessageScreenContent(brandName, onClickLetsGo)
}

/**
 * The title string resource takes brandName as its format argument, so the resource must have a
 * placeholder for it. onClickLetsGo is passed unchanged to the bottom button and is never called
 * here.
 */
@Composable
fun WelcomeMessageScreenContent(brandName: String, onClickLetsGo: () -> Unit) {
    // Every color, dimension and typography value below is read from this one theme reference.
    val theme = AppTheme
    // The background modifier comes before navigationBarsPadding, so the background color also
    // fills the area behind the navigation bar while the content stays inset above it.
    Column(
        modifier = Modifier
            .background(theme.colors.background.primary)
            .fillMaxSize()
            .navigationBarsPadding()
    ) {

        // A null contentDescription marks the header as decorative, so screen readers skip it.
        // FillWidth scales the image to the screen width and keeps its aspect ratio, so the
        // header's height changes with screen width.
        Image(
            painter = painterResource(R.drawable.welcome_message_header),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        // Because the text block inside takes weight 1f, this column takes all the height left
        // below the header.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = theme.dimensions.horizontalPadding,
                    vertical = theme.dimensions.verticalPadding
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Texts take the remaining height, the button stays at the bottom
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                //Titulo
                Text(
                    text = stringResource(R.string.welcome_message_title, brandName),
                    textAlign = TextAlign.Center,
                    style = theme.typography.headline.bold()
                        .withColor(theme.colors.textColors.heading)
                )

                //Subtitulo
                Text(
                    text = stringResource(R.string.welcome_message_subtitle),
                    modifier = Modifier
                        .padding(top = theme.dimensions.textSpacing),
                    textAlign = TextAlign.Center,
                    style = theme.typography.body.regular()
                        .withColor(theme.colors.textColors.body)
                )
            }

            //Boton para continuar
            PrimaryButton(
                stringResource(R.string.welcome_message_lets_go),
                onClickLetsGo,
                Modifier
                    .fillMaxWidth()
            )
        }
    }

}

/**
 * Renders the screen at the default size and on three device setups to check how the weighted text
 * area and the bottom button fit different heights.
 */
@Preview
@Preview(device = "id:Nexus 5", showSystemUi = true)
@Preview(device = "id:pixel_3_xl", showSystemUi = true)
@Preview(device = "spec:parent=Nexus 10,orientation=portrait")
@Composable
private fun WelcomeMessageScreenPreview() {
    RensavelTheme {
        // "Brand" fills the title's placeholder, and the empty lambda makes the button do nothing
        // in the preview.
        WelcomeMessageScreen(brandName = "Brand", onClickLetsGo = {})
    }
}
