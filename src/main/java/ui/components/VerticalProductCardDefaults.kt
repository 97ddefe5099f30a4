/*
 * Holds the default look of a vertical product card. Colors bundles the title, current price, old
 * price and add-to-cart button colours. Styles pairs those colours with a shape and text styles
 * for the title and price. styles() builds the whole bundle from AppTheme and gets its colours
 * from themeColors().
 */
package ui.components

import app.theme.AppTheme
import app.typography.TextStyles.title as Title
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle

object VerticalProductCardDefaults {
	data class Colors(
		val titleColor: Color,
		val currentPriceColor: Color,
		val oldPriceColor: Color,
		val addToCartButtonBackgroundColor: Color,
		val addToCartButtonColor: Color
	)

	data class Styles(
		val colors: Colors,
		val shape: Shape,
		val titleTextStyle: TextStyle,
		val priceTextStyle: TextStyle
	)

	/**
	 * The price style is Title3 passed through Title rather than the raw typography entry.
	 */
	@Composable
	fun styles(): Styles = Styles(
		colors = themeColors(),
		shape = AppTheme.shapes.material.medium,
		titleTextStyle = AppTheme.typography.Subtitle2,
		priceTextStyle = Title(AppTheme.typography.Title3)
	)

	@Composable
	fun themeColors(): Colors = Colors(
		titleColor = AppTheme.colors.text.High_Emphasis,
		currentPriceColor = AppTheme.colors.text.High_Emphasis,
		oldPriceColor = AppTheme.colors.text.Medium_Emphasis,
		addToCartButtonBackgroundColor = AppTheme.colors.icon.primary,
		addToCartButtonColor = AppTheme.colors.icon.surface
	)
}
