package addresslocation

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.address.AddressCardUiModel
import app.theme.AppTheme as AppTheme2
import com.dalnotec.template.core.model.LocationModel

/**
 * Object holding the preview content for the address card.
 */
object AddressCardComposables {

    /**
     * Composable lambda showing a sample address card.
     */
    val addressCardPreview: @Composable () -> Unit = {
        AddressCard(
            isDisabled = false,
            uiModel = AddressCardUiModel(
                LocationModel(
                    "88",
                    "Watthana",
                    "TH",
                    0.0,
                    0.0,
                    0.0,
                    "Watthana",
                    "Terminal 21",
                    "Bangkok",
                    "88 Sukhumvit Soi 19, Sukhumvit Road, " +
                            "Khlong Toei Nuea, Watthana, Bangkok 10110, Thailand",
                    "10110",
                ),
                addressId = "",
                isFavorited = true
            ),
            onClickSelectAddress = {},
            modifier = Modifier.padding(top = AppTheme2.dimensions.l)
        )
    }

    /**
     * Composable lambda showing the sample address card on a gray surface.
     */
    val surfacePreview: @Composable () -> Unit = {
        Surface(
            color = Color.Gray,
            content = addressCardPreview
        )
    }
}
