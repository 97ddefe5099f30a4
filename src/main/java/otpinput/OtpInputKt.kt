package otpinput

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.DpSize
import app.theme.ComposeTheme
import telmenia.TelmeNiaDefaults
import com.composeuisuite.telmenia.TelmeNiaInput

/**
 * The size passed to containerModifier starts at the maximum field width and is recomputed after
 * the first layout pass, so the first frame uses the full maximum width.
 */
@Composable
/**
 * A one-time-password input UI with one cell per digit, built on [TelmeNiaInput].
 *
 * The cell width follows the width available to this input and never exceeds the width of
 * the maximum field size in [styles].
 *
 * @param otpValue         the current value of this input.
 * @param onValueChange    called with the new value and the flag reported by the input.
 * @param modifier         the [Modifier] to be applied to this input.
 * @param otpLength        the number of cells of this input.
 * @param styles           a collection of visual parameters for controlling the visual aspects of this input.
 */
fun OtpInput(
    enabled: Boolean,
    otpValue: String,
    onValueChange: (String, Boolean) -> Unit,
    modifier: Modifier = Modifier,
    focusable: Boolean = true,
    isError: Boolean = false,
    otpLength: Int = 6,
    masked: Boolean = false,
    styles: OtpInputDefaults.Styles = OtpInputDefaults.styles()
) {
    // We need the density to convert the measured width from pixels to dp
    val density = LocalDensity.current
    // We need a dynamic width field with maximum width constrtaints
    var width by remember { mutableStateOf(styles.otpFieldMaxSize.width) }
    // We create the telmenia inputConfiguration with necessary styling for the view
    var otpConfig = TelmeNiaDefaults.inputConfiguration(
            cellCount = otpLength,
            emptyCellConfig = styles.emptyCellConfig,
            cellConfig = styles.filledCellConfig,
            primaryConfig = styles.activeCellConfig,
            errorConfig = styles.errorCellConfig,
            modifier = Modifier.size(DpSize(width, styles.otpFieldMaxSize.height)),
    )
    // Finally, we call the telmenia composable for the view
    TelmeNiaInput(
            otp = otpValue,
            onOtpChange = onValueChange,
            otpInputConfiguration = otpConfig,
            modifier = modifier.onGloballyPositioned { coordinates ->
                // we need to adjust width according to constraint changes with your layout
                if (coordinates.size.width != 0) {
                    // The measured size is in pixels, while the spacing and maximum size are in
                    // dp.
                    val availableWidth = with(density) { coordinates.size.width.toDp() }
                    // Example: with 300dp available, 8dp spacing and 6 cells, (300 - 8 * 5) / 6 ≈
                    // 43.3dp, which is then capped at the maximum field width. Since width is
                    // state, each change recomposes with the new size.
                    width = ((availableWidth - styles.horizontalArrangement.spacing * (otpLength - 1)) / otpLength).coerceAtMost(
                            styles.otpFieldMaxSize.width
                    )
                }
            },
            enabled = enabled,
            focusable = focusable,
            isError = isError,
            horizontalArrangement = styles.horizontalArrangement,
            finalArrangement = null
    )
}

/**
 * The 250dp-wide preview shows the cells shrinking below their maximum width.
 */
@Composable
@Preview
@Preview(widthDp = 250)
private fun OtpInputPreview(
    @PreviewParameter(OtpInputPreviewProvider::class) previewData: OtpInputPreviewProvider.PreviewData
) {
    ComposeTheme {
        // Surface supplies the Material background and content color behind the input.
        Surface {
            OtpInput(
                    enabled = true,
                    otpValue = previewData.otpValue,
                    onValueChange = { _, _ -> }
            )
        }
    }
}
