/*
 * Adapts navigateAppDestinationUp on the held controller into a rememberable () -> Unit click
 * handler.
 */
package app.navigation.routes

import androidx.navigation.NavHostController

internal class NavigateAppDestinationUpRef(private val receiver: NavHostController) : () -> Unit {
    override fun invoke() {
        receiver.navigateAppDestinationUp()
    }
}
