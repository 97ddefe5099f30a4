/*
 * Lays out an order's header row: the order code in a bold primary-colored label, followed at the
 * end by a status tag when the order has a status. The row fills the width, sits below section
 * spacing, keeps its children top-aligned and separates them by itemSpacing.
 */
package ui.orderdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.store3.OrderDetailsUiModel
import app.resources.R
import app.theme.AppTheme
import app.theme.bold
import app.theme.withColor
import app.ui.components.AppTag

@Composable
internal fun LazyItemScope.OrderItemRow(order: OrderDetailsUiModel) {
    val horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing)
    val modifier =
        Modifier
            .padding(
                start =
                    AppTheme.dimensions.contentPadding,
                top =
                    AppTheme.dimensions.sectionSpacing,
                end =
                    AppTheme.dimensions.contentPadding,
            )
            .fillMaxWidth()
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // The label has weight 1f, so the unweighted tag is measured first and the label takes all
        // remaining width, pushing the tag to the end; a long code wraps instead of squeezing the
        // tag.
        Text(
            text = stringResource(R.string.order_id, order.code),
            style =
                AppTheme.typography.labelMedium()
                    .bold()
                    .withColor(AppTheme.colors.text().primary()),
            modifier = Modifier.weight(weight = 1f),
        )

        // A null status leaves the tag out, so the label alone fills the row.
        order.status?.let { status ->
            AppTag(
                text = status.localizedName,
                styles = status.tagStyles,
            )
        }
    }
}
