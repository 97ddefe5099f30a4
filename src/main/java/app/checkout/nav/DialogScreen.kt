package app.checkout.nav

/**
 * The authentication screen a dialog offers.
 */
enum class DialogScreen {
    REGISTER,
    LOGIN,
}
