/*
 * Validates card form fields: month, two-character year, CVC, expiry format, and card number
 * length plus the Luhn checksum. It also checks whether an expiry month has not yet passed
 * compared with the Calendar given at construction. isExpiryNotPast sets fields on that Calendar,
 * so the caller's instance changes too.
 */
package app.cardinput

import java.util.Calendar

class CardInputValidator(today: Calendar) {
    private val calendar: Calendar = today

    fun isValidMonth(value: String): Boolean {
        return when {
            value.length !in 1..2 -> false
            value.toIntOrNull() == null -> false
            value.toInt() !in 1..12 -> false
            else -> true
        }
    }

    fun isValidYear(value: String): Boolean {
        return when {
            value.length != 2 -> false
            value.toIntOrNull() == null -> false
            else -> true
        }
    }

    fun isExpiryNotPast(month: String, year: String): Boolean {
        require(month.length in 1..2)
        require(year.length == 4)
        // Today becomes the first of its month at midnight, and the expiry becomes the first of
        // its month at 01:00. An expiry in the current month therefore still passes. Month 1..12
        // maps to Calendar's 0-based 0..11.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        val before = Calendar.getInstance()

        before.set(Calendar.YEAR, year.toInt())
        before.set(Calendar.MONTH, month.toInt() - 1)
        before.set(Calendar.DAY_OF_MONTH, 1)
        before.set(Calendar.HOUR_OF_DAY, 1)
        before.set(Calendar.MINUTE, 0)
        before.set(Calendar.SECOND, 0)

        return calendar.before(before)
    }

    fun isValidCvc(value: String): Boolean {
        return when {
            value.length !in 3..4 -> false
            value.toIntOrNull() == null -> false
            else -> true
        }
    }

    private fun toDigitList(numberStr: String): List<Int> {
        return numberStr.map { char -> Character.getNumericValue(char) }
    }

    private fun doubleAlternateDigits(numberStr: String): List<Int> {
        return toDigitList(numberStr)
            .mapIndexed { nFromRight, digit ->
                val inOddPos = (numberStr.length - nFromRight + 1) % 2 != 0
                if (inOddPos)
                    // 2*d-9 equals the digit sum of 2*d. For example, 7 gives 14, and 1+4=5.
                    if (digit >= 5)
                        2 * digit - 9
                    else
                        2 * digit
                else
                    digit
            }
    }

    private fun luhnSum(numberStr: String): Int {
        return doubleAlternateDigits(numberStr).sum()
    }

    private fun isLuhnValid(cardNumber: String): Boolean {
        return (luhnSum(cardNumber) % 10) == 0
    }

    fun isValidCardNumber(value: String): Boolean {
        return when {
            value.length !in 12..19 -> false
            !isLuhnValid(value) -> false
            else -> true
        }
    }

    fun isValidExpiryFormat(value: String): Boolean {
        return value.length == 5 && value[2] == '/'
    }
}
