/*
 * Draws an icon button that calls onClose, using the shared close icon composable from
 * SeniorCitizenPwdCardSingletons as its content.
 */
package ui.seniorcitizenpwdcard

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

@Composable
fun CloseButtonContent(
    onClose: () -> Unit
) {
    val closeButtonIconParamsCompose = SeniorCitizenPwdCardSingletons.closeIconProvider

    IconButton(
        onClick = onClose,
        content = closeButtonIconParamsCompose,
    )
}
