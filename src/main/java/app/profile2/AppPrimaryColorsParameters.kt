package app.profile2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * The edit-name preview's parameter: one sample; the preview sets its names itself.
 */
class AppPrimaryColorsParameters : PreviewParameterProvider<AppPrimaryColorsParameters.ThemePreviewParameter> {
    class ThemePreviewParameter

    override val values: Sequence<ThemePreviewParameter> = sequenceOf(ThemePreviewParameter())
}
