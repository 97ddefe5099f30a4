/*
 * Shows a change-address list: saved addresses with edit buttons, a choose-on-map row, recently
 * used locations, a back-arrow top bar and a bottom button for picking a location from the map.
 * ChangeAddressScreen hands the incoming address list to the view model, which splits it into two
 * lists plus a visibility flag exposed as streams. Those streams are collected and passed as plain
 * values to ChangeAddressScreenContent, which holds no state of its own. Every tap is forwarded to
 * a caller-supplied callback, so navigation and selection happen outside this file.
 */
package ui.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.R
import app.ui.components.AppAddressItem
import app.ui.components.AppAddressItemDefaults
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppRecentlyUsedLocationItem
import app.ui.components.AppCenterTopAppBarDefaults as AppTopAppBarDefaults
import app.ui.components.LinkButton
import app.ui.components.SecondaryButton
import app.theme.AppTheme as AppTheme2
import app.brand.AddressItemUiModel as UserAddress
import ui.components.SavedAddressItem
import app.theme3.RensavelTheme
import app.theme.bold
import app.typography.formatAddressLines
import app.typography.getDisplayAddress
import app.theme.withColor

/**
 * Connects the view model to the stateless content. The view model defaults to the Hilt-scoped
 * instance, so callers normally pass only the list, the feature flag and the callbacks.
 */
@Composable
fun ChangeAddressScreen(
    hasRecentLocationFeature: Boolean,
    userAddressList: List<UserAddress>,
    onClickBack: () -> Unit,
    onClickItem: (UserAddress) -> Unit,
    onClickEdit: (String) -> Unit,
    onClickSelectLocationFromMap: () -> Unit,
    onNavigateToSavedAddresses: () -> Unit,
    onNavigateToChooseLocationMap: () -> Unit,
    viewModel: StoreSearchViewModel = hiltViewModel(),
) {
    // The three streams are collected with lifecycle awareness, so collection pauses while the
    // lifecycle is below started. Reading .value below makes this composable recompose whenever
    // any of them emits.
    val additionalRecentLocations = viewModel.getMoreAddresses().collectAsStateWithLifecycle()
    val topThreeRecentLocations = viewModel.getTopAddresses().collectAsStateWithLifecycle()
    val areAllAddressesVisible = viewModel.getTopAddressesVisible().collectAsStateWithLifecycle()

    // Keyed on userAddressList, so the split runs on first composition and again whenever the list
    // changes by equality. Until it finishes, the collected states show whatever values the view
    // model held before.
    LaunchedEffect(userAddressList) {
        viewModel.splitTopAndMoreAddresses(userAddressList)
    }

    // Only snapshot values and callbacks are passed down, so the content can be rendered without a
    // view model.
    ChangeAddressScreenContent(
        hasRecentLocationFeature = hasRecentLocationFeature,
        topThreeRecentLocations = topThreeRecentLocations.value,
        additionalRecentLocations = additionalRecentLocations.value,
        areAllAddressesVisible = areAllAddressesVisible.value,
        onSelectFromMapClicked = onClickSelectLocationFromMap,
        onBackPressed = onClickBack,
        onNavigateToSavedAddresses = onNavigateToSavedAddresses,
        onAddressClicked = onClickItem,
        onEditAddressClicked = onClickEdit,
        onNavigateToChooseLocationMap = onNavigateToChooseLocationMap,
    )
}

/**
 * Lays out the list. The saved-address block and the choose-on-map row appear only when
 * hasRecentLocationFeature is true. The additional locations block depends only on its own list
 * being non-empty. With the flag off and an empty additional list, the body is empty and only the
 * bars remain.
 */
@Composable
private fun ChangeAddressScreenContent(
    hasRecentLocationFeature: Boolean,
    topThreeRecentLocations: List<UserAddress>,
    additionalRecentLocations: List<UserAddress>,
    areAllAddressesVisible: Boolean,
    onSelectFromMapClicked: () -> Unit,
    onBackPressed: () -> Unit,
    onNavigateToSavedAddresses: () -> Unit,
    onAddressClicked: (UserAddress) -> Unit,
    onEditAddressClicked: (String) -> Unit,
    onNavigateToChooseLocationMap: () -> Unit,
) {
    // The LazyColumn takes only the top and bottom of the scaffold padding. Its content starts
    // below the top bar, and its last item can scroll clear of the bottom bar. The top padding is
    // a modifier, while the bottom padding is content padding, so items scroll underneath it
    // instead of being clipped.
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        topBar = {
            ChangeAddressTopAppBar(onNavigationClick = onBackPressed)
        },
        bottomBar = {
            ChangeAddressBottomBar(
                onSelectFromMapClicked = onSelectFromMapClicked,
                modifier = Modifier.navigationBarsPadding(),
            )
        },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(top = paddingValues.calculateTopPadding()),
            contentPadding = PaddingValues(bottom = paddingValues.calculateBottomPadding()),
        ) {
            // A leading spacer, equal in height to the theme's horizontal padding, separates the
            // first section from the top bar.
            if (hasRecentLocationFeature) {
                item {
                    Spacer(modifier = Modifier.height(AppTheme2.dimensions.horizontalPadding()))
                }
                // If the top list is empty, both the header and the saved rows are skipped. The
                // choose-on-map row below is still shown.
                if (topThreeRecentLocations.isNotEmpty()) {
                    item {
                        Row(
                            modifier = Modifier.padding(horizontal = AppTheme2.dimensions.horizontalPadding()),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start,
                        ) {
                            // Weight 1f lets the title take all remaining width, which pushes the
                            // optional link to the row's end.
                            Text(
                                text = stringResource(R.string.saved_addresses),
                                modifier = Modifier.weight(1f),
                                style = withColor(
                                    bold(AppTheme2.typography.subtitle()),
                                    AppTheme2.colors.content().secondary(),
                                ),
                            )
                            // The see-all link appears only while the view model's visibility flag
                            // is true. Otherwise the header is just the title.
                            if (areAllAddressesVisible) {
                                LinkButton(
                                    text = stringResource(R.string.see_all),
                                    onClick = onNavigateToSavedAddresses,
                                    buttonStyle = AppTheme2.styles.linkButton.regular(),
                                    textStyle = bold(AppTheme2.typography.subtitle()),
                                )
                            }
                        }
                    }
                    // Row taps pass the whole address model to onAddressClicked, while the edit
                    // button passes only address.id. The edit IconButton is its own click target
                    // inside the row's trailing content.
                    items(topThreeRecentLocations) { address ->
                        SavedAddressItem(
                            addressName = address.getDisplayAddress(),
                            leadingIcon = painterResource(R.drawable.ic_saved_address),
                            line1 = address.formatAddressLines(),
                            line2 = address.addressDetails,
                            trailingContent = {
                                IconButton(onClick = { onEditAddressClicked(address.id) }) {
                                    Icon(imageVector = Icons.Filled.Edit, contentDescription = null)
                                }
                            },
                            onClick = { onAddressClicked(address) },
                        )
                        // An inset divider follows every saved row, including the last, which sits
                        // directly above the choose-on-map row.
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = AppTheme2.dimensions.horizontalPadding()),
                        )
                    }
                }
                // The choose-on-map row is always present when the feature flag is on. It copies
                // the default item styles and overrides only the title, description and
                // leading-icon colors. A trailing arrow marks it as a navigation entry.
                item {
                    AppAddressItem(
                        addressName = stringResource(R.string.choose_location_on_map),
                        address = stringResource(R.string.choose_location_on_map_description),
                        icon = painterResource(R.drawable.ic_choose_location),
                        styles = AppAddressItemDefaults.styles().copy(
                            titleTextColor = AppTheme2.colors.content().primary(),
                            descriptionTextColor = AppTheme2.colors.content().secondary(),
                            leadingIconTintColor = AppTheme2.colors.content().secondary(),
                        ),
                        onClick = onNavigateToChooseLocationMap,
                        content = {
                            Icon(imageVector = Icons.Filled.KeyboardArrowRight, contentDescription = null)
                        },
                    )
                    // This inset divider closes the feature-gated section.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = AppTheme2.dimensions.horizontalPadding()),
                    )
                }
            }

            // The additional locations are framed by a top spacer, a full-width divider, per-row
            // inset dividers and a bottom spacer. Each part is a separate lazy item. The whole
            // block is skipped when the list is empty.
            if (additionalRecentLocations.isNotEmpty()) {
                item {
                    Spacer(modifier = Modifier.height(AppTheme2.dimensions.horizontalPadding()))
                }
                item {
                    // Unlike the row dividers, this one has no horizontal padding, so it spans the
                    // full width and visually separates this block from the one above.
                    HorizontalDivider()
                }
                // These rows show only the formatted address lines, with no name or edit action. A
                // tap passes the full model to the same onAddressClicked used by the saved rows.
                items(additionalRecentLocations) { recentLocation ->
                    AppRecentlyUsedLocationItem(
                        address = recentLocation.formatAddressLines(),
                        onClickItem = { onAddressClicked(recentLocation) },
                    )
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = AppTheme2.dimensions.horizontalPadding()),
                    )
                }
                // The trailing spacer keeps the last divider off the bottom edge of the list
                // content.
                item {
                    Spacer(modifier = Modifier.height(AppTheme2.dimensions.horizontalPadding()))
                }
            }
        }
    }
}

/**
 * Renders the full screen inside RensavelTheme with an empty address list, the feature flag on and
 * no-op callbacks. The view model comes from the default hiltViewModel() argument.
 */
@Preview
@Composable
private fun ChangeAddressScreenPreview(
    @PreviewParameter(ChangeAddressPreviewParameterProvider::class)
    themeProvider: ChangeAddressPreviewParameterProvider.PreviewState,
) {
    // The theme wrapper supplies the AppTheme2 values that the screen reads for colors, typography
    // and dimensions.
    RensavelTheme {
        ChangeAddressScreen(
            hasRecentLocationFeature = true,
            userAddressList = listOf(),
            onClickBack = {},
            onClickItem = {},
            onClickEdit = {},
            onClickSelectLocationFromMap = {},
            onNavigateToSavedAddresses = {},
            onNavigateToChooseLocationMap = {},
        )
    }
}

/**
 * The column fills the width and paints the Material surface color, so list content scrolling
 * underneath stays hidden. A full-width divider sits above the button.
 */
@Composable
private fun ChangeAddressBottomBar(
    onSelectFromMapClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme2.colors.materialColors().surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider()
        // The button uses the theme's horizontal padding on the sides and separate top and bottom
        // button paddings. Its location icon is placed before the text.
        SecondaryButton(
            text = stringResource(R.string.select_location_from_map),
            onClick = onSelectFromMapClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme2.dimensions.horizontalPadding(),
                    top = AppTheme2.dimensions.buttonTopPadding(),
                    end = AppTheme2.dimensions.horizontalPadding(),
                    bottom = AppTheme2.dimensions.buttonBottomPadding(),
                ),
            leadingIcon = {
                Icon(imageVector = Icons.Filled.LocationOn, contentDescription = null)
            },
        )
    }
}

/**
 * Builds the centered top bar with the localized title and a back arrow that calls
 * onNavigationClick.
 */
@Composable
private fun ChangeAddressTopAppBar(
    onNavigationClick: () -> Unit,
) {
    val title = stringResource(R.string.change_address_title)
    // Inside run, copy and titleTextStyle refer to the default styles object. Only the title's
    // color is replaced with the primary content color, and every other style value stays at its
    // default.
    val appBarStyles = AppTopAppBarDefaults.styles().run {
        copy(titleTextStyle = withColor(titleTextStyle, AppTheme2.colors.content().primary()))
    }
    AppCenterTopAppBar(
        title = title,
        styles = appBarStyles,
        navigationIcon = {
            IconButton(onClick = onNavigationClick) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
    )
}
