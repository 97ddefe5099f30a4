/*
 * Inserts a slash after two digits, and none after the fourth, so 1234 becomes 12/34.
 */
package app.cardinput

class ExpiryFormatter : InputFormatter() {

    override val separatorChar: Char
        get() = '/'

    override val maxLength: Int
        get() = 5

    override fun format(text: String, position: Int): Pair<String, Int> {
        return formatWithSeparator(text, separatorChar, position, 2, 4)
    }

    companion object
}
