/*
 * Carries per-field profile error messages, with null meaning no error, around the underlying
 * cause.
 */
package app.validation

/**
 * Password alone holds a set, so several of its messages can be kept together.
 */
data class ProfileValidationException(
    override val cause: Throwable,
    val firstNameErrorMessage: String? = null,
    val lastNameErrorMessage: String? = null,
    val emailErrorMessage: String? = null,
    val phoneErrorMessage: String? = null,
    val dobErrorMessage: String? = null,
    val passwordErrorMessageSet: Set<String>? = null
) : RuntimeException(cause)
