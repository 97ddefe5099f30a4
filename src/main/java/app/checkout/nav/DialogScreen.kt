package app.checkout.nav

/**
 * The authentication screen a dialog offers.
 */
enum class DialogScreen {
    REGISTER,
    LOGIN,
 * The screen that the authentication graph opens first.
}
