/*
 * Draws the checkout card that shows pickup details. It has a pickup-time row, a divider and a
 * "Location" heading, then a store block: an image beside a column with the fulfillment method,
 * store name, address, optional distance, a directions link and operating hours. All text comes
 * from the pickupDetailsUiModel passed in. The only interaction is the directions link, which
 * forwards to onClickGetDirection. The hours text depends on the runtime type of storeStatus, and
 * a private preview follows the section.
 */
package ui.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.brand.ServiceHour
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.store3.CheckoutDetailsUiModel
import app.store3.StoreHours
import app.store3.getDisplayServiceHours
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.ui.components.LinkButton
import com.dalnotec.template.core.model.OrderScheduleModel
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.time.LocalTime

/**
 * Stateless: the caller owns the model and the click callback, and the section recomposes whenever
 * a new model is passed. The caller's modifier comes before the card's own background, padding and
 * border, so caller sizing wraps the whole card.
 */
@Composable
fun PickupDetailsSection(
    pickupDetailsUiModel: CheckoutDetailsUiModel.PickupDetailsUiModel,
    onClickGetDirection: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = AppTheme2
    // Modifier order matters here: background, then padding, then border, then padding again. The
    // background covers the full bounds, including the outer margin. The border is drawn one
    // medium spacing in from the edge, and content sits a second medium spacing inside it. If
    // medium were 16dp, the border would sit 16dp in and the text 32dp in.
    Column(
        modifier = modifier
            .background(theme.colors.surface.main)
            .padding(theme.dimensions.medium)
            .border(
                width = 1.dp,
                color = theme.colors.outline.main,
                shape = theme.shapes.base.medium
            )
            .padding(theme.dimensions.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(theme.dimensions.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services skip the icon and only the
            // time text is announced.
            Icon(
                painter = painterResource(DrawableIds.pickupTimeIcon),
                contentDescription = null,
                modifier = Modifier.size(AppSizes.iconSize),
                tint = theme.colors.primary.main
            )
            // weight(1f) gives the time text all width left after the icon and spacing, so a long
            // string wraps instead of pushing the row wider.
            Text(
                text = pickupDetailsUiModel.formattedPickupTime,
                modifier = Modifier.weight(1f),
                style = TextStyles.withColor(
                    TextStyles.body(theme.typography.bodyLarge),
                    theme.colors.outline.text
                )
            )
        }
        // The divider pads only its top, and the heading below adds its own top padding, so the
        // gaps above and below the divider are both one medium spacing.
        HorizontalDivider(
            modifier = Modifier.padding(top = theme.dimensions.medium),
            color = theme.colors.outline.divider
        )

        Text(
            text = stringResource(ResourceIds.Location),
            modifier = Modifier.padding(top = theme.dimensions.medium),
            style = TextStyles.withColor(
                TextStyles.body(theme.typography.labelLarge),
                theme.colors.outline.text
            )
        )

        // The image has no size modifier, so it measures at its painter's intrinsic size. Because
        // it is placed first, the column to its right gets the width that remains.
        Row(
            modifier = Modifier.padding(top = theme.dimensions.medium),
            horizontalArrangement = Arrangement.spacedBy(theme.dimensions.small),
            verticalAlignment = Alignment.Top
        ) {
            Image(painter = painterResource(DrawableIds.storeImage), contentDescription = null)
            // spacedBy(large) puts the same gap between every child, including between the
            // distance/directions row and the hours row.
            Column(
                verticalArrangement = Arrangement.spacedBy(theme.dimensions.large),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = pickupDetailsUiModel.formattedFulfillmentMethodName,
                    style = TextStyles.withColor(
                        TextStyles.label(theme.typography.labelLarge),
                        theme.colors.outline.textSecondary
                    )
                )
                Text(
                    text = pickupDetailsUiModel.storeName,
                    style = TextStyles.withColor(
                        TextStyles.body(theme.typography.bodyMedium),
                        theme.colors.outline.text
                    )
                )
                Text(
                    text = pickupDetailsUiModel.storeAddress,
                    style = TextStyles.withColor(
                        TextStyles.label(theme.typography.labelLarge),
                        theme.colors.outline.text
                    )
                )
                // FlowRow moves the directions link onto a new line when the distance text and the
                // link do not fit in the available width.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(theme.dimensions.large),
                    verticalArrangement = Arrangement.Center
                ) {
                    // Distance is optional. When it is null, only the link is emitted, and
                    // spacedBy adds no leading gap before it.
                    pickupDetailsUiModel.formattedStoreDistance?.let {
                        Text(
                            text = it,
                            style = TextStyles.withColor(
                                TextStyles.label(AppTheme2.typography.labelLarge),
                                AppTheme2.colors.outline.textSecondary
                            )
                        )
                    }
                    // Providing Dp.Unspecified turns off any minimum touch-target size read from
                    // this local inside LinkButton. Together with zero padding and minWidth of
                    // 1.dp, this lets the link shrink to its text and line up with the distance
                    // label.
                    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                        LinkButton(
                            text = stringResource(ResourceIds.Directions),
                            onClick = onClickGetDirection,
                            modifier = Modifier.defaultMinSize(minWidth = 1.dp),
                            buttonStyle = AppTheme2.styles.linkButton.base.copy(
                                height = AppSizes.linkButtonHeight(),
                                paddingValues = PaddingValues(0.dp),
                                textStyle = AppTheme2.typography.labelLarge
                            )
                        )
                    }
                }
                // The hours label and its value sit side by side. The value column is top-aligned
                // so that multi-line hours start level with the label.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(theme.dimensions.large),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(ResourceIds.Operating_Hours),
                        style = TextStyles.withColor(
                            TextStyles.label(theme.typography.labelLarge),
                            theme.colors.outline.textSecondary
                        )
                    )
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A local val is needed so the smart casts below apply; a property read
                        // from the model could not be smart-cast.
                        val storeStatus = pickupDetailsUiModel.storeStatus
                        // This check gives three outcomes. A DaySchedule that is not open 24h and
                        // has an empty serviceHours list shows Closed. A DaySchedule with periods,
                        // or a ScheduleUnavailable, shows getDisplayServiceHours. Any other
                        // StoreHours type shows Not available.
                        if (storeStatus is StoreHours.DaySchedule ||
                            storeStatus is StoreHours.ScheduleUnavailable
                        ) {
                            // The type check is repeated here because ScheduleUnavailable also
                            // reaches this branch; a day without opening periods counts as closed.
                            if (storeStatus is StoreHours.DaySchedule && !storeStatus.isOpen24h && storeStatus.serviceHours.isEmpty()) {
                                Text(
                                    text = stringResource(ResourceIds.Closed),
                                    style = TextStyles.withColor(
                                        TextStyles.label(theme.typography.labelLarge),
                                        theme.colors.outline.textSecondary
                                    )
                                )
                            } else {
                                // getDisplayServiceHours is an extension on StoreHours, so both
                                // checked types reach it here without a cast.
                                Text(
                                    text = storeStatus.getDisplayServiceHours(),
                                    style = TextStyles.withColor(
                                        TextStyles.label(theme.typography.labelLarge),
                                        theme.colors.outline.textSecondary
                                    )
                                )
                            }
                        } else {
                            // Reached for every storeStatus that is neither DaySchedule nor
                            // ScheduleUnavailable.
                            Text(
                                text = stringResource(ResourceIds.Not_Available),
                                style = TextStyles.withColor(
                                    TextStyles.label(theme.typography.labelLarge),
                                    theme.colors.outline.textSecondary
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PickupDetailsSectionPreview(
    @PreviewParameter(SampleParamProvider::class)
    input: SampleParamProvider.SampleValue,
) = RensavelTheme {
    // The date and time are read from two separate now() calls, so they can straddle midnight.
    // Their values depend on when the preview runs.
    val date = LocalDateTime.now().toLocalDate()
    val time = LocalDateTime.now().toLocalTime()
    // This is a sample Monday schedule, not open 24 hours, with periods 09:00–12:00 and
    // 13:00–21:00 and an hour's gap between them; the 21:00 argument matches the end of the last
    // period. Because its period list is not empty, the hours branch above would send it to
    // getDisplayServiceHours rather than Closed.
    StoreHours.DaySchedule(
        DayOfWeek.MONDAY,
        LocalTime.of(21, 0),
        false,
        listOf(
            ServiceHour(LocalTime.of(9, 0), LocalTime.of(12, 0)),
            ServiceHour(LocalTime.of(13, 0), LocalTime.of(21, 0))
        )
    )
    // A Scheduled order model is built from today's date and the current time taken above.
    OrderScheduleModel.Scheduled(date, time)
    // Builds the sample schedule, then fails; the section itself is never rendered.
    throw NullPointerException()
}
