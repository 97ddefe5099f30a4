/*
 * Shows a time-bound product's availability as a tag. While the product is available and counting
 * down is enabled, the tag is highlighted and shows the time left until the last order time;
 * otherwise it is plain and shows the available start and end hours, and a product that is not
 * time bound gets no tag. TimeBoundLabelWithCountdown picks the case and keeps the time left in
 * state that the CountDown callback writes and the label reads, so each reported value recomposes
 * the text. StoreAvailabilityTimerView stacks an optional subtitle over that label and turns the
 * order schedule into the countdown switch.
 */
package ui.productdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme3.RensavelTheme
import app.ui.components.AppTag
import app.ui.components.AppTagDefaults
import app.storehours.CountDown
import app.storehours.formatDuration
import app.resources.R
import app.theme.AppTheme
import app.theme.withColor
import app.util.localeFormatTwelveHour
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.TimeBoundStatus
import java.time.Duration

/**
 * Draws one tag with primary foreground text, where only the background depends on highlighted:
 * accent highlight for a countdown and neutral muted for hours. Small horizontal padding is added
 * to the caller's modifier.
 */
@Composable
private fun TimeBoundLabel(
    text: String,
    highlighted: Boolean,
    modifier: Modifier = Modifier
) {
    val styles = AppTagDefaults.styles().copy(
        textColor = AppTheme.colors.foreground.primary,
        backgroundColor = if (highlighted) {
            AppTheme.colors.accent.highlight
        } else {
            AppTheme.colors.neutral.muted
        },
    )
    AppTag(
        text = text,
        modifier = modifier.padding(horizontal = AppTheme.dimensions.spacingSmall),
        styles = styles,
    ) {}
}

@Composable
internal fun TimeBoundLabelWithCountdown(
    countdownEnabled: Boolean,
    timeBoundStatus: TimeBoundStatus,
    onTimeBoundExpired: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts at zero and survives recomposition, so before CountDown first reports a value, the
    // countdown text shows a zero duration formatted by formatDuration.
    var remaining by remember { mutableStateOf(Duration.ZERO) }

    when (timeBoundStatus) {
        is TimeBoundStatus.TimeBound -> {
            // An unavailable product, or any order that is not ASAP when called from
            // StoreAvailabilityTimerView, falls to the hours label instead.
            if (timeBoundStatus.isAvailable && countdownEnabled) {
                CountDown(
                    targetTime = timeBoundStatus.lastOrderTime,
                    onEach = { timeLeft ->
                        remaining = timeLeft
                        if (timeLeft.isZero) {
                            // Called whenever a reported time left is exactly zero, on the same
                            // tick that writes zero into remaining.
                            onTimeBoundExpired()
                        }
                    }
                )
                TimeBoundLabel(
                    text = stringResource(
                        R.string.time_bound_countdown,
                        remaining.formatDuration(verbose = false)
                    ),
                    highlighted = true,
                    modifier = modifier,
                )
            } else {
                TimeBoundLabel(
                    text = stringResource(
                        R.string.time_bound_available_hours,
                        timeBoundStatus.availableStartTime.localeFormatTwelveHour(),
                        timeBoundStatus.availableEndTime.localeFormatTwelveHour()
                    ),
                    highlighted = false,
                    modifier = modifier,
                )
            }
        }

        is TimeBoundStatus.NotTimeBound -> {
            // no label
        }
    }
}

/**
 * A time-bound product's availability on its page: the name of its day part ([subtitles], empty for
 * a product that is not time bound) over the countdown or hours label, counting down only for an
 * ASAP order.
 */
@Composable
internal fun StoreAvailabilityTimerView(
    orderSchedule: OrderScheduleModel,
    status: TimeBoundStatus,
    subtitles: String,
    onTimeBoundExpired: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        if (subtitles.isNotEmpty()) {
            Text(
                text = subtitles,
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingSmall),
                style = AppTheme.typography.body.withColor(AppTheme.colors.text.secondary)
            )
        }
        // Only the Column receives modifier, so the label gets its default Modifier.
        TimeBoundLabelWithCountdown(orderSchedule is OrderScheduleModel.Asap, status, onTimeBoundExpired)
    }
}

/**
 * Renders one preview per Params from TimeBoundStatusPreviewProvider, each pairing a status with a
 * countdown switch; expiry does nothing here.
 */
@Composable
@Preview
private fun TimeBoundLabelWithCountdownPreview(
    @PreviewParameter(TimeBoundStatusPreviewProvider::class)
    params: TimeBoundStatusPreviewProvider.Params
) {
    RensavelTheme {
        TimeBoundLabelWithCountdown(
            countdownEnabled = params.countdownEnabled,
            timeBoundStatus = params.status,
            onTimeBoundExpired = {}
        )
    }
}
