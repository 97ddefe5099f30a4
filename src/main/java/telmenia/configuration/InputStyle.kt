package telmenia.configuration

/**
 * The way a code input lays out its cells; InputStyleDefaults is the plain row of cells.
 */
sealed class InputStyle {
    class InputStyleDefaults : InputStyle()
}
