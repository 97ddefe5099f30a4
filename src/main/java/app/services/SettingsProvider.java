package app.services;

/**
 * Entry-point marker of the singleton component (BaseServiceHost); it declares no members.
 */
public interface SettingsProvider {
}
