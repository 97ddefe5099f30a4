/*
 * Builds the home screen as one vertically scrolling lazy list whose sections depend on the data
 * passed in. Every value and callback arrives through the constructor, and invoke turns it into
 * list items in a fixed order: header, categories, deals, orders, most popular, then a trailing
 * spacer. Each section renders by calling invoke on its own item object with the current
 * LazyItemScope. Scroll position lives in the caller's LazyListState, so the list keeps it across
 * recompositions.
 */
package ui.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.typography.hasItems
import app.brand.AddressTopAppBarUiModel
import app.brand.BrazeContentCardUiModel
import app.brand.CategoryUiModel
import app.home.carousel.HomeCarouselUiModel
import app.store3.DealUiModel
import app.store3.HomePopularProductUiModel
import app.store3.OrderHistoryUiModel
import app.store3.PromoSlot
import com.dalnotec.template.core.model.order.OrderTrackingStatus
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.CartDetailsModel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.isAuthenticatedAsUser
import androidx.paging.compose.LazyPagingItems as b_2

/**
 * Because this implements a composable () -> Unit, it can be passed wherever a composable lambda
 * is expected, and its constructor values are fixed for each instance.
 */
class HomeContentLazyLambda(
            private val state: LazyListState,
            private val address: AddressTopAppBarUiModel?,
            private val onAddressClick: () -> Unit,
            private val headerBanners: List<HomeCarouselUiModel>,
            private val onHeaderBannerClick: (HomeCarouselUiModel) -> Unit,
            private val headerCards: List<BrazeContentCardUiModel>,
            private val context: Context,
            private val showHeader: Boolean,
            private val onHeaderAction: (PromoSlot) -> Unit,
            private val onHeaderClick: () -> Unit,
            private val categories: List<CategoryUiModel>,
            private val onCategoryClick: (String) -> Unit,
            private val deals: List<DealUiModel>,
            private val onDealClick: (DealUiModel) -> Unit,
            private val pagingItems: b_2<OrderHistoryUiModel>,
            private val user: UserProfileModel?,
            private val authStatus: AuthStatus,
            private val onOrderClick: (String) -> Unit,
            private val onTrackOrderClick: (OrderHistoryUiModel) -> Unit,
            private val onOrderHistoryClick: (OrderTrackingStatus) -> Unit,
            private val showMostPopular: Boolean,
            private val mostPopular: List<HomePopularProductUiModel>,
            private val onMostPopularClick: (String) -> Unit,
            private val showFirstSpacer: Boolean,
            private val cartDetails: CartDetailsModel?,
            private val appBarActions: @Composable RowScope.() -> Unit,
        ): @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // Clip comes before background so the surface colour is drawn inside the rounded
            // shape; swapping them would paint square corners. RoundedCornerShape takes topStart,
            // topEnd, bottomEnd, bottomStart, so only the top corners are rounded. The height is
            // pinned to the full screen height in dp, whatever size the parent offers.
            LazyColumn(
                modifier = Modifier
                    .clip(RoundedCornerShape(AppSizes.sheetCornerRadius, AppSizes.sheetCornerRadius, 0.dp, 0.dp))
                    .background(AppTheme2.colors.surface.primary)
                    .height((LocalConfiguration.current.screenHeightDp).dp),
                state = state,
            ) {
                // Header (address)
                item {
                    // The header is always the first item; showHeader is handed on to it rather
                    // than deciding whether the item exists.
                    HomeHeaderItem(
                        address,
                        onAddressClick,
                        headerBanners,
                        onHeaderBannerClick,
                        headerCards,
                        context,
                        showHeader,
                        onHeaderAction,
                        onHeaderClick,
                        appBarActions,
                    ).invoke(this)
                }

                // Categories
                if (categories.isNotEmpty()) {
                    // The categories and deals sections add no item at all when their list is
                    // empty, so they take up no space.
                    item { CategoryListItem(categories, onCategoryClick, onHeaderClick).invoke(this) }
                }

                // Deals
                if (deals.isNotEmpty()) {
                    item { DealListItem(deals, onDealClick, context).invoke(this) }
                }

                // Orders
                // Shown only for a signed-in user session.
                val orderListItems = pagingItems.itemSnapshotList.items
                // All three checks must pass: at least one loaded order, a non-null user and a
                // status that passes isAuthenticatedAsUser.
                if (orderListItems.isNotEmpty() && user != null && authStatus.isAuthenticatedAsUser()) {
                    item {
                        OrderHistoryListItem(
                            orderListItems,
                            onOrderClick,
                            onTrackOrderClick,
                            onOrderHistoryClick
                        ).invoke(this)
                    }
                }

                // MostPopular
                if (showMostPopular && mostPopular.isNotEmpty()) {
                    // Both the showMostPopular flag and a non-empty product list are needed for
                    // this section.
                    item {
                        MostPopularListItem(mostPopular, onMostPopularClick).invoke(this)
                    }
                }

                // Trailing spacer
                when (showFirstSpacer) {
                    true -> item {
                        HomeScreenComposables.lazyItemSpacerLambda(this)
                    }
                    false -> if (!cartDetails.hasItems()) {
                        item {
                            HomeScreenComposables.lazyItemSpacerTallLambda(this)
                        }
                    }
                }
            }
        }
    }
