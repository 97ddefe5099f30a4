/*
 * Gives Compose previews one parameter per MapPinType entry, in declaration order, so a new entry
 * gets its own preview.
 */
package app.map

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * One preview per tooltip mode.
 */
class TooltipPreviewProvider : PreviewParameterProvider<TooltipPreviewProvider.TooltipPreviewParameter> {

    data class TooltipPreviewParameter(val tooltipType: MapPinType)

    override val values = MapPinType.entries.map(::TooltipPreviewParameter).asSequence()
}
