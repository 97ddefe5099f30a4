/*
 * Renders a delivery date and time picker from a list of order schedules and returns the chosen
 * schedule on confirm. The schedules are grouped by date into a remembered map. The date row shows
 * the map's keys, and the time row shows the entries for the selected date. Local date and time
 * selections start from the caller's schedule, and two keyed effects reset them or regroup
 * whenever the caller passes a new schedule or list. A store name and status block, plus a section
 * label, appear above the pickers only when a store card is given.
 */
package brivonor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.dalnotec.template.core.model.OrderScheduleModel
import app.ui.components.PrimaryButton
import app.theme3.RensavelTheme
import app.resources.R
import app.store3.StoreCardUiModel
import ecommerce.menu.store.StoreStatusAndServiceHours
import app.theme.AppTheme
import app.theme.normal as bodyStyle
import app.theme.medium as labelStyle
import app.theme.withColor

/**
 * Delivery date and time sheet.
 * - Shows store information when a store is given.
 * - Shows the available delivery dates.
 * - Shows the available time slots for the selected date.
 */
@Composable
fun DeliveryDateAndTimeSheet(
    scheduleList: List<OrderScheduleModel>,
    selectedSchedule: OrderScheduleModel,
    storeCard: StoreCardUiModel?,
    onClickBack: () -> Unit,
    onClickConfirm: (OrderScheduleModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // The remembered initial value is read only on first composition, so later caller changes
    // reach this state only through the effect keyed on selectedSchedule.
    var selectedDate by remember { mutableStateOf(selectedSchedule.date) }
    // The whole schedule model is held, not just a time, because it is exactly what onClickConfirm
    // receives.
    var selectedTime by remember { mutableStateOf(selectedSchedule) }
    // groupBy keeps dates in first-appearance order and each day's entries in input order; for
    // example [A on Mon, B on Tue, C on Mon] becomes Mon to [A, C], Tue to [B].
    var scheduleMap by remember {
        mutableStateOf(scheduleList.groupBy { it.date })
    }

    val dates = scheduleMap.keys.toList()
    // If the selected date is not a key, for example when the caller's schedule is absent from the
    // list, this is empty and the pickers below are disabled.
    val scheduleForDate = scheduleMap[selectedDate] ?: emptyList()

    // The effect runs after the first composition and again whenever an unequal selectedSchedule
    // arrives, discarding any date or time the user picked locally.
    LaunchedEffect(selectedSchedule) {
        // Sync selection when external schedule changes
        selectedDate = selectedSchedule.date
        selectedTime = selectedSchedule
    }

    // Effects run after composition, so the frame in which a new list first arrives still uses the
    // previous grouping. The selected date is left unchanged; if it is missing from the new list,
    // the pickers are disabled.
    LaunchedEffect(scheduleList) {
        // Regroup the schedules when the list changes
        scheduleMap = scheduleList.groupBy { it.date }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val dimens = AppTheme.dimensions

        // Header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimens.headerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // The back button only invokes onClickBack, and the local selection is not reported.
            IconButton(onClick = onClickBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                    tint = AppTheme.colors.content.textPrimary
                )
            }
            // The title shares the box with the start-aligned back button and is centred across
            // the full width.
            Text(
                text = stringResource(R.string.delivery_date_and_time_title),
                style = AppTheme.typography.title.bodyStyle()
                    .withColor(AppTheme.colors.content.textPrimary),
                modifier = Modifier.align(Alignment.Center)
            )
        }
        HorizontalDivider()
        Spacer(Modifier.height(dimens.sectionSpacing))

        // Store information
        if (storeCard != null) {
            // The store card, the divider and the section label are shown together or not at all,
            // depending on storeCard.
            StoreInfoCard(
                storeUiState = storeCard,
                modifier = Modifier.padding(horizontal = dimens.contentPadding)
            )
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = dimens.contentPadding, vertical = dimens.sectionSpacing)
            )

            // Delivery selection section
            Text(
                text = stringResource(R.string.delivery_schedule_label),
                style = AppTheme.typography.label.labelStyle()
                    .withColor(AppTheme.colors.content.textSecondary),
                modifier = Modifier.padding(
                    start = dimens.contentPadding,
                    end = dimens.contentPadding,
                    bottom = dimens.contentPadding
                )
            )
        }

        // Both pickers are enabled only when dates exist and the selected date has slots. A
        // missing date gives a selected date index of -1. Choosing a date also resets the time to
        // that date's first entry in list order.
        val isEnabled = dates.isNotEmpty() && scheduleForDate.isNotEmpty()
        // Date selection
        DeliveryDateSelection(
            scheduleDateList = dates,
            selectedDateIndex = dates.indexOfFirst { it == selectedDate },
            onDateSelected = { index ->
                selectedDate = dates[index]
                selectedTime = (scheduleMap[selectedDate] ?: emptyList()).first()
            },
            modifier = Modifier.fillMaxWidth(),
            isEnabled
        )

        // Time selection
        DeliveryTimeSelection(
            schedule = scheduleForDate,
            selectedSchedule = selectedTime,
            onTimeSelected = { selectedTime = it },
            isEnabled = isEnabled,
            modifier = Modifier.fillMaxWidth()
        )

        // Confirm button
        PrimaryButton(
            text = stringResource(R.string.confirm),
            onClick = { onClickConfirm(selectedTime) },
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.contentPadding)
        )
    }
}

@Preview
@Composable
private fun DeliveryDateAndTimeSheetPreview() {
    // The preview draws only a themed empty surface, so none of the sheet's content is shown.
    RensavelTheme {
        Surface {
            // Static preview only; no side effects
        }
    }
}

/**
 * Shows the store's name, truncated with an ellipsis to one line, above its status and service
 * hours.
 */
@Composable
private fun StoreInfoCard(
    storeUiState: StoreCardUiModel,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Store name
        Text(
            text = storeUiState.name,
            style = AppTheme.typography.subtitle.bodyStyle()
                .withColor(AppTheme.colors.content.textPrimary),
            modifier = Modifier.fillMaxWidth(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(Modifier.height(AppTheme.dimensions.itemSpacing))

        // Only the store status is passed on, and the card's other fields besides its name are not
        // used here.
        StoreStatusAndServiceHours(
            storeStatus = storeUiState.storeStatus,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
