/*
 * Reformats an EditText on each change through an InputFormatter and keeps the cursor in place.
 * beforeTextChanged records whether one separator is being deleted. afterTextChanged then strips
 * the separators, reformats the text, writes it back and moves the cursor right by the separators
 * added before it.
 */
package app.cardinput

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class CardFormatWatcher(
    private val editText: EditText,
    private val formatter: InputFormatter
) : TextWatcher {
    /**
     * This flag is cleared while afterTextChanged calls setText, which fires these callbacks
     * again. Both guards then return early, so the edit does not recurse or overwrite the recorded
     * deletion state.
     */
    private var enabled = true

    private var deleting = false
    private var deletePosition: Int? = null

    private fun countSeparators(str: String, position: Int): Int {
         return str.substring(0, position).count { it == formatter.separatorChar }
    }

    private fun charBeforeDeletion(str: String): String {
        val ind = requireNotNull(deletePosition)
        return str.removeRange(ind - 1..ind - 1)
    }

    private fun stripSeparators(str: String): String {
        return str.replace(formatter.separatorChar.toString(), "")
    }

    override fun afterTextChanged(s: Editable) {
        if (!enabled) return

        enabled = false

        var curString = s.toString()
        // Backspace over a separator also removes the digit before it. With "1234 5678" and the
        // space at index 4 deleted, the text becomes "1235678" and the position becomes 3.
        val position = if (deleting) {
            // also delete the char before the removed separator
            curString = charBeforeDeletion(curString)
            editText.selectionEnd - 1
        } else {
            editText.selectionEnd
        }

        val curSeparators = countSeparators(curString, position)

        // remove separators from the text to get string to work with
        val withSeparatorsStripped = stripSeparators(curString)

        val outputNoSeparator = formatter.format(withSeparatorsStripped, position - curSeparators)
        val (formattedText, addedSeparators) = outputNoSeparator

        // update edit text
        editText.setText(formattedText)

        // set cursor to correct position
        val newPosition = (addedSeparators + position - curSeparators)
            .coerceAtMost(formatter.maxLength)

        editText.setSelection(newPosition)

        enabled = true
    }


    override fun beforeTextChanged(
        s: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
        if (!enabled) return

        deleting = count == 1 &&
                after == 0 &&
                s[start] == formatter.separatorChar

        deletePosition = if (deleting) start else null
    }


    override fun onTextChanged(
        s: CharSequence,
        start: Int,
        before: Int,
        count: Int
    ) {

    }
}
