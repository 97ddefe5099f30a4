package brivonor

import app.store3.OrderType

/**
 * The pickup variant that the order preferences offer for the selected method.
 */
data class OrderTypeOptions(val pickupType: OrderType.PickupVariant)
