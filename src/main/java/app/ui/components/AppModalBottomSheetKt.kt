/*
 * Wraps page content in a column and hosts a Material 3 modal bottom sheet whose body the page
 * supplies at runtime. The page gets setSheetContent, hideSheet and the state flag through its
 * content lambda. setSheetContent stores a composable and marks it visible, which composes
 * ModalBottomSheet. hideSheet animates the sheet away and clears visibility once it is hidden.
 * Back presses go through BackHandler and a key listener instead of the sheet's own back
 * dismissal.
 */
package app.ui.components

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onPlaced
import logging.AppLogger
import kotlinx.coroutines.launch
import app.ui.components.AppModalBottomSheetDefaults
import app.ui.components.AppModalBottomSheetDefaults.Styles

/**
 * The state flag defaults to true and is returned by sheetState's confirmValueChange, so setting
 * it false makes the sheet reject moves to new values, such as a swipe down.
 */
@Composable
fun AppModalBottomSheet(modifier: Modifier = Modifier, styles: Styles = AppModalBottomSheetDefaults.styles(), state: MutableState<Boolean> = remember { mutableStateOf(true) }, sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true) { it -> state.value }, properties: ModalBottomSheetProperties = ModalBottomSheetProperties(), onDismiss: (() -> Unit)? = null, dragHandle: (@Composable () -> Unit)? = null, content: @Composable ColumnScope.(setSheetContent: (@Composable () -> Unit) -> Unit, hideSheet: () -> Unit, state: MutableState<Boolean>) -> Unit) { Column(modifier = modifier, verticalArrangement = Arrangement.Top,
		
		horizontalAlignment = Alignment.Start) { val scope = rememberCoroutineScope()
		
		// State for sheet content management
		val sheetContentState = remember { mutableStateOf<(@Composable () -> Unit)?>(null) }
		// Only this flag decides whether ModalBottomSheet is composed; hiding leaves the last
		// stored composable in sheetContentState.
		val sheetContentVisibleState = remember { mutableStateOf(false) }
		
		// Content is stored before visibility turns true, so the sheet's first composition already
		// finds something to draw.
		val setSheetContent: (@Composable () -> Unit) -> Unit = { content ->
			setSheetContent(sheetContentState, content)
			setSheetContentVisibility(sheetContentVisibleState, true)
		}
		
		// invokeOnCompletion runs whether hide() finished or was cancelled, so the isVisible check
		// keeps the sheet composed if it is still on screen.
		val hideSheet: () -> Unit = {
			scope.launch {
				sheetState.hide()
			}
			.invokeOnCompletion {
				/** Stop showing the sheet content once the sheet is no longer visible */
				if (!sheetState.isVisible) {
					setSheetContentVisibility(sheetContentVisibleState, false)
				}
			}
		}
		
		// Back handler for dismissing sheet.
		BackHandler(enabled = sheetState.targetValue != SheetValue.Hidden) {

		    // The handler is enabled until the sheet's target is Hidden; with
		    // shouldDismissOnBackPress false, the press is consumed and nothing happens.
		    if (properties.shouldDismissOnBackPress) {
		        hideSheet()
		    }
		}
		// Modal Bottom Sheet Layer
		
		val focusRequester = remember { FocusRequester() }
		val backDispatcher = LocalOnBackPressedDispatcherOwner.current
		
		if (getSheetContentVisibility(sheetContentVisibleState)) {
			
			// Remembered inside the visible branch, so the flag starts false each time the sheet
			// enters composition. onPlaced then sets it true, which triggers the focus request
			// below.
			val focusPending = remember { mutableStateOf(false) }
			
			with(styles) {
				// The sheet calls this when it dismisses itself, for example by a swipe or a scrim
				// tap. It clears visibility before notifying the caller.
				ModalBottomSheet(onDismissRequest = {
                    setSheetContentVisibility(sheetContentVisibleState, false)
                    onDismiss?.let {
                        it()
                    }

                }, 
					
					modifier = Modifier.statusBarsPadding()
					.focusRequester(focusRequester)
					.focusable()
					.onPlaced { coordinates ->
						focusPending.value = true 
					}
					.onPreviewKeyEvent { keyEvent ->
						if (keyEvent.key == Key.Back && 
							keyEvent.type == KeyEventType.KeyUp && 
							!keyEvent.nativeKeyEvent.isCanceled) {
							// The sheet's window receives the key, so Back is forwarded to the
							// dispatcher. Only an uncancelled KeyUp counts, so one press fires
							// once. Callbacks added later take priority, so the swallowing handler
							// at the end wins when both are enabled.
							backDispatcher?.onBackPressedDispatcher?.onBackPressed()
							
							// The event is consumed even when no dispatcher owner exists.
							true
						} 
						else {
							false
						}
					}, 
				
				sheetState = sheetState,
					
				shape = shape,
				
				containerColor = containerColor,
				contentColor = contentColorFor(containerColor),
					
				tonalElevation = tonalElevation,
					
				scrimColor = scrimColor, 
				
				dragHandle = dragHandle,
					
				contentWindowInsets = contentWindowInsets,
					
				properties = ModalBottomSheetProperties(
					securePolicy = properties.securePolicy,
				
					// Back is handled by the BackHandler and the key listener instead
					shouldDismissOnBackPress = false),
				 
				content = {
					/** Sheet content currently shown to the user */
					val computedSheetContent = getSheetContent(sheetContentState)
					if (computedSheetContent != null) {
						computedSheetContent() 
					}
				})
				
				
				// Keyed on the flag's value, so focus is requested once per false-to-true change.
				LaunchedEffect(key1 = focusPending.value) {
					if (focusPending.value) {
						try {
							focusRequester.requestFocus()
						} 
						catch (e: Exception) {
							// A failed focus request is reported instead of crashing composition.
							AppLogger.report(e)
						}
					}
				}
				
			}
		}

		// Page content
		content(this, setSheetContent, { hideSheet() }, state)

		// Swallows Back presses while the sheet is visible but not dismissable
		BackHandler(enabled = sheetState.isVisible && !state.value) {
		}
	}
}

/**
 * These four helpers are plain reads and writes of MutableState. Each write recomposes the
 * readers, such as the visibility check and the sheet body.
 */
private fun setSheetContent(stateHandle: MutableState<@Composable (() -> Unit)?>, content: @Composable () -> Unit) { stateHandle.value = content

}

private fun getSheetContent(sheetContentState: MutableState<@Composable (() -> Unit)?>): @Composable (() -> Unit)? { return sheetContentState.value

}

private fun setSheetContentVisibility(isSheetContentVisibleState: MutableState<Boolean>, visible: Boolean) { isSheetContentVisibleState.value = visible

}

private fun getSheetContentVisibility(isSheetContentVisibleState: MutableState<Boolean>): Boolean { return isSheetContentVisibleState.value

}
