/*
 * Holds one shared composable lambda that shows the app's primary circular progress indicator
 * filling all available space.
 */
package app.ui.contentcard

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.AppPrimaryCircularProgressIndicator

internal object ScreenDataContentSingletons {

  val screenDataContentLambda: @Composable () -> Unit =
    @Composable {
      AppPrimaryCircularProgressIndicator(modifier = Modifier.fillMaxSize())
    }

}
