/*
 * Checks the card-entry helpers one at a time. CardInputValidator covers number, month, year, CVC
 * and expiry, the two formatters insert separators and report a count, and CardTypeDetector
 * matches prefixes. The validator takes a Calendar as its current time, so expiry checks pin that
 * time with today(), while shape checks use the real clock.
 */
package app.cardinput

import com.dalnotec.template.core.model.CardType

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class CardInputRulesTest {
    /**
     * Calendar months are zero-based, hence month - 1. The day and time are fixed at mid-month.
     */
    private fun today(year: Int, month: Int) =
        Calendar.getInstance().apply { set(year, month - 1, 15, 9, 30, 0) }

    @Test
    fun cardNumberNeedsLuhnAndLength() {
        val validator = CardInputValidator(Calendar.getInstance())
        assertTrue(validator.isValidCardNumber("4111111111111111"))
        assertTrue(validator.isValidCardNumber("378282246310005"))
        assertFalse(validator.isValidCardNumber("4111111111111112"))
        assertFalse(validator.isValidCardNumber("79927398713")) // Luhn-valid, but 11 digits
        // Spaces are not stripped, so a grouped number fails.
        assertFalse(validator.isValidCardNumber("4111 1111 1111 1111"))
    }

    @Test
    fun monthYearCvcAndExpiryShape() {
        val validator = CardInputValidator(Calendar.getInstance())
        assertTrue(validator.isValidMonth("1") && validator.isValidMonth("12"))
        assertFalse(validator.isValidMonth("0") || validator.isValidMonth("13") || validator.isValidMonth("ab"))
        assertTrue(validator.isValidYear("29"))
        // The year field takes two digits, and four digits fail.
        assertFalse(validator.isValidYear("2029"))
        assertTrue(validator.isValidCvc("123") && validator.isValidCvc("1234"))
        assertFalse(validator.isValidCvc("12") || validator.isValidCvc("12a"))
        assertTrue(validator.isValidExpiryFormat("12/29"))
        assertFalse(validator.isValidExpiryFormat("1229"))
    }

    @Test
    fun expiryMonthItselfIsNotPast() {
        // With the current month 6, month 6 of the same year still counts as not past, January of
        // the next year passes, and month 5 of the same year fails.
        assertTrue(CardInputValidator(today(2026, 6)).isExpiryNotPast("6", "2026"))
        assertTrue(CardInputValidator(today(2026, 6)).isExpiryNotPast("01", "2027"))
        assertFalse(CardInputValidator(today(2026, 6)).isExpiryNotPast("5", "2026"))
        // This check needs a four-digit year and throws IllegalArgumentException for two digits,
        // the opposite of isValidYear.
        assertThrows(IllegalArgumentException::class.java) {
            CardInputValidator(today(2026, 6)).isExpiryNotPast("06", "26")
        }
    }

    @Test
    fun formattersInsertSeparatorsAndCountThemBeforeTheCursor() {
        // The pair is the formatted text and the number of separators before the cursor. Sixteen
        // digits get a space after each group of four, including the last group, so a cursor at 16
        // has 4 spaces before it, while a cursor at 2 in "12345" has none.
        assertEquals("4111 1111 1111 1111 " to 4, CardNumberFormatter().format("4111111111111111", 16))
        assertEquals("4111 1111 1111 1111 111" to 4, CardNumberFormatter().format("4111111111111111111", 19))
        assertEquals("1234 5" to 0, CardNumberFormatter().format("12345", 2))
        // A slash goes after the two month digits, so one slash lies before cursor 4, and "123"
        // still splits after two digits.
        assertEquals("12/26" to 1, ExpiryFormatter().format("1226", 4))
        assertEquals("12/3" to 1, ExpiryFormatter().format("123", 3))
    }

    @Test
    fun cardTypeFollowsPrefixRangesInOrder() {
        val detector = CardTypeDetector()
        assertEquals(CardType.VISA, detector.detect("4111"))
        assertEquals(CardType.AMEX, detector.detect("37"))
        assertEquals(CardType.AMEX, detector.detect("3")) // AMEX is checked before JCB
        assertEquals(CardType.JCB, detector.detect("3530111"))
        assertEquals(CardType.MASTERCARD, detector.detect("2221"))
        assertEquals(CardType.MASTERCARD, detector.detect("55"))
        // Digits that fall in no range, and empty input, give UNKNOWN.
        assertEquals(CardType.UNKNOWN, detector.detect("9"))
        assertEquals(CardType.UNKNOWN, detector.detect(""))
    }
}
