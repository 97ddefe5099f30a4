package app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTheme as AppTheme2

/**
 * A reusable group of checkboxes that handles the logic of toggling items.
 *
 * @param items The complete list of possible items to display.
 * @param selectedItems The current list of items that are checked.
 * @param onChangeSelectedItems Callback triggered when user clicks any item, returning the new full list.
 * @param itemText Extracts text to display for each item.
 * @param isEnabled Optional logic to enable/disable specific items.
 */
@Composable
fun <T> AppCheckBoxGroup(
    items: List<T>,
    selectedItems: List<T>,
    itemText: (T) -> String,
    onChangeSelectedItems: (List<T>) -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: (T) -> Boolean = { true },
    fill: Boolean = true,
    styles: SelectableDefaults.Styles = SelectableDefaults.styles(),
    rowContent: (@Composable RowScope.(T, Boolean, Boolean) -> Unit)? = null,
) {

    fun toggleSelectedItem(item: T, checked: Boolean) {
        // Works on a copy so the caller's list is never mutated. The new list goes to the
        // callback.
        val newList = selectedItems.toMutableList()
        if(checked){
            // Appends to the end, so the order follows clicks rather than the order of items.
            newList.add(item)
        }else{
            // remove() drops only the first equal element.
            newList.remove(item)
        }
        return onChangeSelectedItems(newList)
    }

    Column(modifier.selectableGroup(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        items.forEach {
            // The initializer still calls the parameter; from here on in this loop, isEnabled is
            // the Boolean.
            val isEnabled = isEnabled(it)
            // Membership uses equals(), so T needs value equality for checked state to survive
            // recomposition with new instances. The box shows only what selectedItems holds, so
            // the caller must pass the list it got from onChangeSelectedItems back in.
            val isSelected = it in selectedItems

            val colors = styles.checkboxColors

            AppCheckBox(
                checked = isSelected,
                onCheckedChange = { isChecked -> toggleSelectedItem(it, isChecked) },
                isEnabled = isEnabled,
                colors = colors,
                rowText = {
                    val style = if(isEnabled) {
                        // Disabled style takes priority over the selected state.
                        if(isSelected) {
                            styles.selectedTextStyle
                        }else {
                            styles.unselectedTextStyle
                        }
                    }else {
                        styles.disabledTextStyle
                    }
                    Text(
                        text = itemText(it),
                        modifier = Modifier
                            .weight(1.0f, fill = fill)
                            .padding(vertical = AppTheme2.dimensions.textVerticalPadding),
                        style = style
                    )
                },
                rowContent = { rowContent?.invoke(this, it, isEnabled, isSelected) },
            )
        }
    }
}

/**
 * A reusable group of radio buttons.
 * Handles the single-selection logic for any list of data.
 *
 * @param items The complete list of possible selectable values.
 * @param selectedItem The currently selected value, if any.
 * @param onChangeSelectedItem Callback triggered when user clicks an option.
 * @param itemText Extracts the text to display for each value.
 * @param isEnabled optional for disabling certain radio buttons.
 */
@Composable
fun <T> AppRadioButtonGroup(
    items: List<T>,
    selectedItem: T?,
    onChangeSelectedItem: (T) -> Unit,
    modifier: Modifier = Modifier,
    styles: SelectableDefaults.Styles = SelectableDefaults.styles(),
    values: PaddingValues = PaddingValues(),
    isEnabled: (T) -> Boolean = { true },
    fill: Boolean = true,
    highlighted: Boolean = false,
    itemText: @Composable (T) -> String,
    rowContent: (@Composable RowScope.(T, Boolean, Boolean) -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
) {

    Column(modifier.selectableGroup(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        items.forEach {
            val isEnabled = isEnabled(it)
            // A null selectedItem leaves every row unchecked.
            val isSelected = it == selectedItem
            val colors =
                styles.radioButtonColors

            // Clicking a row that is already selected still reports it. There is no way to clear
            // the selection from here.
            AppRadioButton(
                selected = isSelected,
                onClick = { onChangeSelectedItem(it) },
                enabled = isEnabled,
                values = values,
                colors = colors,
                label = {
                    val style = if (isEnabled) {
                        if(isSelected) {
                            styles.selectedTextStyle
                        }else {
                            styles.unselectedTextStyle
                        }
                    }else {
                        styles.disabledTextStyle
                    }

                    Text(
                        text = itemText(it),
                        modifier = Modifier
                            .weight(1.0f, fill = fill)
                            .padding(vertical = AppTheme2.dimensions.textVerticalPadding),
                        style = style
                    )
                },
                rowContent = { rowContent?.invoke(this, it, isEnabled, isSelected) },
            )
            // Called after every item, not once per group, so it is repeated under each row.
            content?.invoke()

        }
    }
}
