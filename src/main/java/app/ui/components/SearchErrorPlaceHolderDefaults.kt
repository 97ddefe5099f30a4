/*
 * Supplies the default Styles, whose only field is a content padding of 40 dp on all four sides.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object SearchErrorPlaceHolderDefaults {

    @Composable
    fun styles() = Styles(contentPadding = PaddingValues(padding))

    data class Styles(
        val contentPadding: PaddingValues,
    )

    private val padding = 40.dp

}
