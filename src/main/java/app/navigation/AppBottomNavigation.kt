/*
 * Draws a bottom navigation bar from a list of items and reacts to clicks on them. The current
 * route is read from the NavController's back stack as Compose state, so the bar recomposes
 * whenever navigation changes it. Each item's selected state picks its icon drawable and label
 * style. Clicks go through onNavItemClick, which either calls the navigator lambda or the separate
 * More callback.
 */
package app.navigation

import androidx.compose.foundation.Image
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.navigation.BottomNavigationDefaults.Colors as NavItemColors
import app.navigation.BottomNavigationDefaults.Styles as NavItemStyles
import app.navigation.routes.AccountRoute
import app.navigation.routes.MoreRoute
import app.navigation.routes.OrderStatusRoute
import app.navigation.routes.StoreListRoute
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.state3.NavRoute
import app.store3.AppBottomNavItem
import app.theme3.RensavelTheme

@Composable
fun AppBottomNavigation(
    bottomNavItems: List<AppBottomNavItem>,
    navController: NavController,
    exactRouteMatch: Boolean,
    navigator: (NavRoute) -> Unit,
    onClickMore: () -> Unit,
    modifier: Modifier = Modifier,
    colors: NavItemColors = BottomNavigationDefaults.colors(),
    styles: NavItemStyles = BottomNavigationDefaults.styles()
) {
    // Observing the back stack as state is what makes the selection follow navigation. Before any
    // destination is on the stack the entry is null, so currentRoute is null too.
    val currentEntry = navController.currentBackStackEntryAsState().value

    val currentDestination = currentEntry?.destination
    val currentRoute = currentDestination?.route

    NavigationBar(
        modifier = modifier,
        containerColor = colors.containerColor,
        contentColor = colors.contentColor,
        tonalElevation = BottomNavigationDefaults.defaultInset
    ) {
        bottomNavItems.forEach { item ->

            val itemRoute = item.appDestination.route

            // With exactRouteMatch set, or on these routes, only the More item shows as selected
            val hasPageDifferentRoute = exactRouteMatch ||
                currentRoute == AccountRoute.INSTANCE.route || currentRoute == StoreListRoute.INSTANCE.route

            // Outside the special cases, selection is plain equality between the item's route and
            // the current destination's route. So if two items share a route, both show as
            // selected, and a null current route selects no item with a non-null route. For
            // example, on AccountRoute with exactRouteMatch false, only the item whose route
            // equals MoreRoute's route is selected.
            val isSelected = if (hasPageDifferentRoute) {
                itemRoute == MoreRoute.INSTANCE.route
            } else {
                currentRoute == itemRoute
            }

            // The selected flag is captured here, so the icon, the label style and the bar's own
            // selected state always agree.
            NavigationBarItem(
                selected = isSelected,
                onClick = { onNavItemClick(item, navigator, onClickMore) },
                icon = {
                    Image(
                        painter = painterResource(
                            if (isSelected) item.activeIconRes else item.defaultIconRes
                        ),
                        contentDescription = null
                    )
                },
                label = {
                    Text(
                        text = item.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = if (isSelected) {
                            // The selected style comes from the styles parameter, while the label
                            // colours come from colors.itemColors below.
                            styles.selectedTextStyle
                        } else {
                            styles.unselectedTextStyle
                        },
                    )
                },
                colors = NavigationBarItemDefaults.colors(
                    selectedTextColor = colors.itemColors.selectedTextColor,
                    indicatorColor = colors.itemColors.indicatorColor,
                    unselectedIconColor = colors.itemColors.unselectedIconColor,
                    unselectedTextColor = colors.itemColors.unselectedTextColor,
                    disabledIconColor = colors.itemColors.disabledIconColor,
                    disabledTextColor = colors.itemColors.disabledTextColor
                )
            )
        }
    }
}

/**
 * Picks the action for a clicked item by comparing its destination with equality in a when. The
 * first matching branch wins, and any destination not listed is passed to the navigator unchanged.
 */
private fun onNavItemClick(
    item: AppBottomNavItem,
    navigator: (NavRoute) -> Unit,
    onClickMore: () -> Unit,
) {
    val appDestination = item.appDestination
    when (appDestination) {
        // The OrderStatusRoute branch does not forward the item's own destination. It forwards the
        // route built by OrderStatusRoute.withStatus().
        OrderStatusRoute -> {
            navigator(OrderStatusRoute.withStatus())
        }

        // The More branch never calls the navigator, so any navigation for More is up to the
        // caller's onClickMore.
        MoreRoute.INSTANCE -> {
            onClickMore()
        }

        else -> {
            navigator(appDestination)
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AppBottomNavigationPreview() {
    RensavelTheme {
        // All five preview items are copies of this one item, so they share its icon and its
        // UpRoute destination and differ only in title.
        val defaultNavItem = AppBottomNavItem(
            title = "Home",
            defaultIconRes = DrawableIds.homeIcon,
            activeIconRes = DrawableIds.homeIcon,
            appDestination = NavRoute.UpRoute()
        )
        val bottomNav = listOf(
            defaultNavItem,
            defaultNavItem
                .copy(title = stringResource(ResourceIds.secondTabTitle)),

            defaultNavItem
                .copy(title = stringResource(ResourceIds.thirdTabTitle)),

            defaultNavItem
                .copy(title = stringResource(ResourceIds.fourthTabTitle)),

            defaultNavItem
                .copy(title = stringResource(ResourceIds.fifthTabTitle)),
        )

        // The preview uses a fresh NavController and no-op callbacks, so clicking an item does
        // nothing.
        AppBottomNavigation(
            bottomNavItems = bottomNav,
            navController = rememberNavController(),
            exactRouteMatch = false,
            navigator = { },
            onClickMore = { }
        )
    }
}
