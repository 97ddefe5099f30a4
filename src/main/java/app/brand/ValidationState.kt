package app.brand

/**
 * Represents the validation state of a component or field. Serializable, so that a field that keeps it
 * in rememberSaveable (the checkout's missing phone number) can be saved when its screen is left.
 */
sealed class ValidationState : java.io.Serializable {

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
