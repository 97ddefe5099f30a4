package ui.notifications

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * The notifications previews: notifications enabled (chips and list), then disabled.
 */
class AppTypographyDefaults : PreviewParameterProvider<AppTypographyDefaults.PreviewParams> {
    data class PreviewParams(val notificationsEnabled: Boolean)

    override val values: Sequence<PreviewParams> = sequenceOf(PreviewParams(true), PreviewParams(false))
}
