/*
 * Shows a full-screen success picture with a bold title and, after a fixed pause, calls the
 * supplied callback so the caller decides what comes next. The timer runs alongside the drawing,
 * and the preview wraps the screen in the app theme.
 */
package ui.registersuccess

import app.resources.R.drawable as ImageIds
import app.resources.R.string as StringIds
import app.theme.AppTheme
import app.theme.ComposeTheme

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview

import kotlinx.coroutines.delay

@Preview
@Composable
private fun AccountCreatedScreenPreview() {
    ComposeTheme {
        // The empty callback means the pause ends with nothing happening in the preview.
        RegisterSuccessScreen(
            onFinishDelay = {}
        )
    }
}

@Composable
fun RegisterSuccessScreen(
    onFinishDelay: () -> Unit
) {
    // Waits two seconds, then hands control back to the caller.
    LaunchedEffect(Unit) {
        // The delay is in milliseconds. If the screen leaves composition first, the coroutine is
        // cancelled and the callback never fires. The Unit key keeps recompositions from
        // restarting the timer.
        delay(2000)
        onFinishDelay()
    }

    Box(
        modifier = Modifier.fillMaxSize().background(color = AppTheme.colors.background.screen),
        contentAlignment = Alignment.TopStart,
    ) {
        // The align modifier centres the column, overriding the Box's TopStart default.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null description marks the image decorative, so accessibility services rely on the
            // title.
            Image(
                painter = painterResource(ImageIds.registerSuccess),
                contentDescription = null,
            )
            Text(
                text = stringResource(StringIds.registerSuccessTitle),
                color = AppTheme.colors.text.title,
                style = AppTheme.typography.title.copy(
                    fontWeight = FontWeight.Bold,
                ),
            )
        }
    }
}
