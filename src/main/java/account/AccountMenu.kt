/*
 * Defines the account screen's menu rows. Four enums implement MenuItem, and each entry pairs
 * itself with a string resource. AccountMenuItem draws any entry as a full-width row that hands
 * that same entry back to onClick, so one callback can serve every menu. AccountPreviewProvider
 * supplies a signed-out state and a signed-in state for previews.
 */
package account

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.resources.R
import app.theme.AppTheme
import app.theme.withColor
import com.dalnotec.template.core.model.UserProfileModel

/**
 * One row of the account screen's menus; each menu is an enum of these.
 */
interface MenuItem {
    @get:StringRes
    val titleRes: Int
}

enum class UserAccountMenu(override val titleRes: Int) : MenuItem {
    MY_PROFILE(R.string.my_profile),
    MY_ADDRESSES(R.string.my_addresses),
    MY_PAYMENT_METHODS(R.string.my_payment_methods),
}

enum class SettingsMenu(override val titleRes: Int) : MenuItem {
    COMMUNICATIONS(R.string.communications_title),
    SECURITY(R.string.security),
}

enum class AboutMenu(override val titleRes: Int) : MenuItem {
    TERMS_AND_CONDITIONS(R.string.termsAndConditions),
    PRIVACY_NOTICE(R.string.privacy_notice),
    CORPORATE_INFORMATION(R.string.corporate_information),
    ABOUT_RENSAVEL(R.string.about_brand),
}

enum class SupportMenu(override val titleRes: Int) : MenuItem {
    HELP_CENTER(R.string.help_center),
}

@Composable
fun AccountMenuItem(
    item: MenuItem,
    onClick: (MenuItem) -> Unit,
) {
    // clickable comes before padding, so the whole padded row takes taps and not only the inset
    // content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(item) }
            .padding(horizontal = AppTheme.dimensions.contentPadding, vertical = AppTheme.dimensions.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the chevron leaves, so a long title wraps
        // rather than pushing the icon out of the row.
        Text(
            text = stringResource(item.titleRes),
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.body.withColor(AppTheme.colors.text.primary),
        )
        // The chevron is decorative, and the null contentDescription keeps accessibility services
        // from announcing it.
        Icon(painterResource(R.drawable.ic_chevron_right), contentDescription = null)
    }
}

class AccountPreviewProvider : PreviewParameterProvider<AccountPreviewProvider.PreviewData> {
    data class PreviewData(
        val isAuthenticated: Boolean,
        val userProfile: UserProfileModel?,
    )

    /**
     * Sequence order is preview order. The signed-out entry pairs false with a null profile, and
     * the signed-in entry carries a profile built from positional arguments.
     */
    override val values = sequenceOf(
        PreviewData(isAuthenticated = false, userProfile = null),
        PreviewData(
            isAuthenticated = true,
            userProfile = UserProfileModel(
                null, null, "juan@example.com", "Juan", null, "1", false, null, "Cruz", null, null, null, null, null,
            ),
        ),
    )
}
