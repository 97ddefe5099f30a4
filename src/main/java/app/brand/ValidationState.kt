package app.brand

/**
 * Represents the validation state of a component or field.
 */
sealed class ValidationState {

    /**
     * Singleton state with no message, kept apart from both invalid variants.
     */
    data object Empty : ValidationState()

    /** Invalid state without a message */
    data object Invalid : ValidationState()

    /**
     * Invalid state carrying a specific message.
     * @property message The validation error message
     */
    data class InvalidWithMessage(val message: String) : ValidationState()
}
