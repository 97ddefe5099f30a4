/*
 * Holds a user profile's display values: names, contact details, optional gender and birth date,
 * verification flags, previously verified contacts and social-account link flags.
 */
package app.address

import com.dalnotec.template.core.model.Gender
import java.time.LocalDate

/**
 * Text fields are non-null; toProfileUiModel fills missing source values with empty strings.
 */
data class MyProfileUiModel (
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String,
    val gender: Gender?,
    val dateOfBirth: LocalDate?,
    val countryCode: String,
    val isEmailVerified: Boolean,
    val isPhoneNumberVerified: Boolean,
    val previousVerifiedEmail: String,
    val previousVerifiedPhoneNumber: String,
    val isGoogleLinked: Boolean,
    val isFaceBookLinked: Boolean,
    val isAppleLinked: Boolean,
)
