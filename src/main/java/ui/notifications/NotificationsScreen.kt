/*
 * Shows the notifications screen, choosing between a prompt to turn notifications on and the
 * notification list based on the runtime permission state. NotificationsScreen reads the
 * POST_NOTIFICATIONS permission and builds the request callback and the chip titles. It then hands
 * plain values to NotificationsScreenContent, so that composable never touches the permission APIs
 * and can be previewed. NotificationsScreenContent wraps everything in a Scaffold with a
 * back-arrow top bar. When enabled, it shows the filter chips above either
 * EmptyNotificationContent or a LazyColumn of NotificationItem rows; otherwise it shows
 * DisabledNotificationContent. Row clicks pass the item id up through
 * onNavigateToNotificationDetailsScreen.
 */
package ui.notifications

import android.Manifest
import android.os.Build
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import app.resources.R.drawable as DrawableIds
import app.resources.R.string as ResourceIds
import app.store3.NotificationType
import app.store3.NotificationUiModel
import app.theme.AppTheme
import app.theme3.RensavelTheme
import app.theme.bold
import app.theme.withColor
import app.ui.AppIcons
import app.typography.openNotificationSettings
import app.theme.normal as regular
import app.ui.components.AppCenterTopAppBar
import app.ui.components.AppCenterTopAppBarDefaults
import app.ui.components.PrimaryButton
import app.util.isNotFalse
import java.time.LocalDateTime

/**
 * Full-screen centred prompt shown when notifications are off; the caller supplies both the action
 * and the modifier, and NotificationsScreenContent passes the Scaffold padding through that
 * modifier.
 */
@Composable
private fun DisabledNotificationContent(
    onRequestPermission: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // fillMaxSize is appended to the caller's modifier, so the Scaffold insets are applied first
    // and the column fills what remains.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative image; with a null contentDescription, accessibility services skip it and
        // read the title text instead.
        Image(
            painterResource(id = DrawableIds.notificationsDisabledImage),
            contentDescription = null,
        )
        // Title and description share the same horizontal padding, so they wrap to the same width;
        // only the top spacing differs, small here and medium below.
        Text(
            text = stringResource(id = ResourceIds.notificationsDisabledTitle),
            style = AppTheme.typography.bodyLarge.bold().withColor(AppTheme.colors.text.primary),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(
                start = AppTheme.dimensions.horizontalPadding,
                end = AppTheme.dimensions.horizontalPadding,
                top = AppTheme.dimensions.spacingSmall,
            ),
        )
        Text(
            text = stringResource(id = ResourceIds.notificationsDisabledDescription),
            style = AppTheme.typography.bodyMedium.regular().withColor(AppTheme.colors.text.secondary),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(
                start = AppTheme.dimensions.horizontalPadding,
                end = AppTheme.dimensions.horizontalPadding,
                top = AppTheme.dimensions.spacingMedium,
            ),
        )
        // The button only forwards taps to onRequestPermission; whether that opens settings, shows
        // the permission dialog or does nothing is decided in NotificationsScreen.
        PrimaryButton(
            text = stringResource(id = ResourceIds.notificationsDisabledAction),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = AppTheme.dimensions.horizontalPadding,
                    end = AppTheme.dimensions.horizontalPadding,
                    top = AppTheme.dimensions.spacingLarge
                ),
            onClick = onRequestPermission,
        )
    }
}

/**
 * Centred placeholder for an empty notification list; it takes no parameters and pads itself.
 */
@Composable
private fun EmptyNotificationContent() {
    // Unlike the disabled prompt, the padding is fixed inside the column and adds a bottom margin,
    // since no modifier comes from the caller.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = AppTheme.dimensions.horizontalPadding,
                end = AppTheme.dimensions.horizontalPadding,
                bottom = AppTheme.dimensions.spacingMedium,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Decorative, so no content description is given.
        Image(
            painter = painterResource(id = DrawableIds.emptyNotificationsImage),
            contentDescription = null,
        )
        Text(
            text = stringResource(id = ResourceIds.emptyNotificationsMessage),
            style = AppTheme.typography.bodyLarge.bold().withColor(AppTheme.colors.text.tertiary),
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = AppTheme.dimensions.spacingSmall),
        )
    }
}

/**
 * Horizontally scrolling row of single-select chips, one per string resource id; the selection
 * lives only inside this composable and no callback reports it outward.
 */
@Composable
fun NotificationsFilterChips(
    @StringRes filterTitleResIds: List<Int>,
) {
    // Requires a non-empty list, because first() throws on an empty one. Since remember has no
    // key, the stored id stays as chosen even if a different list is passed later.
    val selectedFilterResId = remember { mutableIntStateOf(value = filterTitleResIds.first()) }
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(space = AppTheme.dimensions.spacingMedium),
        contentPadding = PaddingValues(horizontal = AppTheme.dimensions.horizontalPadding),
        modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.dimensions.spacingMedium),
    ) {
        // Each chip compares its own id with the remembered id, so with four distinct ids exactly
        // one chip is selected; duplicated ids would light up together. A click writes intValue,
        // which recomposes the row and restyles every chip.
        items(filterTitleResIds) { filterTitleResId: Int ->
            val isSelected = filterTitleResId == selectedFilterResId.intValue
            // Selection styling is split: the container colour and border come from
            // FilterChipDefaults below, while the label picks its own weight and colour by
            // repeating the same comparison as isSelected.
            FilterChip(
                selected = isSelected,
                label = {
                    val (fontWeight, textColor) = when (filterTitleResId == selectedFilterResId.intValue) {
                        // A selected label is bold in the brand colour; every other label is
                        // medium weight in the secondary text colour.
                        true -> FontWeight.Bold to AppTheme.colors.brand.primary
                        false -> FontWeight.Medium to AppTheme.colors.text.secondary
                    }
                    Text(
                        text = stringResource(id = filterTitleResId),
                        style = AppTheme.typography.bodyMedium.copy(
                            color = textColor,
                            fontWeight = fontWeight,
                        ),
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(vertical = AppTheme.dimensions.spacingMedium),
                    )
                },
                onClick = { selectedFilterResId.intValue = filterTitleResId },
                border = FilterChipDefaults.filterChipBorder(
                    borderColor = AppTheme.colors.text.outline,
                    selectedBorderColor = AppTheme.colors.brand.primary,
                    selectedBorderWidth = 1.dp,
                    enabled = true,
                    selected = isSelected,
                ),
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = AppTheme.colors.brand.container,
                ),
                shape = AppTheme.shapes.materialShapes.medium,
            )
        }
    }
}

/**
 * Entry composable for navigation; the opt-in is required by the accompanist permission APIs it
 * calls.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun NotificationsScreen(
    onNavigateToNotificationDetailsScreen: (String) -> Unit,
    onNavigateBack: () -> Unit,
) {
    val context = LocalContext.current
    // POST_NOTIFICATIONS is a runtime permission only from API 33; on older releases no permission
    // state is created and the value stays null.
    val permissionState = if (Build.VERSION.SDK_INT >= 33)
        rememberPermissionState(permission = Manifest.permission.POST_NOTIFICATIONS)
    else null

    // Chooses what the disabled prompt's button does; when the permission is not yet granted, the
    // system permission dialog is launched.
    val onRequestPermission = {
        when {
            // Below API 33 there is nothing to request, so the tap does nothing.
            permissionState == null -> Unit
            // If the permission is already granted, the context's openNotificationSettings
            // extension is called instead of requesting again.
            permissionState.status.isGranted -> context.openNotificationSettings()
            else -> permissionState.launchPermissionRequest()
        }
    }

    // permissionState?.status?.isGranted evaluates to null below API 33 and to true or false on
    // newer releases; isNotFalse turns that nullable value into the enabled flag. The four filter
    // ids form a new list on each recomposition, but the chips only read the first one when their
    // state is first remembered.
    NotificationsScreenContent(
        onRequestPermission = onRequestPermission,
        onNavigateBack = onNavigateBack,
        onNavigateToNotificationDetailsScreen = onNavigateToNotificationDetailsScreen,
        filterTitleResIds = listOf(
            ResourceIds.defaultFilterTitle,
            ResourceIds.secondFilterTitle,
            ResourceIds.thirdFilterTitle,
            ResourceIds.fourthFilterTitle,
        ),
        notificationsEnabled = permissionState?.status?.isGranted.isNotFalse(),
    )
}

/**
 * Stateless body of the screen that receives only values and callbacks, which lets the preview
 * drive it without any permission state.
 */
@Composable
private fun NotificationsScreenContent(
    onNavigateBack: () -> Unit,
    onRequestPermission: () -> Unit,
    onNavigateToNotificationDetailsScreen: (String) -> Unit,
    @StringRes filterTitleResIds: List<Int>,
    notificationsEnabled: Boolean,
) {
    // The top bar copies the default styles and overrides only the title text style, so every
    // other default is kept.
    Scaffold(
        topBar = {
            val styles = AppCenterTopAppBarDefaults.styles().copy(
                titleTextStyle = AppTheme.typography.titleSmall.bold().withColor(
                    color = AppTheme.colors.text.primary,
                ),
            )
            AppCenterTopAppBar(
                title = stringResource(id = ResourceIds.notificationsTitle),
                navigationIcon = {
                    IconButton(
                        onClick = onNavigateBack,
                        content = AppIcons.ArrowBackIcons.icon(),
                    )
                },
                styles = styles,
            )
        },
    ) { paddings ->
        when {
            // The Scaffold paddings are applied to this column so the chips and list start below
            // the top bar.
            notificationsEnabled -> Column(
                modifier = Modifier.fillMaxSize().padding(paddings),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The chips sit above the list in the same column, and the list below does not
                // read their selection.
                NotificationsFilterChips(filterTitleResIds = filterTitleResIds)

                // One model is built here and then copied; copy changes only id and isRead, so
                // every row shares the title, description, dates and PROMO type.
                val notificationUiModel = NotificationUiModel(
                    id = "1",
                    title = "Mega Promo",
                    description = "Save on your orders up to 20% on delivery",
                    receivedDate = LocalDateTime.of(2024, 1, 30, 12, 3, 45),
                    scheduledDate = "30 Nov 2023",
                    type = NotificationType.PROMO,
                )
                // Ten entries with ids "1" to "10"; the first keeps whatever isRead
                // NotificationUiModel gets when that argument is omitted, and the other nine are
                // marked read.
                val notificationUiModels = listOf(
                    notificationUiModel,
                    notificationUiModel.copy(id = "2", isRead = true),
                    notificationUiModel.copy(id = "3", isRead = true),
                    notificationUiModel.copy(id = "4", isRead = true),
                    notificationUiModel.copy(id = "5", isRead = true),
                    notificationUiModel.copy(id = "6", isRead = true),
                    notificationUiModel.copy(id = "7", isRead = true),
                    notificationUiModel.copy(id = "8", isRead = true),
                    notificationUiModel.copy(id = "9", isRead = true),
                    notificationUiModel.copy(id = "10", isRead = true),
                )
                // An empty list shows the placeholder; otherwise the LazyColumn composes only the
                // rows that are visible.
                when {
                    // With the ten entries built above, this branch is not reached.
                    notificationUiModels.isEmpty() -> EmptyNotificationContent()
                    else -> LazyColumn {
                        // Each row's click lambda captures its own item, so tapping the row with
                        // id "3" passes "3" upward.
                        items(notificationUiModels) { item ->
                            NotificationItem(
                                notification = item,
                                onClick = { onNavigateToNotificationDetailsScreen(item.id) },
                            )
                        }
                    }
                }
            }

            else -> DisabledNotificationContent(
                onRequestPermission = onRequestPermission,
                modifier = Modifier.padding(paddings),
            )
        }
    }
}

/**
 * Renders NotificationsScreenContent once per parameter supplied by AppTypographyDefaults, showing
 * the list or the disabled prompt according to params.notificationsEnabled.
 */
@Preview
@Composable
private fun NotificationsScreenPreview(
    @PreviewParameter(provider = AppTypographyDefaults::class) params: AppTypographyDefaults.PreviewParams,
) {
    RensavelTheme {
        // All callbacks are empty lambdas, so taps in an interactive preview have no effect.
        NotificationsScreenContent(
            onRequestPermission = { },
            onNavigateBack = { },
            onNavigateToNotificationDetailsScreen = { },
            filterTitleResIds = listOf(
                ResourceIds.defaultFilterTitle,
                ResourceIds.secondFilterTitle,
                ResourceIds.thirdFilterTitle,
                ResourceIds.fourthFilterTitle,
            ),
            notificationsEnabled = params.notificationsEnabled,
        )
    }
}
