/*
 * Holds a shared row-scope composable that ignores its Int argument and places an 8 dp horizontal
 * spacer.
 */
package telmenia

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TelmeNiaInputSingletons {
  val composableContent: @Composable RowScope.(Int) -> Unit = {
    Spacer(Modifier.width(8.dp))
  }
}
