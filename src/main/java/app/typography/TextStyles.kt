/*
 * These are named wrappers over the weight, colour, alignment and underline helpers from
 * app.theme, and many of them map to the same helper. title, heading, titleStyle and the top-level
 * primary and secondary functions add nothing beyond that helper, so picking one name over another
 * changes only the call site. The top-level functions and the plus operator forward to the same
 * helpers, some of them through TextStyles.
 */
package app.typography

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.theme.bold
import app.theme.medium
import app.theme.normal
import app.theme.semiBold
import app.theme.underlined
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

    /**
     * The name differs from the helper: regular gives normal(), the same result as body, base and
     * the other normal-weight names below.
     */
    fun regular(style: TextStyle): TextStyle = style.normal()

    fun semiBold(style: TextStyle): TextStyle = style.semiBold()

    /**
     * Same result as emphasize and primaryStyle: all three give semiBold().
     */
    fun emphasized(style: TextStyle): TextStyle = style.semiBold()

    /**
     * Returns its argument unchanged, like textStyleOf below.
     */
    fun toTextStyle(style: TextStyle): TextStyle = style

    fun titleStyle(textStyle: TextStyle): TextStyle = textStyle.bold()

    fun primaryStyle(style: TextStyle): TextStyle = style.semiBold()

    fun secondaryStyle(style: TextStyle): TextStyle = style.normal()

    fun colored(base: TextStyle, color: Color): TextStyle = base.withColor(color)

    /**
     * Despite the name, this builds nothing new: it gives the same result as colored and
     * withColor.
     */
    fun create(textStyle: TextStyle, color: Color): TextStyle = textStyle.withColor(color)

    fun withAlign(style: TextStyle, align: TextAlign): TextStyle = style.withTextAlign(align)

    fun title(style: TextStyle): TextStyle = style.bold()

    fun heading(style: TextStyle): TextStyle = style.bold()

    fun emphasize(style: TextStyle): TextStyle = style.semiBold()

    fun label(style: TextStyle): TextStyle = style.medium()

    fun toTagTextStyle(style: TextStyle): TextStyle = style.medium()

    fun body(style: TextStyle): TextStyle = style.normal()

    fun base(style: TextStyle): TextStyle = style.normal()

    fun alternate(style: TextStyle): TextStyle = style.normal()

    fun derive(style: TextStyle): TextStyle = style.normal()

    fun adjust(style: TextStyle): TextStyle = style.normal()

    fun adjusted(style: TextStyle): TextStyle = style.normal()

    fun subdued(style: TextStyle): TextStyle = style.normal()

    fun toStyle(style: TextStyle): TextStyle = style.normal()

    /**
     * This is the only member that uses underlined().
     */
    fun toLinkStyle(style: TextStyle): TextStyle = style.underlined()
}

fun textStyleOf(style: TextStyle): TextStyle = style

fun mergeTextColor(style: TextStyle, color: Color): TextStyle = style.withColor(color)

/**
 * Goes through TextStyles, so the result is semi-bold, and secondaryTextStyle below gives normal
 * weight.
 */
fun primaryTextStyle(style: TextStyle): TextStyle = TextStyles.primaryStyle(style)

fun secondaryTextStyle(style: TextStyle): TextStyle = TextStyles.secondaryStyle(style)

/** style + color: the style in that colour, as withColor gives it. */
operator fun TextStyle.plus(color: Color): TextStyle = withColor(color)

/**
 * The style of a selected item's label: its own style, semi-bold.
 */
val TextStyle.selectedTextStyle: TextStyle get() = semiBold()
