package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource

/**
 * A minus button, the count and a plus button. Each press moves the count by one within
 * [minCount]..[maxCount] and reports the new count; a count passed in again as [initialCount]
 * restarts from that value. When not [editable] the buttons take no presses, so a click on the
 * whole control can act instead.
 */
@Composable
fun AppCounterButton(
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    initialCount: Int = 0,
    minCount: Int = 0,
    maxCount: Int = Int.MAX_VALUE,
    enabled: Boolean = true,
    editable: Boolean = true,
    styles: AppCounterButtonDefaults.Styles = AppCounterButtonDefaults.styles(),
) {
    var count by remember(initialCount) { mutableIntStateOf(initialCount) }
    val active = enabled && editable
    val contentColor = styles.getContentColor(enabled)

    fun change(to: Int) {
        count = to
        onValueChange(to)
    }

    Row(
        modifier = modifier
            .clip(styles.shape)
            .background(styles.getContainerColor(enabled))
            .height(styles.height)
            .padding(styles.contentPadding),
        horizontalArrangement = styles.horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(styles.minusIcon),
            contentDescription = "-",
            tint = contentColor,
            modifier = Modifier.clickable(enabled = active && count > minCount) { change(count - 1) },
        )
        Text(
            text = count.toString(),
            style = styles.counterTextStyle,
            color = contentColor,
            modifier = Modifier.padding(horizontal = styles.buttonIconSpacing),
        )
        Icon(
            painter = painterResource(styles.plusIcon),
            contentDescription = "+",
            tint = contentColor,
            modifier = Modifier.clickable(enabled = active && count < maxCount) { change(count + 1) },
        )
    }
}
