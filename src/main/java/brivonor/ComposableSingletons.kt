/*
 * Holds fixed composable lambdas, one drawing a delivery icon and others showing a delivery date
 * and time sheet filled with sample data inside a Surface; nothing is stored between calls.
 */
package brivonor

import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import app.store3.StoreCardUiModel
import app.store3.StoreHours
import app.theme.AppTheme as AppTheme2
import com.dalnotec.template.core.model.OrderScheduleModel
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime

internal object ComposableSingletons {
  /**
   * sheetLambda is read only when this lambda runs, after the object has finished initializing, so
   * its later declaration does no harm.
   */
  val lambda: @Composable () -> Unit = { Surface(content = sheetLambda) }
  val iconLambda: @Composable () -> Unit = { Icon(painterResource(DrawableIds.drawable_deliver_orange), null, tint = AppTheme2.colors.content.primary) }
  /**
   * Dates come from now() on each composition, so the two scheduled entries always fall one and
   * two days after today, at the current time.
   */
  val sheetLambda: @Composable () -> Unit = {
    DeliveryDateAndTimeSheet(
      scheduleList = listOf(
        OrderScheduleModel.Asap,
        OrderScheduleModel.Scheduled(
          date = LocalDate.now().plusDays(1),
          time = LocalTime.now(),
        ),
        OrderScheduleModel.Scheduled(
          date = LocalDate.now().plusDays(2),
          time = LocalTime.now(),
        ),
      ),
      selectedSchedule = OrderScheduleModel.Asap,
      storeCard = StoreCardUiModel(
        "id",
        "Sample Store - Terminal 21",
        StoreHours.DaySchedule(DayOfWeek.MONDAY, LocalTime.of(21, 0), false),
        4500.0,
        "Closes 9:00 PM",
        "123 Example Street, 4th floor",
        false,
        "",
        "storeBannerUrl",
      ),
      onClickBack = {},
      onClickConfirm = {},
    )
  }
}
