package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only ForceLoggedOutBottomSheetRoute.
 */
object ForceLoggedOutBottomSheetRoute : NavRoute("force_logged_out_bottom_sheet")
