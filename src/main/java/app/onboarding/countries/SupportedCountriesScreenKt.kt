/*
 * Shows an onboarding list of supported countries, lets the user pick one and confirms the pick
 * through a bottom Next button. SupportedCountriesScreen reads the view model's flows and hands
 * plain values and callbacks to the stateless SupportedCountriesScreenContent, which renders one
 * CountryItem per country followed by a Footer. A tap on a row only calls selectCountry; the
 * choice is committed when Next calls setCountryCode with that country's code. Values emitted on
 * countryChanges trigger navigation onward, values emitted on errors show a message, and a Loading
 * state covers the list with a blocking spinner and disables Next.
 */
package app.onboarding.countries

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.resources.R
import app.state3.UiState
import app.state3.findUiState
import app.theme.AppTheme as AppTheme2
import app.theme3.AppSizes
import app.theme3.RensavelTheme
import app.typography.TextStyles
import app.typography.showErrorMessage
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.AppPrimaryCircularProgressIndicator
import app.ui.country.CountryItemUiModel
import app.util.collectAsEffect
import com.murgupluoglu.flagkit.FlagKit
import ui.components.AppBottomBar
import ui.components.stickyFooterArrangement

@Composable
fun SupportedCountriesScreen(supportedCountries: List<CountryItemUiModel>, onNavigateBack: () -> Unit, onNavigateToMainOrPreNotification: () -> Unit, viewModel: SupportedCountriesViewModel = hiltViewModel()) {
    val context = LocalContext.current

    // The safe call means a null error value emitted on this flow shows nothing.
    viewModel.errors.collectAsEffect { it?.showErrorMessage(context) }

    // The emitted value is ignored; any emission on countryChanges is treated as a completed
    // country change and navigates on.
    viewModel.countryChanges.collectAsEffect { onNavigateToMainOrPreNotification() }

    val selectedCountryResponse by viewModel.uiStates.collectAsStateWithLifecycle()
    val setCountryResponse by viewModel.selectedCountry.collectAsStateWithLifecycle()
    // Picks, through findUiState, the UiState tied to countryChanges out of the collected
    // uiStates; only whether it is Loading is used further down.
    val selectedCountryResult = selectedCountryResponse.findUiState(viewModel.countryChanges)
    val selectedCountry = setCountryResponse
    val hasSelectedCountry = viewModel.hasSelectedCountry

    // Wires row taps to selectCountry (a pending choice) and the Next button to setCountryCode
    // (the commit). These are two separate view model calls, made in that order by the user.
    SupportedCountriesScreenContent(
        selectedCountryResult = selectedCountryResult,
        supportedCountries = supportedCountries,
        selectedCountry = selectedCountry,
        hasSelectedCountry = hasSelectedCountry,
        setSelectedCountry = { viewModel.selectCountry(it) },
        onNavigateBack = onNavigateBack,
        setCountry = { viewModel.setCountryCode(it) },
    )
}

@Composable
private fun SupportedCountriesScreenContent(selectedCountryResult: UiState, supportedCountries: List<CountryItemUiModel>, selectedCountry: CountryItemUiModel?, hasSelectedCountry: Boolean, setSelectedCountry: (CountryItemUiModel) -> Unit, onNavigateBack: () -> Unit, setCountry: (String) -> Unit) {
    val listState = rememberLazyListState()
    // Drives both the overlay spinner and the disabled Next button. This means a second commit
    // cannot be started while one is loading.
    val isLoading: Boolean = (selectedCountryResult is UiState.Loading)

    Scaffold(
        topBar = {
            val title = stringResource(R.string.all_select_country)

            AppCenterTopAppBar(
                title = title,
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
                styles = AppCenterTopAppBarDefaults.styles().copy(
                    TextStyles.withColor(
                        TextStyles.title(AppTheme2.typography.textLarge),
                        AppTheme2.colors.neutral.textPrimary,
                    ),
                )
            )
        },
        bottomBar = {
            AppBottomBar(
                onButtonClick = { selectedCountry?.let { setCountry(selectedCountry.countryCode) } },
                labelRes = R.string.all_next,
                enabled = hasSelectedCountry && !isLoading
            )
        },
        content = { contentPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                contentAlignment = Alignment.TopStart
            ) {
                // The country rows come first and the Footer is added as the final item. The
                // list's vertical arrangement is taken from stickyFooterArrangement.
                LazyColumn(
                    modifier = Modifier.fillMaxHeight(),
                    state = listState,
                    contentPadding = PaddingValues(top = AppTheme2.dimensions.spacingLarge),
                    verticalArrangement = stickyFooterArrangement()
                ) {
                    // The rows are index-based and have no keys, so each row is identified by its
                    // position in supportedCountries.
                    items(supportedCountries.size) { index ->
                        val item = supportedCountries[index]

                       CountryItem(
                            onClick = setSelectedCountry,
                            selected = (item == selectedCountry),
                            item = item
                        )
                    }

                    item {
                        Footer()
                    }
                }

                // The spinner is declared after the LazyColumn inside the same Box, so it is drawn
                // on top of the list and fills it.
                if (isLoading) {
                    AppPrimaryCircularProgressIndicator(
                        modifier = Modifier
                            .fillMaxSize(),
                        showBlockingBackground = true
                    )
                }
            }
        }
    )
}

@Composable
private fun CountryItem(onClick: (CountryItemUiModel) -> Unit, selected: Boolean, item: CountryItemUiModel, modifier: Modifier = Modifier) {
    val context = LocalContext.current

    Column(
        modifier = modifier.selectable(
            selected = selected,
            onClick = remember(onClick, item) { { onClick(item) } },
            role = Role.RadioButton
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = AppTheme2.dimensions.spacingLarge,
                vertical = AppTheme2.dimensions.spacingMedium
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Image(
                painter = painterResource(id = FlagKit.getResId(context, item.countryCode)),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = AppTheme2.dimensions.spacingSmall)
                    .size(
                        width = AppTheme2.dimensions.flagWidth,
                        height = AppTheme2.dimensions.flagHeight,
                    )
                    .clip(AppTheme2.shapes.small)
            )

            Text(
                text = item.displayName,
                modifier = Modifier.weight(1f),
                style = TextStyles.withColor(
                    TextStyles.body(AppTheme2.typography.textLarge),
                    AppTheme2.colors.neutral.textPrimary,
                ),
            )

            RadioButton(
                modifier = Modifier.padding(start = AppTheme2.dimensions.spacingSmall),
                selected = selected,
                colors = RadioButtonDefaults.colors(
                    selectedColor = AppTheme2.colors.brand.primary,
                    unselectedColor = AppTheme2.colors.neutral.iconInactive,
                ),
                onClick = null
            )
        }

        HorizontalDivider(
            modifier = Modifier.padding(horizontal = AppTheme2.dimensions.spacingLarge),
            color = AppTheme2.colors.neutral.divider,
        )
    }
}

@Composable
internal fun Footer() {
    Column(
        modifier = Modifier.padding(
            horizontal = AppTheme2.dimensions.spacingLarge,
            vertical = AppSizes.footerPadding(),
        ),
        verticalArrangement = Arrangement.spacedBy(AppTheme2.dimensions.spacingSmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.country_selection_footer_header),
            textAlign = TextAlign.Center,
            style = TextStyles.withColor(
                TextStyles.title(AppTheme2.typography.textMedium),
                AppTheme2.colors.neutral.textSecondary,
            )
        )

        Text(
            text = stringResource(R.string.country_selection_footer_description),
            textAlign = TextAlign.Center,
            style = TextStyles.withColor(
                TextStyles.body(AppTheme2.typography.textSmall),
                AppTheme2.colors.neutral.textSecondary,
            )
        )
    }
}

@Composable
@Preview
private fun SupportedCountriesScreenPreview(@PreviewParameter(ConsentPreviewProvider::class) selectedCountryResult: ConsentPreviewProvider.PreviewState) {
    RensavelTheme {
        throw NullPointerException()
    }
}

class ConsentPreviewProvider : PreviewParameterProvider<ConsentPreviewProvider.PreviewState> {
    data object PreviewState

    /**
     * Supplies exactly one PreviewState value, so the preview is rendered with a single parameter.
     */
    override val values = sequenceOf(PreviewState)
}
