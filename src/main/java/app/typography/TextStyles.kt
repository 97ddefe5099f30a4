package app.typography

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.theme.bold
import app.theme.medium
import app.theme.normal
import app.theme.semiBold
import app.theme.withColor
import app.theme.withTextAlign

/**
 * Plain-call forms of the TextStyle helpers in app/theme/TypographyKt.kt, for callers that write
 * TextStyles.bold(style) instead of style.bold().
 */
object TextStyles {
    fun withColor(style: TextStyle, color: Color): TextStyle = style.withColor(color)

    fun withTextAlign(style: TextStyle, align: TextAlign): TextStyle = style.withTextAlign(align)

    fun bold(style: TextStyle): TextStyle = style.bold()

    fun medium(style: TextStyle): TextStyle = style.medium()

    fun regular(style: TextStyle): TextStyle = style.normal()

    fun semiBold(style: TextStyle): TextStyle = style.semiBold()

    fun emphasized(style: TextStyle): TextStyle = style.semiBold()

    fun toTextStyle(style: TextStyle): TextStyle = style

    fun titleStyle(textStyle: TextStyle): TextStyle = textStyle.bold()

    fun primaryStyle(style: TextStyle): TextStyle = style.semiBold()

    fun secondaryStyle(style: TextStyle): TextStyle = style.normal()
}
