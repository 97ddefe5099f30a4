/*
 * Lays out one wrapping row of store info: a status tag derived from the StoreHours value, an
 * optional distance, an optional subtitle and a change-store link, separated by bullets. FlowRow
 * moves items to a new line when width runs out, and each child centers itself vertically on its
 * line. The only interaction is the link, which calls onClickChangeStore.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources.R.string as ResourceIds
import app.store3.StoreHours
import app.store3.statusLabelRes
import app.store3.getTagStyles
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.ui.components.LinkButton
import app.ui.components.AppTag

@Composable
public fun StoreStatusAndDistanceInfo(
    storeStatus: StoreHours,
    distance: String?,
    subtitle: String?,
    onClickChangeStore: () -> Unit,
    modifier: Modifier = Modifier
) {
  FlowRow(
          modifier = modifier,
          horizontalArrangement =
              Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
          verticalArrangement = Arrangement.Center,
      ) {

        // The color and label style are read once and shared by every text item, so bullets,
        // distance and subtitle look alike; the link reuses the same label style below.
        val color = AppTheme.colors.primary.color
        val labelStyle = AppTheme.typography.label

        // Both the tag's text and its styles come from extension members on StoreHours, so the
        // status alone decides how the tag reads and looks.
        AppTag(
            text = stringResource(storeStatus.statusLabelRes),
            modifier = Modifier.align(Alignment.CenterVertically),
            styles = storeStatus.getTagStyles(),
        )

        // This bullet after the tag is always shown, because the link always follows.
        Text(
            text = stringResource(ResourceIds.bullet),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = color,
            style = labelStyle,
        )

        // A null distance drops both the formatted distance and its trailing bullet, so no doubled
        // separator appears. For example, distance "3.9" with a null subtitle gives tag • 3.9 •
        // link, and both null gives tag • link.
        distance?.let {
          Text(
              text = stringResource(ResourceIds.distance_format, it),
              modifier = Modifier.align(Alignment.CenterVertically),
              color = color,
              style = labelStyle,
          )
          Text(
              text = stringResource(ResourceIds.bullet),
              modifier = Modifier.align(Alignment.CenterVertically),
              color = color,
              style = labelStyle,
          )
        }

        // The subtitle follows the same rule: each optional segment carries its own trailing
        // bullet, keeping exactly one separator between neighbours.
        subtitle?.let {
          Text(
              text = it,
              modifier = Modifier.align(Alignment.CenterVertically),
              color = color,
              style = labelStyle,
          )
          Text(
              text = stringResource(ResourceIds.bullet),
              modifier = Modifier.align(Alignment.CenterVertically),
              color = color,
              style = labelStyle,
          )
        }

        // Horizontal padding is zeroed so the link's gap matches the spacedBy gaps between the
        // plain texts.
        LinkButton(
            text = stringResource(ResourceIds.change_store),
            onClick = onClickChangeStore,
            modifier = Modifier.align(Alignment.CenterVertically),
            buttonStyle =
                AppTheme.styles.linkButton.regular.copy(
                    paddingValues = PaddingValues(horizontal = 0.dp),
                    textStyle = labelStyle,
                ),
        )
      }
}

@Preview(showBackground = true)
@Composable
private fun StoreStatusAndDistanceInfoPreview() {
  // The preview passes both a distance and a subtitle, so every segment and bullet is shown.
  RensavelTheme { StoreStatusAndDistanceInfo(StoreHours.DaySchedule(java.time.DayOfWeek.MONDAY, java.time.LocalTime.of(21, 0), false), "3.9", "4 items", {}) }
}
