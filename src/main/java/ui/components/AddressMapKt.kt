/*
 * Shows a map at a fixed width-to-height ratio, with corners rounded to the theme's medium shape
 * and a pin image laid over its center. The map's style comes from the given configuration and its
 * view from the given camera position; the pin stays at the center of the box whatever the camera
 * shows.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.map2.MapCameraPosition
import app.map2.MapConfiguration
import app.map2.MapLibre
import app.resources.R.drawable as DrawableIds
import app.theme.AppTheme
import app.theme3.RensavelTheme

@Composable
fun AddressMap(
    mapConfiguration: MapConfiguration,
    mapCameraPosition: MapCameraPosition,
    modifier: Modifier = Modifier,
) {
    // Order matters: fillMaxWidth sets the width, then aspectRatio derives the height as width
    // divided by 2.45, so a 245dp wide box is 100dp tall.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.material.medium)
            .aspectRatio(ratio = 2.45f)
    ) {
        MapLibre(
            styleUrl = mapConfiguration.styleUrl,
            cameraPosition = mapCameraPosition,
            mapContent = AddressMapSingletons.addressMapLambda1,
        )

        // Placed after the map in the Box so it draws on top of it; a null description leaves it
        // out of accessibility announcements.
        Image(
            painter = painterResource(DrawableIds.map_pin_custom),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AddressMapPreview() {
    RensavelTheme {
    }
}
