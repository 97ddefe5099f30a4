package app.dispatch

/**
 * The shapes a phone number is written in (formatNumber maps each to libphonenumber's own).
 */
enum class PhoneNumberFormat {
    E164,
    INTERNATIONAL,
    NATIONAL,
    RFC3966
}
