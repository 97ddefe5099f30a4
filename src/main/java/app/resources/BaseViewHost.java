package app.resources;

import hooks.ComponentScope;
import components.ComponentMarker;

/**
 * Abstract with no body. Subclasses must provide inject for the messaging service plus the
 * ComponentScope methods.
 */
public abstract class BaseViewHost implements MessagingServiceInjector, ComponentScope, ComponentMarker {
}
