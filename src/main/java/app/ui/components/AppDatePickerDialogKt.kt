/*
 * Shows a date-choosing dialog that puts a wheel picker in the message slot of BaseAppDialog, with
 * an optional message above it. The chosen date lives in one remembered MutableState seeded from
 * startDate. The picker writes to that state each time it snaps to a date, and the primary button
 * reads it when clicked and passes it to onPrimaryClick. A themed preview renders a date-of-birth
 * setup.
 */
package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.AppTheme as AppTheme2
import app.theme.ComposeTheme
import java.time.LocalDate
import wheelpicker.WheelDatePicker

/**
 * startDate is read only on the first composition, so passing a new startDate later does not move
 * the wheel. minDate and maxDate go straight to the picker, and their years also bound the year
 * wheel.
 */
@Composable
fun AppDatePickerDialog(
    maxDate: LocalDate,
    minDate: LocalDate,
    primaryButtonText: String,
    showYearPicker: Boolean,
    startDate: LocalDate,
    title: String,
    onDismiss: () -> Unit,
    onPrimaryClick: (LocalDate) -> Unit,
    modifier: Modifier = Modifier,
    styles: AppDatePickerDialogDefaults.Styles = AppDatePickerDialogDefaults.styles(),
    icon: Painter? = null,
    messageText: String? = null,
    secondaryButtonText: String? = null,
    onSecondaryClick: (() -> Unit)? = null,
    actions: @Composable (() -> Unit) = {},
) {
    // The state has no remember key, so it survives recompositions. Without remember, every
    // recomposition would reset the date to startDate and throw away the user's scrolling.
    val dateState = remember { mutableStateOf(startDate) }
    // The primary-click lambda reads the state when the button is clicked, not when the dialog is
    // composed, so it always reports the most recently snapped date. Every other argument is
    // forwarded unchanged.
    BaseAppDialog(
        title = title,
        primaryButtonText = primaryButtonText,
        onPrimaryClick = { onPrimaryClick(dateState.getSelectedDate()) },
        onDismiss = onDismiss,
        secondaryButtonText = secondaryButtonText,
        onSecondaryClick = onSecondaryClick,
        modifier = modifier,
        icon = icon,
        styles = styles.dialogStyles,
        message = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The message is drawn only when messageText is non-null. Both spacers are drawn
                // either way, so the picker keeps its themed top gap even with no message.
                if (messageText != null)
                    Text(
                        text = messageText,
                        textAlign = styles.dialogStyles.messageTextAlign,
                        style = styles.dialogStyles.messageTextStyle,
                        modifier = Modifier.padding(styles.dialogStyles.messagePadding),
                    )
                Spacer(Modifier.height(AppTheme2.dimensions.verticalSpacing))
                // The picker is driven by dateState: onDateSelected writes it, and recomposition
                // passes it back as date. range is null when showYearPicker is false;
                // otherwise it spans minDate.year to maxDate.year inclusive.
                WheelDatePicker(
                    visibleItemsCount = styles.pickerStyles.rowCount,
                    style = styles.pickerStyles.textStyle,
                    selectorProperties = styles.pickerStyles.selectorProperties,
                    date = dateState.getSelectedDate(),
                    minDate = minDate,
                    maxDate = maxDate,
                    range = if (showYearPicker) IntRange(minDate.year, maxDate.year) else null,
                    onDateSelected = { snappedDateTime -> dateState.setSelectedDate(snappedDateTime) },
                    modifier = Modifier.fillMaxWidth()
                )
                // This spacer matches the one above, so the picker sits between two equal themed
                // gaps.
                Spacer(Modifier.height(AppTheme2.dimensions.verticalSpacing))
            }
        }
    )
}

/**
 * These private accessors are the only code that reads or writes the selected date.
 */
private fun MutableState<LocalDate>.getSelectedDate(): LocalDate =
    value

private fun MutableState<LocalDate>.setSelectedDate(value: LocalDate) {
    this.value = value
}


@Preview
@Composable
private fun AppDatePickerDialogPreview(
    @PreviewParameter(PreviewArgsProviderB::class) args: PreviewArgsProviderB.PreviewArgB,
) = ComposeTheme {
    Surface {
        // The dates are relative to LocalDate.now(), so the preview changes with the day. The
        // wheel starts 18 years back, the range reaches 100 years back to today, and the year
        // picker covers those years.
        AppDatePickerDialog(
            title = "Set DOB",
            messageText = "Select your date of birth for age records",
            primaryButtonText = "Set DOB",
            onPrimaryClick = {},
            secondaryButtonText = "Cancel",
            onDismiss = {},
            startDate = LocalDate.now().minusYears(18),
            minDate = LocalDate.now().minusYears(100),
            maxDate = LocalDate.now(),
            showYearPicker = true,
        )
    }
}
