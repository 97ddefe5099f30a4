package app.map

/**
 * What the tooltip over the map pin shows: a button that confirms the location, or an information
 * text.
 */
enum class MapPinType {
    ACTION,
    INFO,
}
