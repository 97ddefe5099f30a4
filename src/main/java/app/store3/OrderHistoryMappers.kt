/*
 * Maps an order summary to an order history row and formats its creation time as relative text in
 * Compose. `toOrderHistoryUiModel` takes the title from the first line item's product and sums all
 * quantities. `formatCreatedDateTime` delegates to a private composable that reads string
 * resources and the context's clock setting, so it can only run during composition.
 */
package app.store3

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.typography.daysSince
import app.typography.hoursSince
import app.typography.is24HourFormat
import app.typography.isYesterday
import app.typography.minutesSince
import app.util.format
import app.util.orZero
import com.dalnotec.template.core.model.OrderModel
import java.time.LocalDateTime

@Composable
fun LocalDateTime.formatCreatedDateTime() = toFormattedOrderCreatedDateTime()

/**
 * For example, quantities 2, null and 1 sum to 3. A null item list gives 0, and the id is passed
 * through even if null.
 */
fun OrderModel.toOrderHistoryUiModel(): OrderHistoryUiModel =
    OrderHistoryUiModel(
        id = id,
        title = lineItemModelList?.firstOrNull()?.productModel?.name.orEmpty(),
        storeName = store?.name.orEmpty(),
        storeId = store?.id.orEmpty(),
        fulfillmentMethod = fulfillment?.method,
        orderCreatedDateTime = createdAt,
        totalCost = totals?.total.orZero(),
        quantity = lineItemModelList?.sumOf { it.quantity.orZero() }.orZero()
    )

@Composable
private fun LocalDateTime.toFormattedOrderCreatedDateTime(): String = when {
    // Branches are tried in order, so an age under 60 minutes wins over every later check, and an
    // hour count under 24 is shown before the yesterday check is reached.
    minutesSince() < 60 -> pluralStringResource(
        id = R.plurals.minutes_ago,
        minutesSince().toInt(), minutesSince())
    hoursSince() < 24 -> pluralStringResource(
        id = R.plurals.hours_ago,
        hoursSince().toInt(), hoursSince())
    isYesterday() -> stringResource(R.string.yesterday)
    // Ages of up to 3 days inclusive are shown as days. Anything older falls to an absolute date
    // whose time uses a 24-hour or 12-hour pattern, depending on the context's setting.
    daysSince() <= 3 -> pluralStringResource(
        id = R.plurals.days_ago,
        daysSince().toInt(), daysSince())
    else -> format(
        pattern = if (LocalContext.current.is24HourFormat()) "dd MMM yyy, H:mm" else "dd MMM yyy, h:mm a"
    )
}
