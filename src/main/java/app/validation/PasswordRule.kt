package app.validation

/**
 * A rule that the typed password fails. Locally checked rules come from the register form; a
 * server message replaces them as ServerError.
 */
sealed class PasswordRule {
    data object Required : PasswordRule()
    data class MinLength(val minLength: Int) : PasswordRule()
    data object Digit : PasswordRule()
    data object Uppercase : PasswordRule()
    data object Lowercase : PasswordRule()
    data object SpecialCharacter : PasswordRule()
    data object Invalid : PasswordRule()
    data class ServerError(val message: String) : PasswordRule()
}
