package otpinput

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.medium
import telmenia.k_2
import p2.a_2

/**
 * Configuration for the OTP input component styles.
 */
object OtpInputDefaults {
    private val OtpCellSize: Dp = 48.dp

    /**
     * Each state config falls back to defaultCellConfig, so a caller sets only the states that
     * look different.
     */
    data class Styles(
        val cursorColor: Color,
        val otpFieldMaxSize: DpSize,
        val horizontalArrangement: Arrangement.Horizontal,
        val defaultCellConfig: a_2,
        val activeCellConfig: a_2 = defaultCellConfig,
        val errorCellConfig: a_2 = defaultCellConfig,
        val emptyCellConfig: a_2 = defaultCellConfig,
        val filledCellConfig: a_2 = defaultCellConfig,
    )

    @Composable
    fun styles(): Styles {
        /**
         * Despite the name, this color only sets the cell border. Styles.cursorColor takes
         * accent.secondary instead.
         */
        val cursorColor = AppTheme.colors.content.primary
        val fieldColor = AppTheme.colors.surface.primary

        val defaultCell = k_2.cellConfiguration(
            shape = AppTheme.shapes.material.medium,
            backgroundColor = fieldColor,
            borderColor = cursorColor,
            textStyle = AppTheme.typography.body.medium(),
        )

        /**
         * Active, empty and filled states reuse defaultCell. The error state alone passes the
         * error variant as borderColor to defaultCell.b.
         */
        return Styles(
            cursorColor = AppTheme.colors.accent.secondary,
            otpFieldMaxSize = DpSize(OtpCellSize, OtpCellSize),
            horizontalArrangement = Arrangement.spacedBy(
                AppTheme.dimensions.sectionSpacing
            ),
            defaultCellConfig = defaultCell,
            activeCellConfig = defaultCell,
            errorCellConfig = defaultCell.b(
                borderColor = AppTheme.colors.error.variant,
            ),
            emptyCellConfig = defaultCell,
            filledCellConfig = defaultCell,
        )
    }
}
