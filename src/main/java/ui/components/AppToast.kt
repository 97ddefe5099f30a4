package ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import kotlinx.coroutines.delay
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme.withColor

private const val TOAST_DISMISSAL_DURATION: Int = 5000 // milliseconds

/**
 * Toast is a small floating box that can display text and annotations inside.
 * It has rounded corners and no actionable button.
 *
 * It auto-dismisses once TOAST_DISMISSAL_DURATION has passed while it is visible.
 *
 * @param state the state of the toast containing its visibility and message.
 * @param modifier optional modifier to be passed to the composable.
 */
@Composable
fun AppToast(state: TimedMessageState, modifier: Modifier = Modifier) {
    // Keyed on isVisible, so the effect restarts on every visibility change. Cancelling it during
    // the delay throws, so that pending dismiss never runs.
    LaunchedEffect(state.isVisible) {
        when {
            // Checked first, so a toast whose full duration has already passed is dismissed
            // without waiting.
            state.hasElapsed(TOAST_DISMISSAL_DURATION.toLong()) -> state.dismiss()
            // Waits only for the time left, for example 3000 ms when 2000 of the 5000 ms have
            // passed.
            state.isVisible ->
                delay(state.remainingMillis(TOAST_DISMISSAL_DURATION.toLong()))
                    .also { state.dismiss() }
        }
    }

    AnimatedVisibility(
        visible = state.isVisible,
        modifier = modifier.fillMaxWidth(),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        val message = state.message
        val annotatedMessages = state.annotatedMessages

        val textStyle = AppTheme2.typography.body.withColor(AppTheme2.colors.neutral.text)
        val linkStyle = textStyle.copy(textDecoration = TextDecoration.Underline).toSpanStyle()

        AnnotatedText(
            text = message,
            textStyle = textStyle,
            annotationParts = annotatedMessages,
            annotationSpanStyle = linkStyle,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme2.dimensions.toastHorizontalPadding,
                        end = AppTheme2.dimensions.toastHorizontalPadding,
                        bottom = AppTheme2.dimensions.toastVerticalPadding,
                    )
                    .background(
                        AppTheme2.colors.toast.background,
                        shape = RoundedCornerShape(AppSizes.cornerRadius),
                    )
                    .padding(
                        horizontal = AppTheme2.dimensions.textHorizontalPadding,
                        vertical = AppTheme2.dimensions.toastVerticalPadding,
                    ),
        )
    }
}
