package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only CheckoutEmptyCartDialogRoute.
 */
object CheckoutEmptyCartDialogRoute : NavRoute("checkout_empty_cart_dialog")
