/*
 * Renders the detail screen for one store and routes the user's actions on it. StoreDetailsScreen
 * gathers view-model flows, location and navigation callbacks, starts the load, and passes plain
 * values and lambdas to the stateless StoreDetailsScreenContent. That content shows a placeholder
 * toolbar while loading, an error placeholder with retry on error, or the full details on success.
 * On success, a collapsing toolbar scaffold holds a lazy list of info, contact, address and
 * opening-hours sections, with StoreActions pinned below a divider. Choosing the store either
 * opens its menu or, for delivery outside range, records the store and shows the radius dialog,
 * which reads that recorded store's name.
 */
package app.storedetails

import android.location.Location
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme3.RensavelTheme
import app.dispatch.AppLocale
import app.brand.LocalBrandConfig
import app.brand.StoreServiceHourUiModel
import app.state3.UiState
import app.state3.findUiState
import app.store3.StoreDetailUiModel as StoreDetail
import app.store3.StoreHours
import app.store3.statusLabelRes
import app.store3.getTagStyles
import app.storehours.formatToDeviceSettings
import app.storehours.fulfillmentMethodRes
import app.theme.AppTheme
import app.theme.bold
import app.theme.normal as regular
import app.theme.withColor
import app.ui.components.AppAsyncImage
import app.ui.components.AppErrorPlaceholder
import app.ui.components.AppErrorPlaceholderDefaults
import app.ui.components.AppTag
import app.ui.components.LinkButton
import app.util.dialPhone as callPhoneNumber
import app.util.dayOfWeekName
import app.util.openMap as openMapApp
import app.util.openMapDirections as openMapAppWithDirections
import app.util.reverseGeocodeCountryCode
import app.util.sendEmail as sendEmailTo
import app.util.showToast
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.isDelivery
import java.time.LocalDate
import java.time.format.TextStyle
import kotlinx.coroutines.launch
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.SnapConfig
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import app.resources.R
import ui.components.StoreOutsideDeliveryRadiusDialog
import ui.stores.StoreActions

/**
 * Stacks the optional cover image and the interactive top bar in one Box. The image has a fixed
 * 25:12 ratio, so a 1000px-wide screen gives a 480px-tall cover.
 */
@Composable
private fun ExpandedTopBar(
  coverUrl: String,
  isFavorite: Boolean,
  onFavorite: (Boolean) -> Unit,
  onBack: () -> Unit,
  modifier: Modifier = Modifier,
) {
  Box(modifier = modifier.fillMaxWidth()) {
    // A blank URL skips the image entirely, so only the top bar is drawn and the Box shrinks to
    // the bar's height.
    if (coverUrl.isNotBlank()) {
      AppAsyncImage(
        model = coverUrl,
        modifier = Modifier
          .fillMaxWidth()
          .aspectRatio(25f / 12f),
      )
    }
    // Declared after the image, so Box draws the bar over the cover's top edge.
    InteractiveCollapsedTopBar(
      title = stringResource(R.string.store_details_title),
      isFavorite = isFavorite,
      onCheckFavorite = onFavorite,
      onClickBack = onBack,
    )
  }
}

/**
 * Stateful entry point. It collects the view model's request states and store detail with
 * lifecycle awareness, owns the dialog flag and selected store, and turns Context helpers into
 * callbacks. The content composable therefore needs no view model and can be previewed.
 */
@Composable
fun StoreDetailsScreen(
  storeId: String,
  currentLocation: Location?,
  searchLocation: Location?,
  fulfillmentMethod: FulfillmentMethod?,
  onClickBack: () -> Unit,
  onNavigateToStoreMenuScreen: (String) -> Unit,
  viewModel: StoreDetailViewModel = hiltViewModel(),
) {
  val context = LocalContext.current
  val brandConfig = LocalBrandConfig.current
  val scope = rememberCoroutineScope()
  // These request states are later reduced to the single UiState that belongs to the storeDetail
  // flow via findUiState.
  val requestStates by viewModel.state.collectAsStateWithLifecycle()
  val storeDetail by viewModel.storeDetail.collectAsStateWithLifecycle()
  // Both values use remember, not rememberSaveable, so they reset on configuration change or
  // process recreation.
  var isOutsideRadiusDialogVisible by remember { mutableStateOf(false) }
  val selectedStore = remember { mutableStateOf<StoreDetail?>(null) }

  // With a Unit key, this effect runs once when the screen enters composition. Later changes to
  // storeId, the locations or fulfillmentMethod do not reload by themselves.
  LaunchedEffect(Unit) {
    // The country comes from the current location when there is one, else from the device locale.
    val countryCode = if (currentLocation == null) {
      AppLocale.getCurrentLocale().country
    } else {
      // A null result from the reverse geocode falls back to the locale's country, so a country
      // code is always passed on.
      currentLocation.reverseGeocodeCountryCode(context)
        ?: AppLocale.getCurrentLocale().country
    }
    viewModel.loadStoreDetail(storeId, searchLocation, countryCode, fulfillmentMethod)
  }
  // Only the Success branch uses this modifier. The Error branch adds its own
  // navigationBarsPadding, and Loading uses neither.
  val modifier = Modifier.navigationBarsPadding()
  StoreDetailsScreenContent(
    state = requestStates.findUiState(viewModel.storeDetail),
    storeDetail = storeDetail,
    radiusDialog = isOutsideRadiusDialogVisible,
    selectedStore = selectedStore.value,
    onFavorite = viewModel::setFavorite,
    onBack = onClickBack,
    onCall = context::callPhoneNumber,
    onEmail = context::sendEmailTo,
    onOpenMap = context::openMapApp,
    onOpenDirections = context::openMapAppWithDirections,
    onRetry = {
      scope.launch {
        // Repeats the initial country resolution, so a retry queries with the same inputs as the
        // first load.
        val countryCode = if (currentLocation == null) {
          AppLocale.getCurrentLocale().country
        } else {
          currentLocation.reverseGeocodeCountryCode(context)
            ?: AppLocale.getCurrentLocale().country
        }
        viewModel.loadStoreDetail(storeId, searchLocation, countryCode, fulfillmentMethod)
      }
    },
    onStoreSelected = { store ->
      if (fulfillmentMethod.isDelivery &&
        !store.isDeliveryWithinRange(brandConfig.stores.nearbyStoreMeters)
      ) {
        // The store is set before the flag so the dialog, recomposed after both writes, shows this
        // store's name.
        selectedStore.value = store
        isOutsideRadiusDialogVisible = true
      } else {
        onNavigateToStoreMenuScreen(store.id)
      }
    },
    onDismissRadius = { isOutsideRadiusDialogVisible = false },
    modifier = modifier,
  )
}

/**
 * Stateless layout driven entirely by its parameters; every user action leaves through a callback.
 */
@Composable
private fun StoreDetailsScreenContent(
  state: UiState,
  storeDetail: StoreDetail?,
  radiusDialog: Boolean,
  selectedStore: StoreDetail?,
  onFavorite: (Boolean) -> Unit,
  onBack: () -> Unit,
  onCall: (String) -> Unit,
  onEmail: (String) -> Unit,
  onOpenMap: (String) -> Unit,
  onOpenDirections: (String) -> Unit,
  onRetry: () -> Unit,
  onStoreSelected: (StoreDetail) -> Unit,
  onDismissRadius: () -> Unit,
  modifier: Modifier = Modifier,
) {
  // Drawn before and outside the state branch, so the dialog can appear over any state. It falls
  // back to an empty name if no store was recorded.
  if (radiusDialog) {
    StoreOutsideDeliveryRadiusDialog(
      storeName = selectedStore?.name ?: "",
      onDismiss = onDismissRadius,
    )
  }
  when (state) {
    // Init draws nothing apart from a possibly visible dialog.
    UiState.Init -> Unit
    // Loading shows only the collapsed placeholder bar above an empty body, so back stays usable
    // while the request runs.
    UiState.Loading -> {
      CollapsingToolbarScaffold(
        modifier = Modifier.fillMaxSize(),
        state = rememberCollapsingToolbarScaffoldState(),
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbar = {
          CollapsingToolbarPlaceholder(onClick = onBack)
        },
      ) {}
    }

    is UiState.Error -> {
      // Each branch creates its own scaffold state, so moving between Loading, Error and Success
      // starts the toolbar from a fresh state.
      CollapsingToolbarScaffold(
        modifier = Modifier
          .fillMaxSize()
          .navigationBarsPadding(),
        state = rememberCollapsingToolbarScaffoldState(),
        scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
        toolbar = {
          CollapsingToolbarPlaceholder(onClick = onBack)
        },
      ) {
        // The primary action reloads through onRetry and the secondary one leaves the screen.
        // Header and caption colours are swapped for the theme's text colours.
        AppErrorPlaceholder(
          onPrimaryClick = onRetry,
          onSecondaryClick = onBack,
          styles = AppErrorPlaceholderDefaults.styles().copy(
            headerColor = AppTheme.colors.text.primary,
            captionColor = AppTheme.colors.text.secondary,
          ),
        )
      }
    }

    UiState.Success -> {
      // A Success state with no storeDetail yet renders nothing, not even the toolbar.
      if (storeDetail != null) {
        // Hoisted so the scaffold and the expanded bar's alpha lambda read the same toolbar
        // progress.
        val toolbarScaffoldState = rememberCollapsingToolbarScaffoldState()
        Column(modifier = modifier) {
          // weight(1f) gives the scaffold all height left after the divider and StoreActions,
          // keeping the actions pinned at the bottom.
          CollapsingToolbarScaffold(
            modifier = Modifier
              .weight(1f)
              .background(AppTheme.colors.background.primary),
            state = toolbarScaffoldState,
            scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
            snapConfig = SnapConfig(),
            toolbarModifier = Modifier.verticalScroll(rememberScrollState()),
            toolbar = {
              InteractiveCollapsedTopBar(
                title = stringResource(R.string.store_details_title),
                isFavorite = storeDetail.isFavorite,
                onCheckFavorite = onFavorite,
                onClickBack = onBack,
                collapsed = true,
                backgroundColor = AppTheme.colors.background.primary,
              )
              // The expanded bar fades out while the toolbar collapses.
              ExpandedTopBar(
                coverUrl = storeDetail.storeImageUrlList.firstOrNull() ?: "",
                isFavorite = storeDetail.isFavorite,
                onFavorite = onFavorite,
                onBack = onBack,
                modifier = Modifier.graphicsLayer {
                  // Progress runs from 0 when collapsed to 1 when expanded, so at 0.5 the expanded
                  // bar is half transparent over the collapsed one. The lambda form reads it in
                  // the draw phase, avoiding recomposition on every scroll frame.
                  alpha = toolbarScaffoldState.toolbarState.progress
                },
              )
            },
          ) {
            LazyColumn(
              modifier = Modifier.background(AppTheme.colors.background.primary),
              contentPadding = PaddingValues(
                horizontal = AppTheme.dimensions.spacingLarge,
                vertical = AppTheme.dimensions.spacingMedium,
              ),
            ) {
              item {
                StoreInfo(storeDetail)
              }
              // The section is added only if at least one channel exists. StoreContact then hides
              // each empty one, so an empty phone with an email gives a section holding only the
              // email row.
              if (storeDetail.email.isNotEmpty() || storeDetail.phoneNumber.isNotEmpty()) {
                item {
                  StoreContact(
                    email = storeDetail.email,
                    phone = storeDetail.phoneNumber,
                    onCall = onCall,
                    onEmail = onEmail,
                  )
                }
              }
              item {
                StoreAddress(
                  name = storeDetail.name,
                  address = storeDetail.address,
                  onClick = { onOpenMap(storeDetail.mapUrl) },
                )
              }
              item {
                StoreDetailOpeningHours(
                  storeHours = storeDetail.storeStatus,
                  list = storeDetail.serviceHourList,
                )
              }
            }
          }
          HorizontalDivider()
          // Both onNavigate and onDetails call onStoreSelected, so either path goes through the
          // delivery-range check before reaching the menu.
          StoreActions(
            storeHours = storeDetail.storeStatus,
            onNavigate = { onStoreSelected(storeDetail) },
            onDetails = { onStoreSelected(storeDetail) },
            onDirections = { onOpenDirections(storeDetail.address) },
            modifier = Modifier
              .background(AppTheme.colors.background.primary)
              .padding(
                start = AppTheme.dimensions.spacingMedium,
                top = AppTheme.dimensions.spacingLarge,
                end = AppTheme.dimensions.spacingMedium,
                bottom = AppTheme.dimensions.spacingExtraLarge,
              ),
            style = AppTheme.styles.button.primary,
          )
        }
      }
    }
  }
}

/**
 * Shows the name as a bold headline, then the store's fulfillment methods as labels joined by a
 * separator, with DINE_IN left out. A null store yields an empty name and no methods row; the
 * divider always closes the block.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun StoreInfo(store: StoreDetail?) {
  Text(
    text = store?.name ?: "",
    style = AppTheme.typography.headlineSmall.bold().withColor(AppTheme.colors.text.primary),
  )
  store?.fulfillmentMethodList?.let { method ->
    if (method.isNotEmpty()) {
      FlowRow(modifier = Modifier.padding(top = AppTheme.dimensions.spacingSmall)) {
        val shownMethods = method.filter { it != FulfillmentMethod.DINE_IN }
        shownMethods.forEachIndexed { iter, it ->
          Text(
            text = stringResource(it.fulfillmentMethodRes()),
            style =
              AppTheme.typography.bodyMedium
                .regular()
                .withColor(AppTheme.colors.text.secondary),
          )
          // A separator follows every label except the last, so three shown methods give two
          // separators.
          if (iter != shownMethods.lastIndex) {
            Text(
              text = stringResource(R.string.text_separator),
              modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacingSmall),
              style =
                AppTheme.typography.bodyMedium
                  .regular()
                  .withColor(AppTheme.colors.text.secondary),
            )
          }
        }
      }
    }
  }
  Spacer(Modifier.height(AppTheme.dimensions.spacingMedium))
  HorizontalDivider()
}

@Composable
private fun CollapsingToolbarPlaceholder(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  val context = LocalContext.current
  val backgroundColor = AppTheme.colors.background.primary
  InteractiveCollapsedTopBar(
    title = "",
    isFavorite = false,
    onCheckFavorite = {
      context.showToast(R.string.store_favorite_unavailable)
    },
    onClickBack = onClick,
    modifier = modifier,
    collapsed = true,
    backgroundColor = backgroundColor,
  )
}

/**
 * Builds one line from the name and address. A null name drops the prefix, but an empty name still
 * adds the separator with two spaces on each side before the address.
 */
@Composable
private fun StoreAddress(
  name: String?,
  address: String,
  onClick: () -> Unit,
) {
  Row(modifier = Modifier.padding(vertical = AppTheme.dimensions.spacingMedium)) {
    Column(
      verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall),
      modifier = Modifier.weight(1f),
    ) {
      Text(
        text = stringResource(R.string.store_address_title),
        style = AppTheme.typography.bodyMedium.bold().withColor(AppTheme.colors.text.primary),
      )
      Row(horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall)) {
        Icon(
          painter = painterResource(R.drawable.ic_location),
          contentDescription = null,
          tint = AppTheme.colors.text.primary,
        )
        buildAnnotatedString {
          if (name != null) {
            append(name)
            append("  " + stringResource(R.string.text_separator) + "  ")
          }
          append(address)
        }.let {
          Text(
            text = it,
            style = AppTheme.typography.bodyMedium.regular().withColor(AppTheme.colors.text.primary),
          )
        }
      }
    }
    // Padding on an otherwise empty Spacer gives it spacingLarge of width, which sets the gap
    // before the map icon.
    Spacer(Modifier.padding(start = AppTheme.dimensions.spacingLarge))
    // Clip comes before clickable so the touch ripple follows the rounded shape. Tapping the icon
    // calls onClick, which opens the store's map URL.
    Image(
      painter = painterResource(R.drawable.ic_map),
      contentDescription = null,
      modifier =
        Modifier
          .clip(AppTheme.shapes.material.medium)
          .clickable { onClick() },
    )
  }
  HorizontalDivider()
}

/**
 * Lists the phone row before the email row, each only when its string is non-empty. Each row hands
 * its own value back to its callback.
 */
@Composable
private fun StoreContact(
  email: String,
  phone: String,
  onCall: (String) -> Unit,
  onEmail: (String) -> Unit,
) {
  Text(
    text = stringResource(R.string.store_contact_title),
    modifier = Modifier.padding(top = AppTheme.dimensions.spacingMedium),
    style = AppTheme.typography.bodyMedium.bold().withColor(AppTheme.colors.text.primary),
  )
  Spacer(Modifier.height(AppTheme.dimensions.spacingSmall))
  if (phone.isNotEmpty()) {
    Contact(
      icon = R.drawable.ic_phone,
      text = phone,
      onClick = { onCall(phone) },
    )
  }
  if (email.isNotEmpty()) {
    Contact(
      icon = R.drawable.ic_email,
      text = email,
      onClick = { onEmail(email) },
    )
  }
  Spacer(Modifier.height(AppTheme.dimensions.spacingMedium))
  HorizontalDivider()
}

/**
 * Link-style button with zero padding, so the icon and text line up with the section title above.
 */
@Composable
private fun Contact(
  icon: Int,
  text: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
) {
  LinkButton(
    text = text,
    onClick = onClick,
    modifier = modifier,
    buttonStyle = AppTheme.styles.linkButton.regular.copy(
      paddingValues = PaddingValues(0.dp),
      shape = AppTheme.shapes.material.medium,
    ),
    leadingIcon = {
      Icon(
        painter = painterResource(icon),
        contentDescription = null,
      )
    },
  )
}

/**
 * Lists the rows in the order given and styles the row whose dayOfWeek matches today from
 * LocalDate.now() in the device's default time zone. The status row above the table appears only
 * when today has an entry with at least one period.
 */
@Composable
private fun StoreDetailOpeningHours(
  storeHours: StoreHours,
  list: List<StoreServiceHourUiModel>,
) {
  val today = LocalDate.now()
  val todaySchedule = list.firstOrNull { it.dayOfWeek == today.dayOfWeek }
  Text(
    text = stringResource(R.string.store_opening_hours_title),
    modifier = Modifier.padding(top = AppTheme.dimensions.spacingMedium),
    style = AppTheme.typography.bodyMedium.bold().withColor(AppTheme.colors.text.primary),
  )
  // No entry for today, or an entry with no periods, hides the status tag and its time text.
  if (todaySchedule?.periodList?.isNotEmpty() == true) {
    StoreStatusAndOpeningHours(storeHours = storeHours)
  }
  Column(
    verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingLarge),
    modifier = Modifier.padding(top = AppTheme.dimensions.spacingMedium),
  ) {
    list.forEach { schedule ->
      Row {
        // Today's row is highlighted.
        val color =
          if (schedule.dayOfWeek == today.dayOfWeek) {
            AppTheme.colors.text.primary
          } else {
            AppTheme.colors.text.secondary
          }
        val fontWeight =
          if (schedule.dayOfWeek == today.dayOfWeek) FontWeight.Medium else FontWeight.Normal
        Text(
          text = schedule.dayOfWeek.dayOfWeekName(TextStyle.FULL),
          style = AppTheme.typography.bodyMedium.copy(color = color, fontWeight = fontWeight),
          modifier =
            Modifier
              .weight(1f),
        )
        Column(
          modifier = Modifier.weight(2f),
        ) {
          // An empty period list is tested first, so such a day reads closed even if isOpen24h is
          // set.
          if (schedule.periodList.isEmpty()) {
            Text(
              text = stringResource(R.string.store_hours_closed),
              style = AppTheme.typography.bodyMedium.copy(color = color, fontWeight = fontWeight),
            )
          } else if (schedule.isOpen24h) {
            Text(
              text = stringResource(R.string.store_hours_all_day),
              style = AppTheme.typography.bodyMedium.copy(color = color, fontWeight = fontWeight),
            )
          } else {
            // Prints one line per period. The overnight format depends on the day's isOvernight
            // flag, so it applies to every period that day; a missing start or end time prints as
            // an empty string.
            schedule.periodList.forEach {
              val timeFormat =
                if (schedule.isOvernight) {
                  R.string.store_hours_time_range_overnight
                } else {
                  R.string.store_hours_time_range
                }
              Text(
                text = stringResource(
                  timeFormat,
                  it.startTime?.formatToDeviceSettings() ?: "",
                  it.endTime?.formatToDeviceSettings() ?: "",
                ),
                style =
                  AppTheme.typography.bodyMedium.copy(color = color, fontWeight = fontWeight),
              )
            }
          }
        }
      }
    }
  }
}

/**
 * Shows a status tag from statusLabelRes and getTagStyles, then secondary text picked by the
 * StoreHours variant. Unavailable leaves the text empty, but the Text is still laid out.
 */
@Composable
private fun StoreStatusAndOpeningHours(storeHours: StoreHours) {
  Row(
    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacingSmall),
    verticalAlignment = Alignment.CenterVertically,
    modifier = Modifier.padding(top = AppTheme.dimensions.spacingSmall),
  ) {
    AppTag(
      text = stringResource(storeHours.statusLabelRes),
      styles = storeHours.getTagStyles(),
    )
    val openingHours =
      when (storeHours) {
        is StoreHours.DaySchedule -> {
          // A 24-hour day shows the all-day label instead of a closing time.
          if (storeHours.isOpen24h) {
            stringResource(R.string.store_hours_all_day)
          } else {
            stringResource(
              R.string.store_status_until_time,
              storeHours.serviceHour?.formatToDeviceSettings() ?: "",
            )
          }
        }

        is StoreHours.ScheduleUnavailable -> {
          // Only shown when a time is known.
          stringResource(
            R.string.store_status_day_time,
            storeHours.dayOfWeek?.dayOfWeekName(TextStyle.FULL) ?: "",
            storeHours.serviceHour?.formatToDeviceSettings() ?: "",
          ).takeIf { storeHours.serviceHour != null } ?: ""
        }

        is StoreHours.Unavailable -> ""
      }
    Text(
      text = openingHours,
      color = AppTheme.colors.text.secondary,
      style =
        AppTheme.typography.bodyMedium
          .regular(),
    )
  }
}

/**
 * Renders the Success layout once for each preview store supplied by StorePreviewProvider. Every
 * callback is a no-op and the radius dialog stays hidden.
 */
@Preview(showBackground = true)
@Composable
private fun StoreDetailsScreenPreview(
  @PreviewParameter(StorePreviewProvider::class) region: StorePreviewProvider.Scope,
) {
  RensavelTheme {
    StoreDetailsScreenContent(
      state = UiState.Success,
      storeDetail = region.storeDetail,
      radiusDialog = false,
      selectedStore = null,
      onFavorite = {},
      onBack = {},
      onCall = {},
      onEmail = {},
      onOpenMap = {},
      onOpenDirections = {},
      onRetry = {},
      onStoreSelected = {},
      onDismissRadius = {},
      modifier = Modifier,
    )
  }
}
