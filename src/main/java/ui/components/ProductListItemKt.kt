/*
 * Shows a full-width product card for a product model. It starts from the card's default styles
 * and overrides the title, price, tag and counter colours and text styles with theme values. The
 * counter button's container colour is chosen from the product's current price. Counter changes
 * are forwarded unchanged to the caller's onIncrement.
 */
package ui.components

import app.typography.TextStyles
import app.theme.AppTheme as AppTheme2
import app.brand.AppProductCardModel
import app.theme3.RensavelTheme
import app.ui.components.AppProductCard
import app.ui.components.ProductCardDefaults
import app.ui.components.AppCounterButtonDefaults
import app.ui.components.AppTagDefaults
import app.util.orZero
import java.math.BigDecimal

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

@Composable
fun ProductListItem(
  productCardModel: AppProductCardModel,
  onClick: () -> Unit,
  onIncrement: ((Int) -> Unit)? = null,
) {
  val productCard = ProductCardDefaults.styles()
  val theme = AppTheme2
  // copy keeps every default style field that is not named here.
  val productCardStyles = productCard.copy(
    titleColor = theme.colors.content.primary,
    oldPriceColor = theme.colors.content.secondary,
    currentPriceColor = theme.colors.content.accent,
    priceTextStyle = theme.typography.price,
    tagStyles = AppTagDefaults.styles().copy(
      textColor = theme.colors.tag.content,
      backgroundColor = theme.colors.tag.background,
    ),
    counterButtonStyle = AppCounterButtonDefaults.styles().copy(
      counterTextStyle = TextStyles.withColor(
        theme.typography.label, theme.colors.content.primary
      ),
      containerColor = if (productCardModel.currentPrice.orZero() > BigDecimal.ZERO) {
        // The BigDecimal comparison uses compareTo, so scale is ignored. For example, 0.00 is not
        // above zero and falls to the primary scheme colour, while 0.01 gets the highlight colour.
        theme.colors.content.highlight
      } else {
        theme.colors.scheme.primary
      },
    ),
    productInfoVerticalAlignment = Alignment.Top,
  )
  // onIncrement is passed as onCounterChange even when it is null, so the card receives whatever
  // the caller supplied.
  AppProductCard(
    productCardModel = productCardModel,
    onClick = onClick,
    modifier = Modifier.fillMaxWidth(),
    onCounterChange = onIncrement,
    styles = productCardStyles,
  )
}

@Preview(showBackground = true)
@Composable
private fun ProductListItemPreview(
  @PreviewParameter(PreviewSourceBase::class)
  value: PreviewSourceBase.PreviewSourceValues,
) {
  RensavelTheme {

  }
}
