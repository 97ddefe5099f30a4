package app.checkout.nav

/**
 * The screen that the authentication graph opens first.
 */
enum class DialogScreen {
    LOGIN,
    REGISTER,
}
