/*
 * Draws a one-row sign-in prompt. A text column takes the remaining width and holds a title,
 * filled in with brandName, next to an icon, with a subtitle beneath. A primary button at the end
 * calls onClickRegisterOrLogin. Colors, spacing and text styles are all read from the app theme
 * object, so the banner follows that theme rather than its own parameters.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.primaryTextStyle
import app.typography.secondaryTextStyle
import app.ui.components.PrimaryButton

@Composable
fun AuthenticationBanner(
    onClickRegisterOrLogin: () -> Unit,
    brandName: String,
    modifier: Modifier = Modifier,
) {
    val appTheme: AppTheme2 = AppTheme2
    // The caller's modifier is applied only to this outer Row. The inner elements start from a
    // plain Modifier, so outside padding or size never reaches them.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(space = AppTheme2.dimensions.contentSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight(1f), the column is measured after the button and gets all the width left
        // over. Long titles then wrap instead of pushing the button off screen.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(space = appTheme.dimensions.iconSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // brandName is passed as the format argument of the title string resource.
                Text(
                    /* text = */ stringResource(
                        ResourceIds.authentication_banner_title,
                        brandName
                    ),
                    color = appTheme.colors.primary.main,
                    style = primaryTextStyle(
                        appTheme.typography.heading
                    )
                )
                // With a null contentDescription, accessibility services treat the icon as
                // decorative and skip it.
                Icon(
                    painter = painterResource(id = DrawableIds.ic_authentication_banner),
                    contentDescription = null,
                    tint = appTheme.colors.primary.main
                )
            }
            Text(
                /* text = */ stringResource(id = ResourceIds.authentication_banner_subtitle),
                modifier = Modifier
                    .padding(top = AppSizes.textSpacing),
                color = appTheme.colors.primary.main,
                style = secondaryTextStyle(
                    appTheme.typography.body
                )
            )
        }
        PrimaryButton(
            text = stringResource(id = ResourceIds.register_or_login),
            onClick = onClickRegisterOrLogin,
            buttonStyle = appTheme.styles.button.primary,
            colors = ButtonDefaults.buttonColors(
                containerColor = appTheme.colors.primary.main,
                contentColor = appTheme.colors.neutral.contrast,
            ),
        )
    }
}

@Preview
@Composable
private fun AuthenticationBannerPreview() {
    RensavelTheme {
    }
}
