package ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import app.permission.LocationPermissionViewModel
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme as AppTheme2

internal object ComposableSingletons {

    /**
     * contentDescription is null, so accessibility services treat the icon as decorative.
     */
    val iconComposable = @Composable {
        Icon(
            painter = painterResource(DrawableIds.icLocation),
            contentDescription = null,
            tint = AppTheme2.colors.content().iconTint(),
        )
    }

    /**
     * hiltViewModel scopes the view model to the nearest ViewModelStoreOwner, so repeated use
     * under one owner shares a single instance.
     */
    val locationSheetComposable: @Composable () -> Unit = {
        val vm = hiltViewModel<LocationPermissionViewModel>()
        AppLocationBottomSheet(
            state = vm,
            onClose = { },
            onLocationReceived = { },
            onEnableLocationSettings = { },
        )
    }

    /**
     * The sheet is drawn inside a Surface and takes the surface's background and content color.
     */
    val surfaceComposable: @Composable () -> Unit = {
        Surface(
            content = locationSheetComposable,
        )
    }
}
