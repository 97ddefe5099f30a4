/*
 * Shows the user's saved addresses as a scrolling list under a centered top bar, with a fixed
 * entry at the end for adding a new address. The caller's list is pushed into a view model
 * whenever it changes, and the list actually drawn is the one the view model exposes back, so the
 * view model sits between input and display. No clicks are handled here: the back icon, each row,
 * each row's trailing button and the add entry just call the matching callback passed in.
 */
package ui.account.myaddresses

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.store3.SavedAddressItemUiModel
import app.theme.AppTheme as AppTheme2
import app.theme3.RensavelTheme
import app.ui.components.AppCenterTopAppBar
import ui.components.SavedAddressItem

@Composable
fun SavedAddressesScreen(
    userAddressList: List<SavedAddressItemUiModel>,
    onClickBack: () -> Unit,
    onClickItem: (SavedAddressItemUiModel) -> Unit,
    onNavigateToEditAddress: (String) -> Unit,
    onAddAddress: () -> Unit,
    viewModel: SavedAddressesViewModel = hiltViewModel()
) {
    // The rendered list comes from this flow, not straight from userAddressList, and collection
    // pauses while the screen's lifecycle is below the started state.
    val addresses by viewModel.addresses.collectAsStateWithLifecycle()

    // Keyed on the list, so the effect reruns only when userAddressList changes by equality, not
    // on every recomposition.
    LaunchedEffect(userAddressList) {
        viewModel.updateAddresses(userAddressList)
    }

    SavedAddressesScreenContent(
        userAddressList = addresses,
        onClickBack = onClickBack,
        onClickItem = onClickItem,
        onNavigateToEditAddress = onNavigateToEditAddress,
        onAddAddress = onAddAddress,
    )
}

@Composable
private fun SavedAddressesScreenContent(
    userAddressList: List<SavedAddressItemUiModel>,
    onClickBack: () -> Unit,
    onClickItem: (SavedAddressItemUiModel) -> Unit,
    onNavigateToEditAddress: (String) -> Unit,
    onAddAddress: () -> Unit,
) {
    // The top inset becomes outer padding so rows never sit under the bar, while the bottom inset
    // becomes content padding so the last entry can scroll clear of the bottom edge instead of
    // being clipped.
    Scaffold(
        topBar = {
            AppCenterTopAppBar(
                title = stringResource(ResourceIds.savedAddresses),
                navigationIcon = { IconButton(onClick = onClickBack, content = SavedAddressesComposables.emptyStateIllustration) }
            )
        },
        content = { paddingValues ->
            LazyColumn(
                modifier = Modifier.padding(top = paddingValues.calculateTopPadding()),
                contentPadding = PaddingValues(bottom = paddingValues.calculateBottomPadding()),
            ) {
                lazyListContent(userAddressList, onClickItem, onNavigateToEditAddress, onAddAddress)
            }
        }
    )
}

/**
 * Emits items in a fixed order: one leading item, then a row and divider for each address, then
 * the add entry.
 */
private fun LazyListScope.lazyListContent(
    userAddressList: List<SavedAddressItemUiModel>,
    onClickItem: (SavedAddressItemUiModel) -> Unit,
    onNavigateToEditAddress: (String) -> Unit,
    onAddAddress: () -> Unit,
) {
    item(content = SavedAddressesComposables.deleteButton)
    // With an empty list no address rows appear, leaving only the leading item and the add entry.
    if (userAddressList.isNotEmpty()) {
        // No keys are given, so rows are tracked by position; the trailing button passes only the
        // address id to the edit callback, while tapping the row passes the whole model.
        items(userAddressList) { address ->
            SavedAddressItem(
                addressName = address.name,
                leadingIcon = painterResource(DrawableIds.savedAddressIcon),
                line1 = address.addressDetails,
                line2 = address.address,
                line3 = address.remark,
                trailingContent = { IconButton(
                    onClick = { onNavigateToEditAddress(address.id) },
                    content = SavedAddressesComposables.noCard
                ) },
                onClick = { onClickItem(address) },
            )
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = AppTheme2.dimensions.listItemPadding),
            )
        }
    }

    // Trailing entry that opens the add-address flow
    item {
        // Unlike address rows, this entry has only one text line, taken from resources.
        SavedAddressItem(
            addressName = stringResource(ResourceIds.addAddress),
            leadingIcon = painterResource(DrawableIds.addAddressIcon),
            line1 = stringResource(ResourceIds.addAddressDescription),
            trailingContent = SavedAddressesComposables.delete,
            onClick = onAddAddress
        )
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = AppTheme2.dimensions.listItemPadding),
        )
    }
}

/**
 * Renders the stateless content directly, so no injected view model is needed.
 */
@Preview
@Composable
private fun SavedAddressesScreenPreview() {
    RensavelTheme {
        Surface {
            SavedAddressesScreenContent(null!!, {}, {}, {}, {})
        }
    }
}
