package app.screen

/**
 * The screen base that DefaultScreen extends; it declares no members.
 */
abstract class ScreenBase
