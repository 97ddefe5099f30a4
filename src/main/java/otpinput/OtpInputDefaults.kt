/*
 * Builds the style bundle for the OTP input from the app theme. styles() makes one base cell
 * configuration from the theme's shape, surface colour, content colour and body typography. It
 * then fills every cell state in Styles with that base and changes only the error state's primary
 * colour. Because it reads AppTheme, styles() is a composable and must be called during
 * composition.
 */
package otpinput

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.medium
import telmenia.TelmeNiaDefaults
import telmenia.configuration.CellConfig

/**
 * Configuration for the OTP input component styles.
 */
object OtpInputDefaults {
    /**
     * A fixed 48dp edge, used for both the width and the height of otpFieldMaxSize.
     */
    private val OtpCellSize: Dp = 48.dp

    /**
     * Each state config defaults to defaultCellConfig, so a caller can supply only the base and
     * override just the states that differ.
     */
    data class Styles(
        val cursorColor: Color,
        val otpFieldMaxSize: DpSize,
        val horizontalArrangement: Arrangement.Horizontal,
        val defaultCellConfig: CellConfig,
        val activeCellConfig: CellConfig = defaultCellConfig,
        val errorCellConfig: CellConfig = defaultCellConfig,
        val emptyCellConfig: CellConfig = defaultCellConfig,
        val filledCellConfig: CellConfig = defaultCellConfig,
    )

    @Composable
    fun styles(): Styles {
        /**
         * This colour becomes the cells' primary colour. The cursorColor field in Styles is set
         * separately, from accent.secondary.
         */
        val cursorColor = AppTheme.colors.content.primary
        val fieldColor = AppTheme.colors.surface.primary

        /**
         * This single base configuration is shared by the default, active, empty and filled
         * states.
         */
        val defaultCell = TelmeNiaDefaults.cellConfiguration(
            shape = AppTheme.shapes.material.medium,
            surface = fieldColor,
            primary = cursorColor,
            style = AppTheme.typography.body.medium(),
        )

        /**
         * Active, empty and filled states reuse defaultCell. The error state alone passes the
         * error variant as the border colour to defaultCell.copy.
         */
        return Styles(
            cursorColor = AppTheme.colors.accent.secondary,
            otpFieldMaxSize = DpSize(OtpCellSize, OtpCellSize),
            horizontalArrangement = Arrangement.spacedBy(
                AppTheme.dimensions.sectionSpacing
            ),
            defaultCellConfig = defaultCell,
            activeCellConfig = defaultCell,
            errorCellConfig = defaultCell.copy(
                primary = AppTheme.colors.error.variant,
            ),
            emptyCellConfig = defaultCell,
            filledCellConfig = defaultCell,
        )
    }
}
