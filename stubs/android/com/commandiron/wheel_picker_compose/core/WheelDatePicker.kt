// Stand-in for the date wheels of WheelPickerCompose (com.commandiron, not served by the registry):
// day, month and (when a year range is given) year columns that snap to a row; each settled scroll
// reports the picked date, kept within minDate..maxDate.
package com.commandiron.wheel_picker_compose.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

class SelectorProperties(
    val enabled: Boolean,
    val shape: Shape,
    val color: Color,
    val border: BorderStroke?,
)

object WheelPickerDefaults {
    @Composable
    fun selectorProperties(
        enabled: Boolean = true,
        shape: Shape = RoundedCornerShape(16.dp),
        color: Color = MaterialTheme.colorScheme.surface.copy(alpha = 0.7f),
        border: BorderStroke? = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
    ): SelectorProperties = SelectorProperties(enabled, shape, color, border)
}

class SnappedDate(val snappedLocalDate: LocalDate, val snappedIndex: Int)

@Composable
fun DefaultWheelDatePicker(
    modifier: Modifier = Modifier,
    startDate: LocalDate = LocalDate.now(),
    minDate: LocalDate = LocalDate.MIN,
    maxDate: LocalDate = LocalDate.MAX,
    yearsRange: IntRange? = IntRange(1922, 2122),
    size: DpSize = DpSize(256.dp, 128.dp),
    rowCount: Int = 3,
    textStyle: TextStyle = MaterialTheme.typography.titleMedium,
    textColor: Color = Color.Unspecified,
    selectorProperties: SelectorProperties = WheelPickerDefaults.selectorProperties(),
    onSnappedDate: (snappedDate: SnappedDate) -> Int? = { _ -> null },
) {
    val years = yearsRange?.toList() ?: listOf(startDate.year)
    var day by remember { mutableIntStateOf(startDate.dayOfMonth) }
    var month by remember { mutableIntStateOf(startDate.monthValue) }
    var year by remember { mutableIntStateOf(startDate.year) }

    fun report() {
        val safeDay = day.coerceAtMost(LocalDate.of(year, month, 1).lengthOfMonth())
        val date = LocalDate.of(year, month, safeDay).coerceIn(minDate, maxDate)
        // The Int? that onSnappedDate returns is ignored in this stub. In WheelPickerCompose it is
        // an index the wheel scrolls to after the snap.
        onSnappedDate(SnappedDate(date, date.dayOfMonth - 1))
    }

    val rowHeight = size.height / rowCount
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        if (selectorProperties.enabled) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(rowHeight)
                    .background(selectorProperties.color, selectorProperties.shape)
                    .then(
                        selectorProperties.border?.let { Modifier.border(it, selectorProperties.shape) } ?: Modifier,
                    ),
            )
        }
        Row(horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth()) {
            // This day wheel always lists 1 to 31, and report() lowers a day past the month's end:
            // 31 picked in February 2024 is reported as the 29th while the wheel still shows 31.
            // The library's day wheel lists only the days of the selected month.
            Wheel((1..31).map { it.toString() }, day - 1, rowCount, rowHeight, textStyle, textColor) { day = it + 1; report() }
            Wheel((1..12).map { it.toString().padStart(2, '0') }, month - 1, rowCount, rowHeight, textStyle, textColor) {
                month = it + 1; report()
            }
            if (yearsRange != null) {
                Wheel(years.map { it.toString() }, years.indexOf(year).coerceAtLeast(0), rowCount, rowHeight, textStyle, textColor) {
                    year = years[it]; report()
                }
            }
        }
    }
}

@Composable
private fun Wheel(
    labels: List<String>,
    startIndex: Int,
    rowCount: Int,
    rowHeight: Dp,
    textStyle: TextStyle,
    textColor: Color,
    onSnapped: (Int) -> Unit,
) {
    val state = rememberLazyListState(startIndex)
    val padding = rowCount / 2
    LazyColumn(
        state = state,
        flingBehavior = rememberSnapFlingBehavior(state),
        modifier = Modifier.height(rowHeight * rowCount).width(64.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        items(padding) { Box(Modifier.height(rowHeight)) }
        items(labels.size) { index ->
            Box(Modifier.height(rowHeight), contentAlignment = Alignment.Center) {
                Text(labels[index], style = textStyle, color = textColor, textAlign = TextAlign.Center)
            }
        }
        items(padding) { Box(Modifier.height(rowHeight)) }
    }
    LaunchedEffect(state) {
        snapshotFlow { state.isScrollInProgress }
            .drop(1)
            .filter { scrolling -> !scrolling }
            .collect { onSnapped(state.firstVisibleItemIndex.coerceIn(0, labels.lastIndex)) }
    }
}
