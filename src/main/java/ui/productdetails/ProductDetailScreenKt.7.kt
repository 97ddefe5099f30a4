/*
 * Renders the product detail screen by switching on the load state. Error and init/loading show a
 * plain back bar above an error placeholder or a spinner. Success shows a collapsing toolbar over
 * the product body, with a cart bar beneath it. The toolbar stacks the collapsed bar and the
 * expanded image header, and the header's alpha is read from the scaffold state's collapse
 * progress. Data and callbacks all come from the caller, and the only state kept here is the
 * toolbar's remembered scroll state.
 */
package ui.productdetails

import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.CollapsingToolbarScaffoldState as f_2
import me.onebone.toolbar.ScrollStrategy as o_2
import me.onebone.toolbar.SnapConfig as q_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.model.TimeBoundStatus
import app.ui.components.AppErrorPlaceholder
import app.ui.components.AppErrorPlaceholderDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import ui.components.AnnotatedText
import ui.components.AnnotationPart
import ui.components.VerticalButtonDialog
import ui.components.VerticalButtonDialogDefaults
import java.math.BigDecimal
import app.state3.UiState
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.theme.AppTheme
import app.theme.semiBold as emphasized
import app.theme.normal as plain
import app.theme.withColor as toStyle
import app.theme.withTextAlign as withAlign
import app.store3.ProductDetailUiModel
import app.util.orZero

/**
 * Composable view for the Product Detail screen.
 *
 * Error and Init/Loading states show the collapsed top bar with the error placeholder or a
 * progress indicator; Success shows the collapsing toolbar scaffold with the cart bottom bar.
 */
@Composable
internal fun ProductDetailScreenContent(
    state: LazyListState,
    toolbarState: f_2,
    isReadOnly: Boolean,
    uiState: UiState,
    productDetailContent: ProductDetailContent?,
    cartUiState: UiState,
    isUpdateMode: Boolean,
    totalPrice: BigDecimal,
    product: ProductDetailUiModel?,
    orderSchedule: OrderScheduleModel,
    timeBoundStatus: TimeBoundStatus,
    subtitle: String?,
    linkText: String,
    showDialog: Boolean,
    quantity: Int,
    isAddToCartEnabled: Boolean,
    onDialogDismiss: () -> Unit,
    onModifierItemSelected: (String, ProductDetailUiModel.Modifier.Item) -> Unit,
    onModifierGroupSelected: (String, List<ProductDetailUiModel.Modifier.Item>) -> Unit,
    onItemCountChanged: (Int) -> Unit,
    onBackClick: () -> Unit,
    onRetry: () -> Unit,
    onAddToCart: () -> Unit,
    onRemoveFromCart: () -> Unit,
    onChooseStore: () -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The when covers every UiState case used here, so exactly one layout is emitted per
    // recomposition; the dialog below sits outside it and can appear over any of them.
    when (uiState) {
        is UiState.Error -> {
            // Error: collapsed top bar with the error placeholder
            Column(modifier = modifier
                .background(AppTheme.colors.background.base)
                .systemBarsPadding(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // An empty title leaves only the back arrow visible, because no product name is
                // trusted before a successful load.
                CollapsedTopBar(
                    title = "", onBackClick = onBackClick, isVisible = true, color = AppTheme.colors.background.base
                )
                // Retry goes to the primary action and back navigation to the secondary one; only
                // the header and caption colours are overridden on the default styles.
                AppErrorPlaceholder(
                    onPrimaryClick = onRetry,
                    onSecondaryClick = onBackClick,
                    styles = AppErrorPlaceholderDefaults.styles().copy(
                        headerColor = AppTheme.colors.text.primary, captionColor = AppTheme.colors.text.secondary
                    )
                )
            }
        }

        // Init and Loading share one branch, so the first frame before any request looks the same
        // as an in-flight load.
        UiState.Init, UiState.Loading -> {
            // Init / Loading: collapsed top bar with a progress indicator
            Column(modifier = modifier
                .background(AppTheme.colors.background.base)
                .systemBarsPadding(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                CollapsedTopBar(
                    title = "", onBackClick = onBackClick, isVisible = true, color = AppTheme.colors.background.base
                )
                // fillMaxSize inside the Column takes the height left under the 48dp bar, which
                // centres the spinner in the remaining area.
                AppPrimaryCircularProgressIndicator(modifier = Modifier.fillMaxSize())
            }
        }

        // Success: CollapsingToolbarScaffold
        UiState.Success -> {
            // Unlike the other branches, this Column has no systemBarsPadding, so the image header
            // can reach the top edge.
            Column(modifier = modifier.background(AppTheme.colors.background.base), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {


                // weight(1f) gives the scaffold all the height not used by the cart bar, which
                // keeps the bar pinned at the bottom. The fifth argument is true only when the
                // product has a non-empty modifiers list, and false when the product or its list
                // is null or empty. The toolbar gets its own vertical scroll state, so a header
                // taller than the space it is given can still be scrolled.
                CollapsingToolbarScaffold(
                    Modifier.weight(1f),
                    toolbarState,
                    o_2.ExitUntilCollapsed,
                    q_2(),
                    product?.modifiers?.isNotEmpty() == true,
                    toolbarModifier = Modifier.verticalScroll(rememberScrollState()),
                    toolbar = {
                        // Collapsed state, always rendered
                        showCollapsedTopBar(
                            title = product?.productName ?: "",
                            onBackClick = onBackClick,
                            isVisible = true,
                            color = AppTheme.colors.background.base
                        )
                        // Expanded content; alpha follows the toolbar's collapse progress so it fades as you scroll
                        showExpandedTopBar(
                            images = product?.imageUrls ?: emptyList(),
                            productName = product?.productName ?: "",
                            description = product?.productDescription ?: "",
                            subtitle = subtitle.orEmpty(),
                            orderSchedule = orderSchedule,
                            timeBoundStatus = timeBoundStatus,
                            price = product?.productPrice.orZero(),
                            tag = product?.tag ?: "",
                            isAvailable = isReadOnly,
                            onBackClick = onBackClick,
                            onShare = onRefresh,
                            modifier = Modifier.graphicsLayer {
                                // Reading progress inside the graphicsLayer block changes only the
                                // layer alpha, not the composition. For example, a progress of 0.5
                                // draws the header, including its own background, at half opacity.
                                alpha = toolbarState.toolbarState.progress
                            }
                        )
                    },
                    body = {
                        CompositionLocalProvider(LocalOverscrollFactory provides null) {
                            // ProductListContent is built with this Column's scope and returns a
                            // value that is invoked at once with (). The caller's LazyListState is
                            // passed through, so scroll position survives recomposition. Modifier
                            // item and group callbacks are wired to the increment and decrement
                            // slots.
                            Column {
                                // The overscroll factory is set to null around this call, which
                                // removes the overscroll effect inside the body only.
                                ProductListContent(
                                    scope = this,
                                    content = productDetailContent,
                                    product = product,
                                    isReadOnly = isReadOnly,
                                    status = timeBoundStatus,
                                    onIncrement = onModifierItemSelected,
                                    onDecrement = onModifierGroupSelected,
                                    state = state
                                )()
                            }
                        }
                    }
                )

                // Callbacks are mapped onto bar roles. isUpdateMode is inverted into add mode,
                // isReadOnly selects the single-action layout, and that single action opens store
                // selection. The primary action removes from the cart, and the CTA adds to it,
                // only while isAddToCartEnabled is true.
                ModifyCartBottomBar(
                    uiState = cartUiState,
                    isSingleAction = isReadOnly,
                    isAddMode = !isUpdateMode,
                    quantity = quantity,
                    totalPrice = totalPrice,
                    isCta3Enabled = isAddToCartEnabled,
                    onCta3Click = onAddToCart,
                    onPrimaryActionClick = onRemoveFromCart,
                    onPrimaryActionSingleClick = onChooseStore,
                    onQuantityChanged = onItemCountChanged,
                )
            }
        }
    }

    // The dialog depends only on showDialog, so it can show over the error or loading layout too.
    if (showDialog) {
        // Closing the dialog and pressing its only button both call onDialogDismiss, so the caller
        // has one place to clear showDialog.
        VerticalButtonDialog(
            title = stringResource(ResourceIds.dialogTitle),
            primaryButtonText = stringResource(ResourceIds.dialogButtonLabel),
            onClose = onDialogDismiss,
            primaryButtonOnClick = onDialogDismiss,
            content = {
                // Message with the link text highlighted
                AnnotatedText(
                    stringResource(ResourceIds.dialogMessage, linkText),
                    AppTheme.typography.body.plain().toStyle(AppTheme.colors.text.secondary)
                        .withAlign(TextAlign.Center),
                    listOf(AnnotationPart(linkText)),
                    AppTheme.typography.body.emphasized().toStyle(AppTheme.colors.text.secondary).toSpanStyle()
                )
            },
            styles = VerticalButtonDialogDefaults.styles().copy(
                closeIcon = DrawableIds.closeIcon
            )
        )
    }
}


/**
 * Collapsed top bar shown in the toolbar;
 * renders regardless of toolbar scroll fraction.
 */
@Composable
private fun showCollapsedTopBar(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    color: Color
) {
    // When isVisible is false, this still emits an empty Column, because CollapsedTopBar itself
    // returns without drawing anything.
    Column(verticalArrangement = Arrangement.Top) {
        if (isVisible) {
            // The modifier, isVisible and color arguments follow named ones but sit in their
            // declared positions, so they bind to the matching parameters.
            CollapsedTopBar(
                title = title, onBackClick = onBackClick, modifier, isVisible, color
            )
        }
    }
}

/**
 * Draws a fixed 48dp bar with a tappable back arrow and a one-line title; it is shared by the
 * error, loading and collapsed-toolbar states.
 */
@Composable
private fun CollapsedTopBar(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    color: Color
) {
    // The early return emits no layout at all, so a hidden bar takes up no height.
    if (!isVisible) return

    // zIndex(1f) draws this bar above its siblings in the same parent, which keeps it over the
    // expanded header that follows in the toolbar.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.base)
            .zIndex(1f),
    ) {
        // The outer Column always paints the base background, while this Row paints the passed
        // color. A height of 48dp minus 12dp of vertical padding on each side leaves exactly 24dp,
        // which matches the arrow's size.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(color)
                .padding(vertical = 12.dp, horizontal = 16.dp)
        ) {
            // Only the 24dp image is clickable, so taps on the padding around it do not trigger
            // back navigation.
            Image(
                painter = painterResource(DrawableIds.backArrow),
                contentDescription = "Back Arrow",
                modifier = Modifier
                    .size(24.dp)
                    .clickable { onBackClick() },
            )
            // weight(1f) lets the title take all width after the arrow. The 24dp horizontal
            // padding spaces it from the arrow and the end edge, and long names end in an ellipsis
            // on a single line.
            Text(
                text = title,
                style = AppTheme.typography.body.toStyle(
                    color = AppTheme.colors.text.primary
                ),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 24.dp)
            )
        }
    }
}

/**
 * Expanded top bar.
 * The outer [modifier] applies a [Modifier.graphicsLayer] alpha from the toolbar's collapse progress
 * so it fades out as the user scrolls up.
 */
@Composable
private fun showExpandedTopBar(
    images: List<String>,
    productName: String,
    description: String,
    subtitle: String,
    orderSchedule: OrderScheduleModel,
    timeBoundStatus: TimeBoundStatus,
    price: BigDecimal,
    tag: String,
    isAvailable: Boolean,
    onBackClick: () -> Unit,
    onShare: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier, carrying the alpha layer, is applied before the background, so the
    // background fades together with the content.
    Column(modifier = modifier.background(AppTheme.colors.background.base)) {
        // The Box height wraps its content, so the pager's fillMaxSize fills the width and takes
        // its height from the Box.
        Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {

            // The pager is the first child of the Box, so the buttons and name overlay declared
            // after it are drawn on top of the images.
            ProductImageBannerPager(
                images = images,
                modifier = Modifier.fillMaxSize()
            )

            // The overlay buttons appear only when isAvailable is true; the screen passes
            // isReadOnly into it.
            if (isAvailable) {
                // SpaceBetween pushes the back button to the start and the share button to the end
                // of the 8dp-padded row.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The container uses the base background at 0.85 alpha, so the button stays
                    // readable over any image.
                    IconButton(
                        onClick = { onBackClick() },
                        colors = IconButtonDefaults.iconButtonColors(containerColor = AppTheme.colors.background.base.copy(alpha = 0.85f)),
                        modifier = Modifier
                            .size(48.dp)
                            .padding(8.dp)
                    ) {
                        // A null content description leaves the icon unannounced to accessibility
                        // services.
                        Icon(
                            painter = painterResource(DrawableIds.backButton),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = AppTheme.colors.text.primary
                        )
                    }
                    // The share tap calls onShare, and the screen passes onRefresh as onShare.
                    IconButton(
                        onClick = { onShare() },
                        colors = IconButtonDefaults.iconButtonColors(containerColor = AppTheme.colors.background.base.copy(alpha = 0.85f)),
                        modifier = Modifier
                            .size(48.dp)
                            .padding(8.dp)
                    ) {
                        // Tinted with the primary text colour to match the back icon.
                        Icon(
                            painter = painterResource(DrawableIds.shareButton),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = AppTheme.colors.text.primary
                        )
                    }
                }
            }

            // The name overlay is skipped for an empty name, which is also what a null product
            // yields from the caller's fallbacks.
            if (productName.isNotEmpty()) {
                // The gradient runs from transparent at the top to black at 0.5 alpha at the
                // bottom edge of the image. The padding is 16dp on every side plus a further 24dp
                // at the end, giving a 40dp end inset against 16dp at the start.
                Column(modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .background(
                        androidx.compose.ui.graphics.Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.5f)
                            )
                        )
                    )
                    .fillMaxWidth()
                    .padding(16.dp)
                    .padding(end = 24.dp)) {
                    // The headline style is recoloured with the primary text colour and keeps its
                    // own weight.
                    Text(
                        text = productName,
                        style = AppTheme.typography.headline.toStyle(
                            color = AppTheme.colors.text.primary
                        )
                    )

                    // The description is limited to two lines with an ellipsis, and its weight is
                    // forced to Normal over whatever the body style sets.
                    Text(
                        text = description,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        style = AppTheme.typography.body.toStyle(
                            color = AppTheme.colors.text.secondary,
                        ).copy(
                            fontWeight = FontWeight.Normal
                        ),
                        modifier = Modifier.padding(top = 8.dp)
                    )
                }
            }
        }
        // Content below the image gets a 16dp horizontal inset that the full-bleed header above
        // does not use.
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // The Row holds a single child given weight(1f), so the price and tag span the full
            // inset width.
            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)) {
                // The price arrives here after the caller applied orZero, so a missing product
                // shows a zero value rather than nothing.
                PriceWithTag(
                    price = price,
                    tag = tag,
                    modifier = Modifier.weight(1f)
                )
            }

            // The timer's expiry callback is onShare, which the screen supplies as onRefresh, so
            // an elapsed time bound triggers the same refresh as the share button.
            StoreAvailabilityTimerView(
                orderSchedule = orderSchedule,
                status = timeBoundStatus,
                modifier = Modifier.padding(start = 8.dp),
                subtitles = subtitle,
                onTimeBoundExpired = onShare
            )


        }
    }
}
