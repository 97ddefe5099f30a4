/*
 * Renders one lazy-list entry for an order's details: a full-width divider strip, followed by a
 * labelled special-instructions row that is emitted only when StringUtils.hasText accepts the
 * order's optionalRequest.
 */
package ui.orderdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R.string as ResourceIds
import app.store3.OrderDetailsUiModel
import app.theme.AppTheme
import app.theme.medium as asLabel
import app.theme.normal as asValue
import app.theme.withColor
import util.StringUtils

@Composable
fun LazyItemScope.OrderDetailsItemContent(orderDetails: OrderDetailsUiModel) {
    // Modifier order matters here: the vertical padding comes before background, so only the inner
    // 6dp band is filled with the divider colour, with contentPadding of empty space above and
    // below it.
    Spacer(
        Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimensions.contentPadding, horizontal = 0.dp)
            .background(AppTheme.colors.content.divider)
            .height(6.dp)
    )

    if (StringUtils.hasText(orderDetails.optionalRequest)) {
        // SpaceBetween pushes the label to the start edge and the request text to the end edge,
        // and both are centred vertically in the row.
        Row(
            modifier = Modifier
                .padding(
                    start = AppTheme.dimensions.contentPadding,
                    top = AppTheme.dimensions.rowTopPadding,
                    end = AppTheme.dimensions.contentPadding,
                    bottom = AppTheme.dimensions.rowBottomPadding
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(ResourceIds.special_instructions),
                style = AppTheme.typography.caption.asLabel().withColor(AppTheme.colors.content.labelText)
            )
            // The elvis fallback is needed for typing: the hasText check is a function call, so
            // Kotlin does not smart-cast optionalRequest to non-null inside this branch.
            Text(
                text = orderDetails.optionalRequest ?: "",
                style = AppTheme.typography.body.asValue().withColor(AppTheme.colors.content.valueText),
            )
        }
    }
}
