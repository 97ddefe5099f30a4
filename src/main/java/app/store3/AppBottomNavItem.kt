/*
 * Holds one bottom navigation entry: a label, idle and active icons, and the route it opens.
 */
package app.store3

import androidx.annotation.DrawableRes
import app.state3.NavRoute

data class AppBottomNavItem(
    val title: String,
    @DrawableRes val defaultIconRes: Int,
    @DrawableRes val activeIconRes: Int,
    val appDestination: NavRoute,
)
