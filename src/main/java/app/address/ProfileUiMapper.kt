/*
 * Converts a domain user profile into MyProfileUiModel, turning nulls into empty strings and
 * formatting the phone number in international form. It also turns a gender into localized text,
 * which needs a composable context.
 */
package app.address

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dispatch.PhoneNumberFormat
import app.dispatch.formatNumber
import app.resources.R.string as StringResIds
import com.dalnotec.template.core.model.Gender
import com.dalnotec.template.core.model.UserProfileModel

fun UserProfileModel.toProfileUiModel(): MyProfileUiModel {
    // The verification, previously verified and linked-account fields are not read from the model;
    // here they are always false or empty.
    return MyProfileUiModel(
        firstName = firstName.orEmpty(),
        lastName = lastName.orEmpty(),
        email = email.orEmpty(),
        phoneNumber = phone?.formatNumber(numberFormat = PhoneNumberFormat.INTERNATIONAL).orEmpty(),
        countryCode = nationality.orEmpty(),
        gender = gender,
        dateOfBirth = birthDate,
        isEmailVerified = false,
        isPhoneNumberVerified = false,
        previousVerifiedPhoneNumber = "",
        previousVerifiedEmail = "",
        isGoogleLinked = false,
        isFaceBookLinked = false,
        isAppleLinked = false,
    )
}

@Composable
fun toTextGender(gender: Gender?): String {
    // A null gender falls to the else branch and yields an empty string.
    val text = when(gender) {
        Gender.MALE -> stringResource(StringResIds.gender_male)
        Gender.FEMALE -> stringResource(StringResIds.gender_female)
        Gender.OTHER -> stringResource(StringResIds.gender_other)
        else -> ""
    }
    return text
}
