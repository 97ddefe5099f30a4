/*
 * Draws one product modifier group inside a bordered column. The column holds a header with the
 * title and a choice-count hint, then a radio group when the modifier is single-choice or a
 * checkbox group otherwise. Each variant keeps its selection in remembered local state, seeded
 * once from the items' isSelected flags. Selection changes go to onItemSelected or
 * onModifierItemsChanged, along with the caller's callback and that state. Whether a row is
 * enabled is decided by isItemEnabled or isModifierItemEnabled from read-only mode, status and
 * isLaunchPerson. Trailing per-item content is shown only when the group is editable.
 */
package ui.productdetails

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dalnotec.template.core.model.TimeBoundStatus
import app.ui.components.AppCheckBoxGroup
import app.ui.components.AppRadioButtonGroup
import app.ui.components.SelectableDefaults
import app.store3.ProductDetailUiModel
import app.resources.R.plurals as PluralIds
import app.resources.R.string as ResourceIds
import app.theme.withColor
import app.theme.AppTheme as AppTheme2

@Composable
internal fun ProductDetailModifier(
    modifier: ProductDetailUiModel.Modifier,
    isReadOnly: Boolean,
    isHighlighted: Boolean,
    isLaunchPerson: Boolean,
    status: TimeBoundStatus,
    onItemSelect: (String, ProductDetailUiModel.Modifier.Item) -> Unit,
    onSelectAll: (String, List<ProductDetailUiModel.Modifier.Item>) -> Unit,
) {
    // The border uses the brand primary color when highlighted and the neutral outline color
    // otherwise, always at a fixed 1dp thickness.
    val highlightOutlineColor =
        if (isHighlighted) AppTheme2.colors.brand.primary else AppTheme2.colors.neutral.outline
    val highlightOutlineThickness = 1.dp


    Column(
        modifier = Modifier
            .border(highlightOutlineThickness, highlightOutlineColor, AppTheme2.shapes.base.medium), // Add border
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // --- Header Section ---
        ProductDetailModifierHeader(
            modifier.title,
            modifier.isRequired,
            if(modifier.isRequired) {
                // For a required group with equal bounds, such as minimumChoice 2 and
                // maximumChoice 2, the exact-count plural is used with quantity 2. Unequal bounds,
                // such as 1 and 3, fall through to the range string.
                if (modifier.minimumChoice == modifier.maximumChoice) {
                    pluralStringResource(
                        PluralIds.exactChoiceCount,
                        modifier.maximumChoice,
                        modifier.maximumChoice
                    )
                } else {

                    stringResource(
                        ResourceIds.choiceRange,
                        modifier.minimumChoice,
                        modifier.maximumChoice
                    )
                }
            }else{
                // Optional groups show a plural driven only by maximumChoice, so minimumChoice
                // does not affect the hint here.
                pluralStringResource(
                    PluralIds.optionalChoiceCount,
                    modifier.maximumChoice,
                    modifier.maximumChoice
                )
            },
            isHighlighted,
        )

        // --- Calculate Styles using the extension function ---
        val baseOptionTextStyle = AppTheme2.typography.bodyMedium
        // The price style differs from the option style only in color. Both radio and checkbox
        // groups use the same style for selected and unselected text.
        val primaryOptionStyle = baseOptionTextStyle.withColor(AppTheme2.colors.neutral.onSurface)
        val priceOptionStyle = primaryOptionStyle.withColor(AppTheme2.colors.neutral.onSurfaceVariant)
        // --- Selection/Checkbox List ---
        if (modifier.isSingleChoice) {
            // --- RadioButtonGroup ---
            // Initial selection is taken once from the items' selected flags
            val selectedRadioState = remember {
                // remember has no keys, so the seed is computed only on first composition and
                // later changes to modifier.items do not reset it. If no item is flagged, this
                // starts as null. If several are flagged, the first in list order wins.
                mutableStateOf(modifier.items.firstOrNull { it.isSelected })
            }
            val items = modifier.items
            // The selection is read through readModifierItemState from the same state object that
            // onItemSelected receives.
            val selectedItem = readModifierItemState(selectedRadioState)

            val radioGroupStyles = SelectableDefaults.styles().copy(
                    radioButtonColors = RadioButtonDefaults.colors(AppTheme2.colors.control.selected),
                    unselectedTextStyle = primaryOptionStyle,
                    selectedTextStyle = primaryOptionStyle,
                )
            // Every radio change hands the caller's callback, the modifier, the local state and
            // the newly chosen item to onItemSelected.
            AppRadioButtonGroup(
                items = items,
                selectedItem = selectedItem,
                onChangeSelectedItem = { onItemSelected(onItemSelect, modifier, selectedRadioState, it) },
                modifier = Modifier.padding(
                    top = AppTheme2.dimensions.small,
                    bottom = AppTheme2.dimensions.small,
                ),
                styles = radioGroupStyles,
                isEnabled = { isItemEnabled(isReadOnly, status, isLaunchPerson, it) },
                itemText = { modifierItemTitle(it) },
                rowContent = if (!isReadOnly) {
                    { item, _, isSelected ->
                        ModifierTrailingItem(item, isSelected, primaryOptionStyle, priceOptionStyle)
                    }
                } else {
                    // In read-only mode rowContent is null, so rows get no trailing content.
                    null
                },
            )

        } else {
            // --- CheckboxGroup ---
            // Initial selection is taken once from the items' selected flags
            val selectedItemsState = remember {
                // filter keeps the items' list order and yields an empty list when nothing is
                // flagged. Like the radio seed, it is computed only once.
                mutableStateOf(modifier.items.filter { it.isSelected })
            }
            val items = modifier.items
            // Reading value during composition means any new list written to selectedItemsState
            // recomposes the group with that selection.
            val selectedItems = selectedItemsState.value
            val checkBoxGroupStyles = SelectableDefaults.styles().copy(
                    checkboxColors = CheckboxDefaults.colors(AppTheme2.colors.control.selected),
                    unselectedTextStyle = primaryOptionStyle,
                    selectedTextStyle = primaryOptionStyle,
                )
                // Unlike the radio variant, the enabling check also receives the selection state
                // and the modifier. This lets a checkbox's enabled state depend on what is
                // currently selected.
                AppCheckBoxGroup(
                    items = items,
                    selectedItems = selectedItems,
                    itemText = { modifierItemTitle(it) },
                    onChangeSelectedItems = { onModifierItemsChanged(modifier, onSelectAll, selectedItemsState, it) },
                    modifier = Modifier.padding(
                        top = AppTheme2.dimensions.small,
                        bottom = AppTheme2.dimensions.small,
                    ),
                    isEnabled = {
                        isModifierItemEnabled(isReadOnly, status, isLaunchPerson, selectedItemsState, modifier, it)
                    },
                    styles = checkBoxGroupStyles,
                    rowContent = if (!isReadOnly) {
                        { item, _, isSelected ->
                            ModifierTrailingItem(item, isSelected, primaryOptionStyle, priceOptionStyle)
                        }
                    } else {
                        null
                    },
                )

        }
    }
}
