package telmenia.configuration

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A code input: how many cells, the modifier of each cell, and the cell look for the active
 * (primaryConfig), errored, empty and filled cells.
 */
data class InputConfiguration(
    val modifier: Modifier,
    val borderWidth: Dp,
    val backgroundColor: Color,
    val cellCount: Int,
    val hint: String,
    val placeholder: String,
    val primaryConfig: CellConfig,
    val errorConfig: CellConfig,
    val emptyCellConfig: CellConfig,
    val cellConfig: CellConfig,
    val enabled: Boolean,
    val readOnly: Boolean,
    val style: InputStyle,
)
