/*
 * Fixed promo placements on screen, each pairing an event id with a layout area and slot name.
 */
package app.store3

sealed class PromoSlot(
    val eventId: String,
    val layoutType: String, // header | body
    val slotName: String,
    val displayName: String,
    val description: String
) {

    /**
     * Header placement.
     */
    data object Widget : PromoSlot(
        eventId = "event101",
        layoutType = "header",
        slotName = "icon",
        displayName = "game icon",
        description = "game icon"
    )

    /**
     * Body placement.
     */
    data object Banner : PromoSlot(
        eventId = "event102",
        layoutType = "body",
        slotName = "banner",
        displayName = "game banner",
        description = "game banner"
    )
}
