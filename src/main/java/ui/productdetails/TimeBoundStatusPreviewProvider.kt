/*
 * Provides two inputs for the deal label previews; the previews tool renders one preview for each
 * element.
 */
package ui.productdetails

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dalnotec.template.core.model.TimeBoundStatus
import java.time.LocalTime

/**
 * The deal label previews: a running countdown and a window outside its hours.
 */
class TimeBoundStatusPreviewProvider : PreviewParameterProvider<TimeBoundStatusPreviewProvider.Params> {
    data class Params(val countdownEnabled: Boolean, val status: TimeBoundStatus)

    /**
     * The first window runs from 06:00 to 23:00, is available and has the countdown on. The second
     * window ends at 10:30, is unavailable and has the countdown off.
     */
    override val values = sequenceOf(
        Params(true, TimeBoundStatus.TimeBound(LocalTime.of(6, 0), LocalTime.of(23, 0), isAvailable = true)),
        Params(false, TimeBoundStatus.TimeBound(LocalTime.of(6, 0), LocalTime.of(10, 30), isAvailable = false)),
    )
}
