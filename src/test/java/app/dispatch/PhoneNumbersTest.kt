/*
 * Checks the phone number String extensions. isMobileNumber accepts only a mobile number of the
 * given region, with the region in either case. getRegionAndCountryCode returns a lowercase region
 * and its calling code, or two empty strings for input it cannot read. The format helpers return
 * the input unchanged when it does not parse.
 */
package app.dispatch

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PhoneNumbersTest {
    @Test
    fun mobileNumberMustBeMobileValidAndOfTheGivenCountry() {
        assertTrue("+639171234567".isMobileNumber("ph"))
        assertTrue("09171234567".isMobileNumber("PH"))
        assertFalse("+6328123456".isMobileNumber("ph")) // a Manila landline
        // This number is a valid mobile but not of the region passed, so the check fails.
        assertFalse("+6591234567".isMobileNumber("ph")) // a mobile of another country
        assertFalse("not a number".isMobileNumber("ph"))
    }

    @Test
    fun regionAndCallingCodeComeFromTheNumber() {
        assertEquals("ph" to "63", "+639171234567".getRegionAndCountryCode())
        // Without a leading +, the region argument decides how the number is read.
        assertEquals("sg" to "65", "91234567".getRegionAndCountryCode("sg"))
        assertEquals("" to "", "12".getRegionAndCountryCode())
    }

    @Test
    fun formatsInTheAskedShapeOrLeavesUnparseableInput() {
        assertEquals("+639171234567", "0917 123 4567".formatE164("ph"))
        assertEquals("+63 917 123 4567", "09171234567".formatNumber("ph", PhoneNumberFormat.INTERNATIONAL))
        // With no region or format given, a +63 number comes out in national form.
        assertEquals("0917 123 4567", "+639171234567".formatNumber())
        assertEquals("tel:+63-917-123-4567", "+639171234567".formatNumber(numberFormat = PhoneNumberFormat.RFC3966))
        assertEquals("abc", "abc".formatNumber("ph"))
    }
}
