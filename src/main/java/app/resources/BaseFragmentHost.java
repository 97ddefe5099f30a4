/*
 * Bodiless abstract type that joins four interfaces, including Hilt's GeneratedComponent marker; a
 * concrete subclass implements all of their abstract methods.
 */
package app.resources;

import hooks.ComponentRegistry;
import managers.ModuleListeners.ModuleListener;
import managers.ComponentBuilder.BuilderHooks;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseFragmentHost implements ComponentRegistry, ModuleListener, BuilderHooks, GeneratedComponent {
}
