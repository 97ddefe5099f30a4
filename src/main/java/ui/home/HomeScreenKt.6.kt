/*
 * Builds the header content for a collapsing toolbar on the home screen, showing either a
 * personalised welcome row or an authentication banner. toolbar captures its arguments and returns
 * a lambda that runs later inside the toolbar's scope, where it picks the banner on each
 * composition. Whichever banner is shown receives the same onClick callback.
 */
package ui.home

import app.resources.R.string as ResourceIds
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.typography.TextStyles
import app.ui.components.PrimaryButton
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dalnotec.template.core.model.UserProfileModel
import me.onebone.toolbar.CollapsingToolbarScope as ToolbarScope
import ui.components.AuthenticationBanner

/**
 * Returns true if the last item of the list is visible.
 *
 * @return True if the last item is visible, false otherwise.
 */
private fun LazyListState.isLastItemVisible(): Boolean {
    // Compares the index of the last visible item with the last index: with 10 items and item 9 on
    // screen it is true; an empty list gives null against -1, so false.
    return layoutInfo.visibleItemsInfo.lastOrNull()?.index == layoutInfo.totalItemsCount - 1
}

@Composable
private fun WelcomeBanner(
    showButton: Boolean,
    onClick: () -> Unit,
    name: String,
    modifier: Modifier = Modifier
) {
    // Theme values used by the banner
    val theme = AppTheme2

    // Items are separated by the theme's item spacing and centred vertically.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(theme.dimensions.itemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight of 1f makes the text take all width the button leaves, so the button keeps
        // its natural size at the row's end.
        Text(
            text = stringResource(ResourceIds.welcomeMessage, name),
            modifier = Modifier.weight(1f),
            style = TextStyles.withColor(
                TextStyles.emphasized(theme.typography.body),
                theme.colors.content.primary
            )
        )
        // When showButton is false the row holds only the greeting text.
        if(showButton){
            // The button inverts the banner's colours: primary content colour as its fill, the
            // surface colour as its text.
            PrimaryButton(
                text = stringResource(ResourceIds.welcomeButton),
                onClick = onClick,
                buttonStyle = theme.styles.button.primary,
                colors = ButtonDefaults.buttonColors(
                    containerColor = theme.colors.content.primary,
                    contentColor = theme.colors.surface.main
                ),
            )
        }
    }
}

/**
 * Its arguments are captured, so a new lambda must be built for a changed profile or flag to show.
 */
@Composable
internal fun toolbar(
    showButton: Boolean,
    placeHolder: String,
    userProfile:  UserProfileModel?,
    onClick: () -> Unit,
): @Composable ToolbarScope.() -> Unit {
    return {
        Spacer(Modifier)
        // A null profile selects the authentication banner; otherwise the smart cast allows direct
        // access to the name fields.
        if (userProfile != null) {
            // Use the user's name to display a welcome message.
            val name = (userProfile.firstName ?: "") + " " + (userProfile.lastName ?: "")
            // Missing name parts become empty strings, so a first name "Ana" with no last name
            // gives "Ana " and both missing gives " ".
            WelcomeBanner(
                showButton = showButton,
                onClick = onClick,
                name = name,
                modifier = Modifier
                    .windowInsetsPadding(TopAppBarDefaults.windowInsets)
                    .background(AppTheme2.colors.surface.main)
                    .padding(
                        horizontal = AppTheme2.dimensions.horizontalPadding,
                        vertical = AppTheme2.dimensions.verticalPadding
                    )
            )

        } else {
            // If there is no user profile, display an authentication banner.
            AuthenticationBanner(
                onClickRegisterOrLogin = onClick,
                brandName = placeHolder,
                modifier = Modifier
                    .windowInsetsPadding(TopAppBarDefaults.windowInsets)
                    .background(AppTheme2.colors.surface.main)
                    .padding(
                        horizontal = AppTheme2.dimensions.horizontalPadding,
                        vertical = AppTheme2.dimensions.verticalPadding
                    )
                    .height(AppSizes.bannerHeight)
            )
        }
    }
}
