/*
 * Draws a bordered order summary card whose details section opens and closes on tap. The header
 * always shows the total item quantity, the payment method title and the formatted total. Tapping
 * the link button first animates a chevron, and only when that finishes does it flip `isExpanded`,
 * which reveals the items, the order note, payment details chosen by `paymentInfoUiState`, an
 * optional request row and a cancel button. The cancel button needs two things at once: a locally
 * remembered flag that a lifecycle effect sets from the brand's cancel window, and the parent's
 * `showCancelOrder`.
 */
package ordertracking.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.brand.LocalBrandConfig
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.components.AppPrimaryCircularProgressIndicatorDefault
import app.ui.components.LinkButton
import app.ui.components.PrimaryButton
import app.theme.AppTheme
import kotlinx.coroutines.launch
import app.dispatch.RepeatOnLifecycleEffect
import app.store3.OrderTrackingUiModel
import app.store3.PaymentInfoUiModel
import app.store3.titleRes
import app.store3.toPaymentDetails
import ui.components.OrderItem
import ui.components.PaymentDetails
import app.resources.R
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import app.state3.UiState
import util.StringUtils

/**
 * @param paymentInfoUiState follows the payment info request and only decides whether nothing, a loading
 * indicator or the payment details are shown.
 * @param showCancelOrder lets the parent decide whether the cancel button may be shown.
 */
@Composable
fun OrderSummary(
  paymentInfoUiState: UiState,
  orderTrackingUiModel: OrderTrackingUiModel,
  paymentInfo: PaymentInfoUiModel?,
  showCancelOrder: Boolean,
  onClickCancelOrder: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Supplies `orders.cancelableAfterMinutes`, the only brand setting read here, for the cancel
  // check.
  val brandConfig = LocalBrandConfig.current
  // Starts collapsed and is flipped only after the chevron animation completes, never directly by
  // the tap.
  var isExpanded by remember { mutableStateOf(false) }
  // Chevron angle in degrees, 0 when collapsed and 180 when expanded; its target is always derived
  // from `isExpanded`, which keeps the two in step.
  val chevronRotation = remember { Animatable(0f) }
  // Starts false, so the cancel button stays hidden until the effect below has evaluated the order
  // at least once.
  var isCancelOrderEnabled by remember { mutableStateOf(false) }
  val coroutineScope = rememberCoroutineScope()

  // Stores `isAcceptedOverdue` for the brand's minute window in state; the effect is keyed on
  // `orderTrackingUiModel`.
  RepeatOnLifecycleEffect(key = orderTrackingUiModel) {
    isCancelOrderEnabled = orderTrackingUiModel.isAcceptedOverdue(minutes = brandConfig.orders.cancelableAfterMinutes)
  }

  // Shared by the header quantity and the expanded item list.
  val items = orderTrackingUiModel.orderDetailsUiModel.items

  // The top padding sits outside the border and the vertical padding inside it, so spacing above
  // the card is separate from the content inset.
  Column(
    modifier = modifier
      .padding(top = AppTheme.dimensions.m)
      .border(
        width = 1.dp,
        color = AppTheme.colors.base.border,
        shape = AppTheme.shapes.material.medium,
      )
      .padding(vertical = AppTheme.dimensions.m)
      .fillMaxWidth(),
  ) {
    Text(
      text = stringResource(R.string.order_summary_title),
      style = AppTheme.typography.body.bold().withColor(AppTheme.colors.base.text),
      modifier = Modifier.padding(horizontal = AppTheme.dimensions.l),
    )
    Row(
      modifier = Modifier.padding(
        top = AppTheme.dimensions.s,
        start = AppTheme.dimensions.l,
        end = AppTheme.dimensions.l,
      ),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Sums unit quantities, not line count: lines with quantities 2 and 3 give 5 and the plural
      // form for 5; an empty list gives 0.
      val quantity = items.sumOf { it.quantity }
      Text(
        text = pluralStringResource(R.plurals.order_summary_items, quantity, quantity),
        style = AppTheme.typography.body.regular().withColor(AppTheme.colors.base.text),
      )
      Text(
        text = "·",
        style = AppTheme.typography.body.regular().withColor(AppTheme.colors.base.text),
        modifier = Modifier.padding(horizontal = AppTheme.dimensions.s),
      )
      // Falls back to an empty string when `paymentInfo` is null or the method has no title
      // resource; `weight(1f)` gives this text the leftover width and ellipsizes it, so the total
      // beside it is not squeezed.
      Text(
        text = paymentInfo?.paymentMethod?.titleRes()?.let { stringResource(it) } ?: "",
        style = AppTheme.typography.body.regular().withColor(AppTheme.colors.base.text),
        modifier = Modifier.weight(1f),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
      )
      Text(
        text = orderTrackingUiModel.orderDetailsUiModel.formattedTotal,
        style = AppTheme.typography.title.bold().withColor(AppTheme.colors.base.text),
      )
    }
    HorizontalDivider(
      color = AppTheme.colors.base.divider,
      modifier = Modifier.padding(top = AppTheme.dimensions.l),
    )
    LinkButton(
      text = stringResource(R.string.order_summary_view_details),
      buttonStyle = AppTheme.styles.linkButton.regular,
      modifier = Modifier
        .padding(
          top = AppTheme.dimensions.xs,
          start = AppTheme.dimensions.xs,
          end = AppTheme.dimensions.xs,
        )
        .fillMaxWidth(),
      onClick = {
        // The chevron turns first, the details open or close once it has finished
        coroutineScope.launch {
          // The target is read before the flip: collapsed goes to 180, expanded goes to 0, over
          // 100 ms linear. A second tap mid-animation starts a new `animateTo`, which interrupts
          // the first one, so the first coroutine never reaches the flip and only one toggle
          // happens.
          chevronRotation.animateTo(
            targetValue = if (isExpanded) 0f else 180f,
            animationSpec = tween(durationMillis = 100, easing = LinearEasing),
          )
          // Runs only when `animateTo` returns normally, which is what ties the content change to
          // the end of the rotation.
          isExpanded = !isExpanded
        }
      },
      trailingIcon = {
        Icon(
          painter = painterResource(R.drawable.ic_expand_chevron),
          contentDescription = null,
          modifier = Modifier.rotate(chevronRotation.value),
        )
      },
    )

    // Everything below is composed only while expanded; collapsing removes it from composition.
    if (isExpanded) {
      HorizontalDivider(
        color = AppTheme.colors.base.divider,
        modifier = Modifier.padding(top = AppTheme.dimensions.s),
      )
      // Each item gets the same top and side inset, one `OrderItem` per entry in `items`.
      items.forEach {
        OrderItem(
          it,
          Modifier.padding(
            top = AppTheme.dimensions.xs,
            start = AppTheme.dimensions.l,
            end = AppTheme.dimensions.l,
          ),
        )
      }
      val orderNote = orderTrackingUiModel.orderDetailsUiModel.orderNote
      // The null check also smart-casts `orderNote` for the `Text` below; both the heading and the
      // note appear only when `StringUtils.hasText` accepts it.
      if (orderNote != null && StringUtils.hasText(orderNote)) {
        Text(
          text = stringResource(R.string.order_summary_instructions),
          style = AppTheme.typography.label.bold().withColor(AppTheme.colors.base.text),
          modifier = Modifier.padding(
            top = AppTheme.dimensions.l,
            start = AppTheme.dimensions.l,
            end = AppTheme.dimensions.l,
          ),
        )
        Text(
          text = orderNote,
          style = AppTheme.typography.body.regular().withColor(AppTheme.colors.base.textSecondary),
          modifier = Modifier.padding(
            top = AppTheme.dimensions.xxs,
            start = AppTheme.dimensions.l,
            end = AppTheme.dimensions.l,
          ),
        )
      }

      // `Init` and `Error` render nothing, `Loading` renders a small spinner and `Success` renders
      // the details; the divider after them exists only in the `Success` branch.
      when (paymentInfoUiState) {
        UiState.Init, is UiState.Error -> Unit

        UiState.Loading -> {
          AppPrimaryCircularProgressIndicator(
            styles = AppPrimaryCircularProgressIndicatorDefault.styles().small(),
            modifier = Modifier
              .fillMaxWidth()
              .padding(AppTheme.dimensions.l),
          )
        }

        UiState.Success -> {
          // The delivery fee row depends on `isDelivery`. `paymentInfo` is passed as it is and may
          // still be null here.
          PaymentDetails(
            paymentDetailsUiModel = orderTrackingUiModel.orderDetailsUiModel.toPaymentDetails(),
            showDeliveryFee = orderTrackingUiModel.isDelivery,
            paymentInfo = paymentInfo,
            modifier = Modifier.padding(
              top = AppTheme.dimensions.l,
              start = AppTheme.dimensions.l,
              end = AppTheme.dimensions.l,
            ),
          )
          HorizontalDivider(
            color = AppTheme.colors.base.divider,
            modifier = Modifier.padding(AppTheme.dimensions.l),
          )
        }
      }

      // Passes the possibly null `optionalRequest` to `StringUtils.hasText`; the `?: ""` further
      // down only satisfies `Text`'s non-null parameter.
      if (orderTrackingUiModel.orderDetailsUiModel.optionalRequest.let(StringUtils::hasText)) {
        Row(
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.CenterVertically,
          modifier = Modifier
            .padding(
              top = AppTheme.dimensions.xxs,
              bottom = AppTheme.dimensions.m,
              start = AppTheme.dimensions.l,
              end = AppTheme.dimensions.l,
            )
            .fillMaxWidth(),
        ) {
          Text(
            text = stringResource(R.string.order_details_optional_account_data),
            style = AppTheme.typography.label.bold().withColor(AppTheme.colors.base.text),
          )
          Text(
            text = orderTrackingUiModel.orderDetailsUiModel.optionalRequest ?: "",
            style = AppTheme.typography.body.regular().withColor(AppTheme.colors.base.textSecondary),
          )
        }
      }
      // Both the time-based flag from the effect and the parent's permission must be true for the
      // button to appear.
      if (isCancelOrderEnabled && showCancelOrder) {
        // Given an outlined look with a primary-background container and a border using the
        // default outlined button width; `navigationBarsPadding` is applied before the inner
        // padding.
        PrimaryButton(
          text = stringResource(R.string.order_details_cancel_order),
          onClick = onClickCancelOrder,
          buttonStyle = AppTheme.styles.button.primary,
          colors = ButtonDefaults.buttonColors(
            containerColor = AppTheme.colors.background.primary,
            contentColor = AppTheme.colors.base.text,
          ),
          border = BorderStroke(
            ButtonDefaults.outlinedButtonBorder().width,
            AppTheme.colors.base.outline,
          ),
          modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(
              top = AppTheme.dimensions.l,
              start = AppTheme.dimensions.l,
              end = AppTheme.dimensions.l,
            ),
        )
      }
    }
  }
}

/**
 * The theme wrapper has empty content, so this preview renders no `OrderSummary`.
 */
@Preview(showBackground = true)
@Composable
private fun OrderSummaryPreview() {
  RensavelTheme {
  }
}
