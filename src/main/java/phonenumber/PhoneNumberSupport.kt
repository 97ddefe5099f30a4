package phonenumber

import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * Whether phone numbers of the given country (ISO region code) can be checked and formatted.
 */
fun supportsPhoneNumber(countryCode: String): Boolean =
    countryCode.isNotEmpty() && PhoneNumberUtil.getInstance().supportedRegions.contains(countryCode.uppercase())
