package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Plain-call forms of the helpers in TypographyKt.kt, for callers that write bold(style) or
 * withColor(style, color).
 */
public fun bold(style: TextStyle): TextStyle = style.bold()

public fun medium(style: TextStyle): TextStyle = style.medium()

public fun normal(style: TextStyle): TextStyle = style.normal()

public fun semiBold(style: TextStyle): TextStyle = style.semiBold()

public fun withColor(style: TextStyle, color: Color): TextStyle = style.withColor(color)

public fun withTextAlign(style: TextStyle, textAlign: TextAlign): TextStyle = style.withTextAlign(textAlign)
