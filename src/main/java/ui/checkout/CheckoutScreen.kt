/*
 * Renders one cart line as a swipe-to-delete row that fades out after a full end-to-start swipe
 * and then passes its dismiss state to the caller's callback. A reset flag puts the local quantity
 * back to the model value and, if the row is hidden, snaps the swipe back and shows it again.
 */
package ui.checkout

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeOut
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import app.store3.CartUiModel

@Composable
internal fun CartItem(
	cartLineItem: CartUiModel.LineItem,
	onRemove: () -> Unit,
	resetOnStartDownload: Boolean,
	readOnly: Boolean,
	disabledModifierIds: List<String>,
	swipeToDismissCallBack: (SwipeToDismissBoxState) -> Unit,
	onQuantityChanged: (CartUiModel.LineItem, Int) -> Unit
) {
	// Keyed on the incoming quantity, so a new model value replaces any local edit made through
	// the quantity control.
	val quantity = remember(cartLineItem.quantity) { mutableIntStateOf(cartLineItem.quantity) }
	// Keyed on the item id, so a different line in this slot starts visible.
	var isVisible by remember(cartLineItem.id) {
		mutableStateOf(true)
	}
	// True when any modifier item of this line has its id in disabledModifierIds, which switches
	// on the label.
	val isAnyDisabledModifiers = cartLineItem.modifierGroupList.flatMap { groupList ->
		groupList.modifierItemList
	}.any { disabledModifierIds.contains(it.id) }
	// Swipe threshold is 90% of the screen width
	val totalDistance = LocalConfiguration.current.screenWidthDp * LocalDensity.current.density * 0.9f
	// Accepts every change, and only an end-to-start swipe hides the row.
	val confirmValueChangeFunc: (SwipeToDismissBoxValue) -> Boolean = {
		if (it == SwipeToDismissBoxValue.EndToStart) {
			isVisible = false
		}
		true
	}
	// Ignores the given width: at 400dp and density 2.5 the swipe must pass 900px.
	val positionalThresholdLambda = { _: Float ->
		totalDistance
	}
	val dismissState = rememberSwipeToDismissBoxState(
		confirmValueChange = confirmValueChangeFunc,
		positionalThreshold = positionalThresholdLambda
	)
	// Runs each time isVisible becomes false.
	LaunchedEffect(isVisible) {
		if (!isVisible) swipeToDismissCallBack(dismissState)
	}
	LaunchedEffect(
		resetOnStartDownload,
		isVisible
	) {
		if (resetOnStartDownload) {
			quantity.intValue = cartLineItem.quantity
		}
		// Keyed on isVisible too, so a row swiped away while the flag is already true is restored
		// at once.
		if (resetOnStartDownload && isVisible.not()) {
			dismissState.reset()
			isVisible = true
		}
	}
	AnimatedVisibility(
		visible = isVisible,
		exit = fadeOut(animationSpec = spring())
	) {
		// Free items cannot be swiped away.
		SwipeToDismissBox(
			state = dismissState,
			backgroundContent = CheckoutSingletons.swipeDeleteComposable,
			modifier = Modifier,
			enableDismissFromStartToEnd = false,
			enableDismissFromEndToStart = !cartLineItem.isFree()
		) {
			CartItemContent(
				item = cartLineItem,
				onQuantityChanged = onQuantityChanged,
				onLinkClick = onRemove,
				enabled = !readOnly,
				showLabel = isAnyDisabledModifiers,
				selectedModifierIds = disabledModifierIds,
				quantityState = quantity,
				targetItem = cartLineItem
			)
		}
	}
}
