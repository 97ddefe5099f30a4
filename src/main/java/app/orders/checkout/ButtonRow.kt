/*
 * Renders two action buttons side by side as one lazy-list entry, each forwarding its click to the
 * lambda given at construction. invoke takes a LazyItemScope, so it is called from inside a lazy
 * list item. AppTheme supplies the row spacing, the top padding and the medium button style shared
 * by both buttons.
 */
package app.orders.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.ui.components.PrimaryButton
import app.ui.components.SecondaryButton
import app.resources.R.string as ResourceIds

internal class ButtonRow(
  private val onSecondaryClick: () -> Unit,
  private val onPrimaryClick: () -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    scope.run {
      with(AppTheme) {
        Row(
          modifier = Modifier.padding(top = dimensions.smallSpacing),
          horizontalArrangement = Arrangement.spacedBy(space = dimensions.rowSpacing),
          verticalAlignment = Alignment.Top
        ) {
          // Composed first inside the Row, so it appears before the primary button, with
          // rowSpacing between them.
          SecondaryButton(
            text = stringResource(
              id = ResourceIds.secondaryActionText
            ),
            onClick = onSecondaryClick,
            buttonStyle = styles.button.medium
          )
          // A null contentDescription keeps the trailing icon out of accessibility announcements,
          // so the button text is the only label read out.
          PrimaryButton(
            text = stringResource(
              id = ResourceIds.primaryActionText
            ),
            onClick = onPrimaryClick,
            buttonStyle = styles.button.medium,
            trailingIcon = {
              Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
              )
            }
          )
        }
      }
    }
  }
}
