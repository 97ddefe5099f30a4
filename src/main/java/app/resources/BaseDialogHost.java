/*
 * Bodiless abstract type that joins three interfaces, one of them Hilt's GeneratedComponent
 * marker.
 */
package app.resources;

import hooks.ComponentLoader;
import observers.ScopeHandlers.ScopeHandler;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseDialogHost implements ComponentLoader, ScopeHandler, GeneratedComponent {
}
