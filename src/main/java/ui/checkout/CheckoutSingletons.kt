/*
 * Holds three ready-made composable lambdas for checkout screens: a loading row for lazy lists, a
 * red-toned background revealed behind a row swiped for deletion, and a checkout icon. Because
 * they are vals on an object, each lambda is created once and the same instance is passed wherever
 * it is used.
 */
package ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme
import app.theme3.AppSizes
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppPrimaryCircularProgressIndicatorDefault

object CheckoutSingletons {


  /**
   * The LazyItemScope receiver means this fits an item slot of a lazy list; the spacer offsets the
   * full-width small spinner from the row above.
   */
  val itemSpinnerComposable: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(AppSizes.spacerHeight()))
    AppPrimaryCircularProgressIndicatorDefault.styles()
      .small()
      .let {indicatorStyles ->
        AppPrimaryCircularProgressIndicator(
          modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.brand().primary())
            .padding(AppTheme.dimensions.contentPadding()),
          styles = indicatorStyles,
        )
      }
  }

  /**
   * The RowScope receiver matches a row-based background slot; CenterEnd with horizontal padding
   * keeps the icon at the trailing edge.
   */
  val swipeDeleteComposable: @Composable (RowScope.() -> Unit) = {
    Box(
      modifier = Modifier
        .fillMaxSize()
        .background(AppTheme.colors.danger().background())
        .padding(horizontal = AppTheme.dimensions.horizontalPadding()),
      contentAlignment = Alignment.CenterEnd,
    ) {
      // A null description makes accessibility services skip the icon.
      Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = null,
        tint = AppTheme.colors.brand().primary(),
      )
    }
  }

  /**
   * Color.Unspecified leaves the drawable's own colors untinted.
   */
  val iconComposable: @Composable (() -> Unit) = {
    Icon(
      painter = painterResource(DrawableIds.checkoutIcon),
      contentDescription = null,
      tint = Color.Unspecified,
    )
  }
}
