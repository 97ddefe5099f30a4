package app.pricing

import java.math.BigDecimal

/**
 * Order amount limits used when the brand configuration leaves them out.
 */
val defaultMaxAmountCurbside: BigDecimal = BigDecimal("5000.00")
val defaultMaxAmountDelivery: BigDecimal = BigDecimal("5000.00")
val defaultMaxAmountDriveThru: BigDecimal = BigDecimal("3000.00")
val defaultMaxAmountPickup: BigDecimal = BigDecimal("5000.00")
