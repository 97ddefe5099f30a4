/*
 * Resolves the given string resource to text and displays it through SectionTitle as a lazy-list
 * item.
 */
package ui.orderdetails

import androidx.annotation.StringRes
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
internal fun LazyItemScope.SectionTitleItem(@StringRes titleRes: Int) {
    SectionTitle(
        title =
        stringResource(titleRes),
    )
}
