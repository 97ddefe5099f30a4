/*
 * Supplies default styling for the cell input: a shared border width and spring, plus composable
 * factories that fill unset CellConfig and InputConfiguration fields from MaterialTheme.
 * inputConfiguration needs an empty-cell config, such as one from cellConfiguration, and derives
 * its other cell configs from it.
 */
package telmenia

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources2.emptyString
import telmenia.configuration.CellConfig
import telmenia.configuration.InputConfiguration
import telmenia.configuration.InputStyle

object TelmeNiaDefaults {
  val borderWidth = 1.dp
  /**
   * The low damping ratio makes it bounce; the very high stiffness makes it settle almost at once.
   */
  val springSpec: AnimationSpec<Float> = spring<Float>(dampingRatio = 0.2f, stiffness = 1e7f)

  @Composable
  fun cellConfiguration(
    shape: Shape = MaterialTheme.shapes.medium,
    surface: Color = MaterialTheme.colors.surface,
    primary: Color = MaterialTheme.colors.primary,
    borderWidth: Dp = TelmeNiaDefaults.borderWidth,
    style: TextStyle = TextStyle(),
    secondaryStyle: TextStyle = style
  ) = CellConfig(
    shape,
    surface,
    primary,
    borderWidth,
    style,
    secondaryStyle
  )

  @Composable
  fun inputConfiguration(
    cellCount: Int,
    emptyCellConfig: CellConfig,
    cellConfig: CellConfig = emptyCellConfig,
    primaryConfig: CellConfig = emptyCellConfig.copy(
      primary = MaterialTheme.colors.primary
    ),
    errorConfig: CellConfig = emptyCellConfig.copy(
      primary = MaterialTheme.colors.error
    ),
    modifier: Modifier = Modifier.size(48.dp),
    borderWidth: Dp = 0.dp,
    backgroundColor: Color = Color.Transparent,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    hint: String = String.emptyString(),
    placeholder: String = " ",
    style: InputStyle = InputStyle.InputStyleDefaults()
  ) = InputConfiguration(
    modifier,
    borderWidth,
    backgroundColor,
    cellCount,
    hint,
    placeholder,
    primaryConfig,
    errorConfig,
    emptyCellConfig,
    cellConfig,
    enabled,
    readOnly,
    style
  )
}
