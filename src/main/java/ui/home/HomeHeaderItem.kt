/*
 * Builds the top of the home list as one vertical column: an address app bar, then an optional
 * carousel, promo pager and game banner, then an order-now banner. Every model, flag and callback
 * comes in through the constructor. invoke only reads them and forwards the callbacks to the child
 * composables. The order of children in the Column sets their order on screen.
 */
package ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.store3.PromoSlot
import app.theme.AppTheme
import app.ui.contentcard.BrazeContentCardPager
import app.util.openUrl
import app.brand.AddressTopAppBarUiModel
import app.brand.BrazeContentCardUiModel
import app.home.carousel.HomeCarouselUiModel
import ui.components.AddressTopAppBar
import ui.components.AddressTopAppBarDefaults

/**
 * The two lists and showGameBanner decide which optional sections appear. The context is kept only
 * so promo card clicks can open their URLs.
 */
internal class HomeHeaderItem(
    private val addressUiModel: AddressTopAppBarUiModel?,
    private val onAddressClick: () -> Unit,
    private val contentCards: kotlin.collections.List<HomeCarouselUiModel>,
    private val onCarouselClick: (HomeCarouselUiModel) -> kotlin.Unit,
    private val promoItems: kotlin.collections.List<BrazeContentCardUiModel>,
    private val context: android.content.Context,
    private val showGameBanner: Boolean,
    private val onGameBannerClickHandler: (PromoSlot) -> kotlin.Unit,
    private val onOrderNowClick: () -> kotlin.Unit,
    private val appBarActions: @Composable RowScope.() -> Unit,
) {
    /**
     * The LazyItemScope argument is not used.
     */
    @Composable
    fun invoke(p0: LazyItemScope) {
            // Each child is placed below the one before it, aligned to the start edge.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null addressUiModel turns all three texts into empty strings instead of hiding
                // the bar, so the app bar is always drawn.
                val appBarTitle = addressUiModel?.title ?: ""
                // The model's header, not its title, becomes the bar's addressPrefix.
                val appBarSubtitle = addressUiModel?.header ?: ""
                val address = addressUiModel?.address ?: ""
                // Only the padding of the default styles is replaced. The start, end and bottom
                // padding use screenPadding, and the top uses appBarTopPadding.
                val styles = AddressTopAppBarDefaults.styles()
                AddressTopAppBar(
                    addressPrefix = appBarSubtitle,
                    address = address,
                    onClickAddress = onAddressClick,
                    title = appBarTitle,
                    styles = styles.copy(
                        padding = PaddingValues(
                            start = AppTheme.dimensions.screenPadding,
                            top = AppTheme.dimensions.appBarTopPadding,
                            end = AppTheme.dimensions.screenPadding,
                            bottom = AppTheme.dimensions.screenPadding,
                        )
                    ),
                    leadingIcon = HomeScreenComposables.topAppBarAddressLambda,
                    trailingIcon = appBarActions,
                )

                // An empty carousel list draws nothing here, not even a placeholder.
                if (contentCards.isNotEmpty()) {
                    WhatsNewCarousel(
                        items = contentCards,
                        onItemClick = onCarouselClick,
                    )
                }

                if (promoItems.isNotEmpty()) {
                    // A card click hands its URL to openUrl on the context captured at
                    // construction.
                    BrazeContentCardPager(
                        contentCards = promoItems,
                        onClick = { url -> context.openUrl(url) },
                        modifier =
                            Modifier.padding(top = AppTheme.dimensions.sectionSpacing),
                    )
                }
                // The banner depends only on this flag, not on any of the lists.
                if (showGameBanner) {
                    // Every click reports the game banner slot, so the handler never sees another
                    // slot from here.
                    val onGameBannerClick = {
                        onGameBannerClickHandler(PromoSlot.Banner)
                    }
                    GameBanner(
                        onClickStartGame = onGameBannerClick,
                    )
                }
                // This banner has no condition, so it is always the last child of the header.
                OrderNowBanner(
                    onOrderNow = onOrderNowClick,
                )
            }
        }
}
