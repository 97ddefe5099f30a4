package app.validation

import com.dalnotec.template.core.model.ApiException

// String extension to capitalize the first letter
private fun String?.capitalize(): String {
    // A null receiver yields an empty string, not null.
    return this?.replaceFirstChar { it.uppercase() } ?: ""
}

/**
 * Only an ApiException with HTTP 422 becomes a ProfileValidationException; any other throwable is
 * returned unchanged, so callers can rethrow the result.
 */
fun Throwable.toValidationException(): Throwable {
    if (this is ApiException && this.httpCode == 422) {
        var exception = ProfileValidationException(cause = this)

        // Get the error payload
        this.error?.finalUpstreamErrorMetadata?.upstreamErrorPayload
            ?.errorsAsMapOfListStringValue
            ?.forEach { (field, messages) ->
                // Capitalize the first letter of the first message
                val capitalizedMessage = messages.firstOrNull()?.capitalize()

                // Each field keeps only its first message, except password, which keeps every
                // message as a set, so duplicate messages collapse.
                when (field) {
                    "phone" -> exception = exception.copy(phoneErrorMessage = capitalizedMessage)
                    "email" -> exception = exception.copy(emailErrorMessage = capitalizedMessage)
                    "firstName" -> exception = exception.copy(firstNameErrorMessage = capitalizedMessage)
                    "lastName" -> exception = exception.copy(lastNameErrorMessage = capitalizedMessage)
                    "password" -> exception =
                        exception.copy(passwordErrorMessageSet = messages.map { it.capitalize() }.toSet())

                    "dob" -> exception = exception.copy(dobErrorMessage = capitalizedMessage)
                    else -> {
                        // Other fields are ignored
                    }
                }
            }

        return exception
    }

    // Return the original exception if not a validation error
    return this
}
