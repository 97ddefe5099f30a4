package config

import androidx.compose.runtime.compositionLocalOf
import app.brand.BrandConfiguration
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.FulfillmentMethod

/**
 * What screens read of the running app's configuration: the brand and country the app serves, the
 * brand's links, its default fulfillment method and pickup preparation time, and the address the
 * user has selected for delivery. Read through LocalAppConfig.current.
 */
data class AppConfig(
    val brand: String = "",
    val country: String = "",
    val platform: String = PLATFORM,
    val links: Links? = null,
    val defaultFulfillmentMethod: FulfillmentMethod? = null,
    val pickup: Pickup = Pickup(),
    val selectedAddress: AddressModel? = null,
) {
    data class Links(
        val aboutUrl: String?,
        val corporateInformationUrl: String?,
        val helpCenterUrl: String?,
        val privacyNoticeUrl: String?,
        val termsAndConditionsUrl: String?,
    )

    data class Pickup(
        val preparationTimeInMinutes: Int = 0,
    )

    companion object {
        const val PLATFORM = "android"
    }
}

val LocalAppConfig = compositionLocalOf { AppConfig() }

/**
 * Empty links of the brand configuration become null, so that callers open only links that exist.
 */
fun BrandConfiguration.toAppConfig(country: String, selectedAddress: AddressModel?) = AppConfig(
    brand = brandCode,
    country = country,
    links = AppConfig.Links(
        aboutUrl = links.about.ifEmpty { null },
        corporateInformationUrl = links.corporateInformation.ifEmpty { null },
        helpCenterUrl = links.helpCenter.ifEmpty { null },
        privacyNoticeUrl = links.privacy.ifEmpty { null },
        termsAndConditionsUrl = links.termsAndConditions.ifEmpty { null },
    ),
    defaultFulfillmentMethod = orders.defaultFulfillmentMethod,
    pickup = AppConfig.Pickup(preparationTimeInMinutes = orders.preparationTimeMinutes),
    selectedAddress = selectedAddress,
)
