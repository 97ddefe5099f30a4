package app.consent2

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * The communications previews: every channel off, then every channel on with the updates toggle
 * enabled, then a save in progress.
 */
class ConsentPreviewProvider : PreviewParameterProvider<ConsentPreviewProvider.ConsentPreviewParam> {
    data class ConsentPreviewParam(
        val isEmailOptedIn: Boolean,
        val isSmsOptedIn: Boolean,
        val isMailOptedIn: Boolean,
        val isLoading: Boolean,
        val isOptedInForUpdates: Boolean,
    )

    override val values: Sequence<ConsentPreviewParam> = sequenceOf(
        ConsentPreviewParam(false, false, false, false, false),
        ConsentPreviewParam(true, true, true, false, true),
        ConsentPreviewParam(true, false, true, true, false),
    )
}
