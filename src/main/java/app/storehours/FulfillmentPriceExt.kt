/*
 * Looks up the configured order price for a fulfillment method in the brand's order settings. Each
 * method reads its own field, so no price is shared between methods.
 */
package app.storehours

import app.brand.BrandConfiguration
import com.dalnotec.template.core.model.FulfillmentMethod
import java.math.BigDecimal

internal fun BrandConfiguration.priceFor(fulfillmentMethod: FulfillmentMethod): BigDecimal =
    when (fulfillmentMethod) {
        FulfillmentMethod.DELIVERY -> orders.deliveryPrice
        FulfillmentMethod.DINE_IN -> orders.dineInPrice
        FulfillmentMethod.DRIVE_THRU -> orders.driveThruPrice
        FulfillmentMethod.CURBSIDE -> orders.curbsidePrice
        FulfillmentMethod.PICKUP -> orders.pickupPrice
    }
