/*
 * Renders one menu category as a column holding its name, a notice when it has no products, and,
 * when its uiState is UiState.Error, an error sentence that ends in a tappable retry link. The
 * products themselves are not drawn here, and the list is only checked for emptiness. Loading
 * belongs to the caller: the retry link passes the same MenuUiModel back through
 * onLoadCategoryProducts, and the category's new uiState and products must come back in as a fresh
 * argument.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import app.resources.R
import app.theme.AppTheme
import app.cart2.MenuUiModel
import app.state3.UiState
import app.theme3.RensavelTheme
import app.theme.semiBold as emphasized
import app.theme.normal as regular
import app.theme.withColor
import java.math.BigDecimal

/**
 * Stateless: the output depends only on menuSection and the theme, and the only event it raises is
 * the retry tap, which passes menuSection back unchanged.
 */
@Composable
fun MenuCategoryItem(
    menuSection: MenuUiModel,
    onLoadCategoryProducts: (MenuUiModel) -> Unit
) {
    val dimensions = AppTheme.dimensions
    val typography = AppTheme.typography

    // The top padding uses the small spacing and the other three sides use the large one, so the
    // category name sits closer to whatever is above it.
    Column(
        modifier = Modifier
            .padding(
                start = dimensions.spacingLarge,
                top = dimensions.spacingSmall,
                end = dimensions.spacingLarge,
                bottom = dimensions.spacingLarge,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = menuSection.categoryName,
            style = typography.title.emphasized()
        )

        // This check does not look at uiState, so an Error state with an empty list shows both the
        // empty notice and the retry sentence, one under the other.
        if (menuSection.products.isEmpty()) {
            Text(
                text = stringResource(
                    R.string.menu_category_empty
                ),
                modifier = Modifier.padding(
                    top = dimensions.spacingMedium
                ),
                style = typography.body.regular().withColor(AppTheme.colors.neutral.main)
            )
        }

        // Only Error adds content here. Any other state, such as the preview's Success, leaves
        // just the title and the empty notice when the list is empty.
        when (menuSection.uiState) {
            is UiState.Error -> {
                // buildAnnotatedString is inline, so the stringResource calls inside it run as
                // part of this composition.
                val annotatedString = buildAnnotatedString {
                    append(stringResource(R.string.menu_category_load_error))
                    append(" ")
                    // The same localized string is both the link's tag and its visible text, so
                    // the clickable span covers exactly the text appended inside withLink. Only
                    // the primary color and the link typography's fontStyle are copied into the
                    // span, and other link style properties such as weight are not applied.
                    val retryText = stringResource(R.string.retry)
                    // Tapping the link reloads this category's products
                    withLink(
                        LinkAnnotation.Clickable(
                            retryText,
                            styles = TextLinkStyles(
                                style = SpanStyle(
                                    color = AppTheme.colors.primary.main,
                                    fontStyle = AppTheme.typography.link.regular().fontStyle
                                )
                            ),
                            linkInteractionListener = {
                                onLoadCategoryProducts(menuSection)
                            }
                        )
                    ) {
                        append(retryText)
                    }
                }
                // The whole sentence, link included, gets the neutral body style, and the link's
                // span style then overrides the color, and the font style when one is set, for the
                // retry part only.
                Text(
                    text = annotatedString,
                    modifier = Modifier.padding(
                        top = dimensions.spacingMedium
                    ),
                    style = AppTheme.typography.body.regular()
                        .withColor(AppTheme.colors.neutral.main)
                )
            }

            else -> {}
        }
    }
}

/**
 * With two products and UiState.Success, the preview shows only the title, and both the empty
 * notice and the retry sentence stay hidden.
 */
@Preview(showBackground = true)
@Composable
private fun MenuCategoryItemPreview() {
    RensavelTheme {
        MenuCategoryItem(
            menuSection = MenuUiModel(
                categoryId = "1",
                categoryName = "🔥 Popular Items",
                categorySlug = "slug",
                productCount = 2,
                products = listOf(
                    MenuUiModel.ProductState.Store(
                        id = "id",
                        baseVariantId = "baseVariantId",
                        categoryList = emptyList(),
                        displayOrder = 0,
                        title = "Spicy Chicken Burger",
                        description = "Sweet chili glaze, crispy caramel onions, green onions.",
                        properties = emptyList(),
                        currentPrice = BigDecimal(17.95),
                        originalPrice = BigDecimal(17.95),
                        isAvailable = true,
                        isCustomizable = true,
                        imageUrls = emptyList(),
                        quantity = 0,
                        tag = null
                    ),
                    MenuUiModel.ProductState.Store(
                        id = "id",
                        baseVariantId = "baseVariantId",
                        categoryList = emptyList(),
                        displayOrder = 0,
                        title = "Spicy Chicken Burger",
                        description = "Sweet chili glaze, crispy caramel onions, green onions.",
                        properties = emptyList(),
                        currentPrice = BigDecimal(17.95),
                        originalPrice = BigDecimal(17.95),
                        isAvailable = true,
                        isCustomizable = false,
                        imageUrls = emptyList(),
                        quantity = 0,
                        tag = null
                    )
                ),
                uiState = UiState.Success
            ),
            onLoadCategoryProducts = {}
        )
    }
}
