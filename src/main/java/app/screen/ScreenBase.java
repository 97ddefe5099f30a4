package app.screen;

/**
 * Base of the app's screen classes; it declares no members of its own.
 */
abstract class ScreenBase {
}
