/*
 * Wraps libphonenumber's PhoneNumberUtil to validate phone number strings, find their region and
 * calling code, and format them, mapping the app's PhoneNumberFormat onto the library's. Each
 * parsing function catches NumberParseException and returns a fallback: false, a pair of empty
 * strings, or the input unchanged. Region codes are uppercased before they go to the library and
 * lowercased in results.
 */
package app.dispatch

import app.dispatch.PhoneNumberFormat.E164
import app.dispatch.PhoneNumberFormat.INTERNATIONAL
import app.dispatch.PhoneNumberFormat.NATIONAL
import app.dispatch.PhoneNumberFormat.RFC3966
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Determines if the string is a mobile phone number
 */
internal fun String.isMobileNumber(countryCode: String): Boolean = try {
    val phoneNumberUtil = PhoneNumberUtil.getInstance()
    // The given country is the region used for numbers without a leading plus. The parsed calling
    // code must then match that country's, so with region "us" it must be 1, and a number written
    // with another country's prefix returns false.
    val phoneNumber =
        phoneNumberUtil.parse(this, countryCode.uppercase())

    (countryCode.getCountryCode() == phoneNumber.countryCode)
            && (phoneNumberUtil.getNumberType(phoneNumber) in setOf(PhoneNumberUtil.PhoneNumberType.MOBILE, PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE))
            && phoneNumberUtil.isValidNumber(phoneNumber)

} catch (nex: NumberParseException) {
    false
}

/**
 * Retrieves the region and country code of the phone number
 */
internal fun String.getRegionAndCountryCode(defaultRegion: String? = null): Pair<String, String> = try {
    val phoneNumberUtil = PhoneNumberUtil.getInstance()
    val phoneNumber =
        phoneNumberUtil.parse(this, defaultRegion?.uppercase())
    // The region comes from the parsed calling code, not from defaultRegion. For a calling code
    // shared by several regions, the library returns its main region.
    val regionCode = getRegionCode(phoneNumber.countryCode).lowercase()
    val countryCode = phoneNumber.countryCode.toString()
    regionCode to countryCode
} catch (nex: NumberParseException) {
    "" to ""
}

/**
 * The library returns 0 for a region it does not know.
 */
internal fun String.getCountryCode(): Int = PhoneNumberUtil.getInstance().getCountryCodeForRegion(this.uppercase())

/**
 * A calling code with no known region gives the library's unknown-region code, lowercased.
 */
internal fun getRegionCode(countryCode: Int): String =
    PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode).lowercase()

internal fun String.formatE164(defaultRegion: String?): String =
    formatNumber(defaultRegion, E164)

internal fun String.formatNumber(
    defaultRegion: String? = null,
    numberFormat: PhoneNumberFormat = NATIONAL
): String = try {
    val phoneNumberUtil = PhoneNumberUtil.getInstance()
    // With a null defaultRegion, only numbers starting with a plus parse. Others throw, and the
    // input is returned unchanged.
    val phoneNumber = phoneNumberUtil.parse(this, defaultRegion?.uppercase())
    // The when has no else branch, so each new PhoneNumberFormat value needs a branch
    // here.
    val format = when (numberFormat) {
        E164 -> PhoneNumberUtil.PhoneNumberFormat.E164
        INTERNATIONAL -> PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
        NATIONAL -> PhoneNumberUtil.PhoneNumberFormat.NATIONAL
        RFC3966 -> PhoneNumberUtil.PhoneNumberFormat.RFC3966
    }
    phoneNumberUtil.format(phoneNumber, format)
} catch (nex: NumberParseException) {
    this
}
