/*
 * Draws a search header: a column with the style's background and top-app-bar window-inset
 * padding, holding a padded row with a leading slot and a search field, then a divider. The query
 * text is owned by the caller. The current text comes in through text, edits go out through
 * onQueryChange, submits go out through onSearch, and focus changes go out through onActiveChange.
 * The active flag sets both autofocus and the inverse clickable flag on the search field.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import app.theme.AppTheme as AppTheme2
import app.theme.ComposeTheme

/**
 * Keeps no state of its own, so the caller must store each value from onQueryChange and pass it
 * back as text, or the field and the clear button will not update.
 */
@Composable
fun SearchTopAppBar(
    text: String,
    onClickBack: () -> Unit,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
    colors: SearchTopAppBarDefaults.Styles = SearchTopAppBarDefaults.styles(),
    active: Boolean = true,
    placeholder: String = "",
    onActiveChange: (Boolean) -> Unit = {},
    onCloseSearch: () -> Unit = {},
    leadingIcon: @Composable RowScope.() -> Unit = {
        IconButton(
            onClick = onClickBack
        ) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    },
    searchLeadingIcon: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Search, contentDescription = null)
    },
    searchTrailingIcon: @Composable () -> Unit = {
        // Clear button, shown only while there is a query
        if (text.isNotEmpty()) {
            // The click lambda is remembered per onQueryChange, so it is rebuilt only when that
            // callback changes. For example, with text "abc", a click sends "" and the caller sets
            // text to "", and the button leaves composition.
            IconButton(
                onClick = remember(onQueryChange) { { onQueryChange("") } },
                modifier = Modifier.padding(
                    start = AppTheme2.dimensions.paddingSmall
                )
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }
) {
    val spacing = AppTheme2.dimensions
    // background comes before windowInsetsPadding in the chain, so the color also fills the inset
    // area while the row is pushed below it.
    Column(
        modifier = modifier
            .background(color = colors.backgroundColor)
            .windowInsetsPadding(insets = TopAppBarDefaults.windowInsets),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // colors.padding insets only the row, so the divider below still spans the column's full
        // width.
        Row(
            modifier = Modifier.padding(colors.padding),
            horizontalArrangement = Arrangement.spacedBy(spacing.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Runs in RowScope, so a custom leading slot can use row modifiers such as weight. The
            // default slot is a back button that calls onClickBack.
            leadingIcon()
            // clickable is always the inverse of active, so the bar takes clicks only while it is
            // inactive, and an active bar focuses itself.
            AppSearchBar(
                text = text,
                onQueryChange = remember(onQueryChange) { { value -> onQueryChange(value) } },
                onSearch = remember(onSearch) { { value -> onSearch(value) } },
                onFocusChange = onActiveChange,
                style = colors.searchBarStyles,
                leadingIcon = searchLeadingIcon,
                trailingIcon = searchTrailingIcon,
                autoFocus = active,
                placeholder = {
                    Text(
                        modifier = Modifier,
                        text = placeholder,
                        style = colors.placeHolderTextStyle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                },
                clickable = !active
            )
        }
        // Sits outside the padded row, directly under it, as the bar's bottom edge.
        HorizontalDivider()
    }
}

@Preview
@Composable
private fun SearchTopAppBarPreview(
    @PreviewParameter(provider = SearchTopAppBarPreviewParameterProvider::class)
    values: SearchTopAppBarPreviewParameterProvider.Values
) {
    ComposeTheme {
        Surface {
            throw NullPointerException()
        }
    }
}
