package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.ComposeTheme

/**
 * A highly customizable toast component.
 *
 * **Appearance Customization:**
 * - **[title]**: The main text of the toast (required).
 * - **[subtitle]**: An optional second line of text.
 * - **[icon]**: An optional icon to display on the left.
 * - **[style]**: A [AppToastDefaults.Styles] object controlling colors, shape, padding, and spacing.
 *
 * **Interaction:**
 * - **[onClick]**: If provided, the toast becomes clickable (throttled to one click per 500 ms).
 * - **[action]**: Provides a right-hand slot for custom buttons or indicators.
 * - **[extraContent]**: A flexible slot that extends *below* the toast's main content row.
 * This can be used for adding progress bars, multiple action buttons, or other complex UI
 * while preserving the toast's base layout.
 *
 * @param style The [AppToastDefaults.Styles] used to define the visual properties.
 * @param extraContent A flexible slot that extends below the main content.
 * Example: `extraContent = { LinearProgressIndicator(progress = 0.5f) }`
 */
@Composable
fun AppToast(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    icon: Painter? = null,
    onClick: (() -> Unit)? = null,
    style: AppToastDefaults.Styles = AppToastDefaults.styles(),
    action: (@Composable () -> Unit)? = null,
    extraContent: (@Composable ColumnScope.() -> Unit)? = null
) {
    // A Column so that extraContent can be added below the main content.
    Column(
        modifier = modifier
            // 背景形状和颜色
            .clip(style.backgroundShape)
            .background(style.backgroundColor)
            // 点击事件（500 ms 内的重复点击被忽略）
            .then(
                if (onClick != null) Modifier.composed {
                    // The state is remembered inside composed, so each toast keeps its own
                    // throttle. Starting at 0 lets the first click always pass.
                    val lastClickTime = remember { mutableLongStateOf(0L) }
                    clickable(enabled = true) {
                        val now = System.currentTimeMillis()
                        // Only accepted clicks update lastClickTime, so ignored taps do not extend
                        // the window. Example: taps at 1000, 1300 and 1500 ms run, are ignored
                        // (300 < 500), and run (500 ≥ 500).
                        if (now - lastClickTime.longValue >= 500L) {
                            lastClickTime.longValue = now
                            onClick.invoke()
                        }
                    }
                } else Modifier
            )
            // 内边距，作用于 Column 整体
            .padding(style.contentPadding),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // 主要内容行
        Row(
            verticalAlignment = style.verticalAlignment,
            horizontalArrangement = style.horizontalArrangement
        ) {
            icon?.let {
                Icon(
                    painter = it,
                    contentDescription = null,
                    tint = style.iconTint
                )
                // The icon gap is added only with an icon, so text starts flush when there is
                // none.
                Spacer(modifier = Modifier.size(style.iconAndTextSpacing))
            }

            // weight(1f) makes the text column take the leftover width. Long text then wraps
            // instead of pushing the action off the row's end.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = title,
                    style = style.titleTextStyle
                )

                if (subtitle != null) {
                    // The gap depends on null, not emptiness: an empty subtitle still adds the
                    // spacer and an empty line.
                    Spacer(modifier = Modifier.size(style.titleAndSubtitleSpacing))
                    Text(
                        text = subtitle,
                        style = style.subtitleTextStyle
                    )
                }
            }

            // This gap is emitted even when action is null, so the text always keeps the same
            // right margin.
            Spacer(modifier = Modifier.size(style.textAndActionSpacing))
            if (action != null) {
                action.invoke()
            }
        }

        // 在主要内容下方，添加可扩展的空间
        if (extraContent != null) {
            // Passing this gives extraContent the outer ColumnScope. It lays out below the Row and
            // inside the same padding.
            extraContent.invoke(this) // 在 ColumnScope 内部调用
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun AppToastPreview(
    @PreviewParameter(ToastPreviewProvider::class) previewData: ToastPreviewProvider.ToastPreviewData
) {
    ComposeTheme {
        previewData.preview()
    }
}
