package app.resources;

import managers.ServiceComponent;

import app.services.SettingsProvider;

import managers.ComponentBuilder.BuilderFactory;
import components.ComponentMarker;

/**
 * Abstract with no body. Subclasses provide application injection and the methods of the other
 * four interfaces.
 */
public abstract class BaseServiceHost implements ApplicationInjector, SettingsProvider, BuilderFactory, ServiceComponent.ServiceCallbacks, ComponentMarker {
}
