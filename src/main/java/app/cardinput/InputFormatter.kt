package app.cardinput

abstract class InputFormatter {

    abstract val separatorChar: Char

    /**
     * Maximum length of the resulting string
     *
     * - for month/year will be 5
     * - for card number will be 23
     */
    abstract val maxLength: Int

    /**
     * Used by the edit text to format things
     *
     * @param text string to format
     * @param position index in the string where cursor is located
     * @return pair type, consisting of formatted string
     *         and index, an integer to adjust cursor
     */
    abstract fun format(text: String, position: Int): Pair<String, Int>

    /**
     * Appends [separator] after every [n] characters of a string
     *
     * - only while fewer than [limit] characters were taken
     * - separators added at or before [position] are counted, so the cursor can be pushed right
     */
    protected fun formatWithSeparator(
        str: String,
        separator: Char,
        position: Int,
        n: Int,
        limit: Int
    ): Pair<String, Int> {
        var curSeparators = 0
        val strBuilder = StringBuilder()

        var numAppended = 0
        while (numAppended < str.length) {
            numAppended++
            strBuilder.append(str[numAppended - 1])

            val k = numAppended

            val breakpoint = k % n == 0
            // A separator is added at every multiple of n below limit, so there is none after
            // exactly limit characters. For example, "12345" with n=4 gives "1234 5".
            val notLimit = k < limit

            if (breakpoint && notLimit) {
                strBuilder.append(separator)
                // adjust cursor if needed
                if (k <= position) curSeparators++
            }

        }

        // Input longer than limit is not truncated here.
        return strBuilder.toString() to curSeparators
    }

}
