/*
 * Renders a horizontally scrolling row of tagCount tags, coloring each one from styles depending
 * on whether its index equals selectedIndex. The caller draws each tag through tagContent and
 * receives a ready-made Modifier carrying minimum width, clipped shape, background, border and,
 * when onSelect is non-null, radio-button selection that reports the tapped index. A launched
 * effect scrolls the shared LazyListState to the selected tag whenever selectedIndex changes.
 */
package app.ui.components

import app.ui.components.AppHorizontalSelectableGroupDefaults.Styles as AppHorizontalSelectableGroupStyles
import app.theme.AppTheme
import app.theme.ComposeTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun AppHorizontalSelectableGroup(
    tagCount: Int,
    selectedIndex: Int,
    onSelect: ((Int) -> Unit)?,
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) {
        // Start when not reversed and End when reversed, so the tags pack against the edge where
        // the first item sits.
        Arrangement.Start
    } else {
        Arrangement.End
    },
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    styles: AppHorizontalSelectableGroupStyles = AppHorizontalSelectableGroupDefaults.styles(),
    tagContent: @Composable (
        index: Int,
        tagContentColor: Color,
        Modifier
    ) -> Unit,
) {
    // Marking the row as a selectable group lets accessibility services announce the tags as one
    // set of exclusive choices.
    LazyRow(
        modifier = modifier.selectableGroup(),
        state = state,
        contentPadding = contentPadding,
        reverseLayout = reverseLayout,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
    ) {
        // For example, with selectedIndex 2 only the third tag gets the selected colors, and with
        // -1 every tag shows the unselected colors.
        items(tagCount) { index ->

            val (tagBackgroundColor, tagContentColor, tagBorderColor) = if (selectedIndex == index) Triple(
                styles.selectedBackgroundColor,
                styles.selectedContentColor,
                styles.selectedBorderColor,
            ) else Triple(
                styles.backgroundColor,
                styles.contentColor,
                styles.borderColor,
            )

            // The clip comes before the background so the fill follows the themed shape, and the
            // border uses the same shape. With onSelect null, the tags get no click handling or
            // selection semantics.
            tagContent(
                index, tagContentColor,
                Modifier
                    .widthIn(min = styles.selectionBoxMinWidth)
                    .clip(AppTheme.shapes.material.medium)
                    .background(tagBackgroundColor)
                    .border(styles.borderSize, tagBorderColor, AppTheme.shapes.material.medium)
                    .then(onSelect?.let { setItem ->
                        Modifier.selectable(
                            selected = selectedIndex == index,
                            role = Role.RadioButton,
                            onClick = { setItem(index) },
                        )
                    } ?: Modifier)
            )
        }
    }

    // Keep the selected tag in view whenever the selection changes
    LaunchedEffect(selectedIndex) {
        // A negative index skips scrolling, so -1 can stand for no selection without moving the
        // list.
        if (selectedIndex >= 0) state.animateScrollToItem(selectedIndex)
    }
}

@Preview
@Composable
private fun AppHorizontalSelectableGroupPreview() = ComposeTheme {

}
