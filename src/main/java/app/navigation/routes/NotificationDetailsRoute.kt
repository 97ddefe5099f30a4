/*
 * Defines the notification details route, whose single path segment is a required String id.
 */
package app.navigation.routes

import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.state3.NavRoute

object NotificationDetailsRoute : NavRoute(route = "notification_details/{NotificationIdKey}") {
    override val items = listOf(
        navArgument("NotificationIdKey") {
            type = NavType.StringType
        }
    )

    fun withNotificationId(id: String): NotificationDetailsRoute {
        val newRoute = apply {
            // The id is inserted without encoding, e.g. n1 gives notification_details/n1, and this
            // object's own route is replaced.
            route = "notification_details/$id"
        }
        return newRoute
    }
}
