package app.ui.foundation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * This size in whole pixels at the current density, e.g. for image sizes in URLs.
 */
@Composable
fun Dp.toRoundPx(): Int = with(LocalDensity.current) { roundToPx() }

/**
 * This size, or none (0 dp) when it is absent, e.g. a spacing looked up by a key that is not there.
 */
fun Dp?.resolve(): Dp = this ?: 0.dp
