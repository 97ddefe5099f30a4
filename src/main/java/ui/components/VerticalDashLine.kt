package ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme

@Composable
fun VerticalDashLine(
    color: Color,
    modifier: Modifier = Modifier
) {
    // Intervals are read as pixels, so the dp lengths are converted with the current density, and
    // each dash and gap is 10 dp on any screen density.
    val dashLength = 10.dp
    val dashGap = 10.dp
    val path = PathEffect.dashPathEffect(
        intervals = floatArrayOf(
            with(LocalDensity.current) { dashLength.toPx() }, with(LocalDensity.current) { dashGap.toPx() }
        ),
        phase = 0f
    )

    Canvas(
        modifier = modifier
            .width(1.5.dp)
    ) {
        drawDashedLine(color, path, this)
    }
}


@Preview
@Composable
private fun VerticalDashLinePreview() {
    RensavelTheme {
        VerticalDashLine(
            color = AppTheme2.colors.primary()
        )
    }
}


// The stroke is as wide as the canvas and runs down its centre.
private fun drawDashedLine(
    color: Color,
    pathEffect: PathEffect,
    drawScope: DrawScope
) = with(drawScope) {
    val x = size.width / 2
    drawLine(
        color = color,
        start = Offset(x = x, y = 0f),
        end = Offset(x = x, y = size.height),
        strokeWidth = size.width,
        cap = StrokeCap.Round,
        pathEffect = pathEffect
    )
}
