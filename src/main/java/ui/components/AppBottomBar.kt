/*
 * Draws a bottom bar made of a divider above one primary button. The button's label comes from a
 * string resource and a tap calls the caller's callback. AppBottomBar takes the click handler, an
 * optional modifier, the label resource id and an enabled flag. The preview shows the bar with its
 * defaults.
 */
package ui.components

import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.resources.R.string as ResourceIds
import app.ui.components.PrimaryButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun AppBottomBar(
	onButtonClick: () -> Unit,
	modifier: Modifier = Modifier,
	labelRes: Int = ResourceIds.bottomBarButtonLabel,
	enabled: Boolean = true,
) {
	// navigationBarsPadding is chained after the caller's modifier, so the caller's sizing applies
	// first and the divider and button are then kept clear of the system navigation bar.
	Column(
		modifier = modifier.navigationBarsPadding(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		HorizontalDivider(color = AppTheme.colors.text.Divider)
		// Spans the column width, with screen padding on both sides and separate theme top and
		// bottom spacing.
		PrimaryButton(
			text = stringResource(labelRes),
			onClick = onButtonClick,
			modifier = Modifier.fillMaxWidth().padding(
				top = AppTheme.dimensions.spacing,
				bottom = AppTheme.dimensions.bottomSpacing,
				start = AppTheme.dimensions.screenPadding,
				end = AppTheme.dimensions.screenPadding,
			),
			enabled = enabled,
		)
	}
}

@Preview(showBackground = true)
@Composable
private fun AppBottomBarPreview() {
	// Uses the default label resource and an enabled button.
	RensavelTheme {
		AppBottomBar(
			onButtonClick = {},
			modifier = Modifier.fillMaxWidth(),
		)
	}
}
