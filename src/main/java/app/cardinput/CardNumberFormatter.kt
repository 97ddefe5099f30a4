/*
 * Groups card digits in fours with spaces, adding a separator only after digits 4, 8, 12 and 16.
 */
package app.cardinput

class CardNumberFormatter : InputFormatter() {

    override val separatorChar: Char
        get() = ' '

    override val maxLength: Int
        get() = 23

    override fun format(text: String, position: Int): Pair<String, Int> {
        return formatWithSeparator(text, separatorChar, position, 4, 19)
    }

    companion object
}
