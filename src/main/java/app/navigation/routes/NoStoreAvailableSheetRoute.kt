package app.navigation.routes

import app.state3.NavRoute

/**
 * The private constructor keeps INSTANCE as the only NoStoreAvailableSheetRoute.
 */
object NoStoreAvailableSheetRoute : NavRoute("no_store_available_sheet")
