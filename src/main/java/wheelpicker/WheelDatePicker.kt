package wheelpicker

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import com.commandiron.wheel_picker_compose.core.DefaultWheelDatePicker
import com.commandiron.wheel_picker_compose.core.SelectorProperties
import com.commandiron.wheel_picker_compose.core.WheelPickerDefaults

/**
 * A WheelDatePicker that allows a user to select a date.
 *
 * @param modifier The modifier to be applied to the picker
 * @param date The default date which will be focussed when the picker shown.
 * @param minDate The minimum date that a user can select.
 * @param maxDate The maximum date that a user can select.
 * @param range The range of years available for selection.
 * @param size The size of this picker.
 * @param visibleItemsCount The number of items to show at one time in the picker.
 * @param style The [TextStyle] that should be applied to each item.
 * @param color The default color that should be applied to each item.
 * @param selectorProperties Represents the properties of the selector on the list.
 * @param onDateSelected The lambda to be invoked when the snapping is finished.
 */
@Composable
fun WheelDatePicker(
    modifier: Modifier = Modifier,
    date: LocalDate = LocalDate.now(),
    minDate: LocalDate = LocalDate.MIN,
    maxDate: LocalDate = LocalDate.MAX,
    range: IntRange? = 1922..2122,
    size: DpSize = DpSize(256.dp, 128.dp),
    visibleItemsCount: Int = 3,
    style: TextStyle = MaterialTheme.typography.titleMedium,
    color: Color = LocalContentColor.current,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onDateSelected: (LocalDate) -> Unit = {}
) = DefaultWheelDatePicker(
    modifier,
    date,
    minDate,
    maxDate,
    range,
    size,
    visibleItemsCount,
    style,
    color,
    selectorProperties
) { snappedDate ->
    val selectedDate = snappedDate.snappedLocalDate
    // The caller's callback receives the date and runs before the snapped index is read, so
    // onDateSelected always sees the snap first. The default callback ignores the date.
    onDateSelected(selectedDate)
    // This is the lambda's last expression, so the snapped index is what DefaultWheelDatePicker
    // gets back from each snap. Whatever onDateSelected returns is discarded.
    snappedDate.snappedIndex
}
