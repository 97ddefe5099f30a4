/*
 * Holds composable lambdas as shared object fields that nest into one sample address row.
 * surfaceLambda puts itemLambda in a Surface. itemLambda fills AppAddressItem with fixed text and
 * an image, and passes iconButtonLambda as its trailing row content, which wraps iconLambda in a
 * button. Each lambda reads the next one only when it runs, so the order of the fields does not
 * matter.
 */
package app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources.R.drawable as AppDrawables

object AddressItemSingletons {
    /**
     * Row content that emits nothing.
     */
    val rowLambda: @Composable RowScope.() -> Unit = {}

    /**
     * The tint is Color.Unspecified, so the drawable keeps its own colours.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = AppDrawables.icon),
            tint = Color.Unspecified,
            contentDescription = null /* decorative */
        )
    }

    /**
     * Both click handlers are empty, so the button and the item only draw.
     */
    val iconButtonLambda: @Composable RowScope.() -> Unit = {
        IconButton(
            content = iconLambda,
            onClick = {}
        )
    }

    val itemLambda: @Composable () -> Unit = {
        AppAddressItem(
            addressName = "Home 100-C Maple Lane, Riverside District",
            address = "10-C Maple Lane, Riverside District, Oakdale, Eastport, Example Region, Exampleland",
            icon = painterResource(id = AppDrawables.image),
            note = "Next to the north buiding.",
            content = iconButtonLambda,
            onClick = {}
        )
    }

    val surfaceLambda: @Composable () -> Unit = {
        Surface(
            content = itemLambda
        )
    }
}
