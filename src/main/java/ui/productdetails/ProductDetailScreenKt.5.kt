package ui.productdetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.resources.R
import app.typography.TextStyles

/**
 * Shows a title line built from styled spans, then a helper line whose color reflects
 * helperIsError.
 */
@Composable
internal fun ProductDetailModifierHeader(
    title: String,
    required: Boolean,
    helper: String,
    helperIsError: Boolean = false,
) {
    val sizes = AppTheme.dimensions
    val type = AppTheme.typography
    val colors = AppTheme.colors
    
    // Padding covers start, top and end only, so nothing is added below the helper text.
    Column(
        modifier = Modifier.padding(start = sizes.contentPadding, top = sizes.contentPadding, end = sizes.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title followed by an asterisk when required, otherwise by the optional label
        val titleText = buildAnnotatedString {
            withStyle(TextStyles.withColor(TextStyles.bold(type.title), colors.text.primary).toSpanStyle()) {
                append(title)
            }
            if (required) {
                // The asterisk reuses the bold title style and changes only its color, so it
                // matches the title's size and weight.
                withStyle(TextStyles.withColor(TextStyles.bold(type.title), colors.accent.secondary).toSpanStyle()) {
                    append("*")
                }
            } else {
                withStyle(TextStyles.withColor(TextStyles.regular(type.caption), colors.text.secondary).toSpanStyle()) {
                    // The leading space keeps this caption-styled suffix apart from the title,
                    // since no other separator is added.
                    append(" " + stringResource(R.string.select_hostman))
                }
            }
        }
        Text(text = titleText)
        
        // helperIsError defaults to false, so callers that omit it get the secondary text color
        // rather than the error status color.
        val helperColor = if (helperIsError) colors.status.error else colors.text.secondary
        val helperStyle = TextStyles.withColor(TextStyles.regular(type.caption), helperColor)

        // fillMaxWidth lets the helper wrap across the whole column, 10 dp below the title.
        Text(
            text = helper,
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            style = helperStyle
        )
    }
}
