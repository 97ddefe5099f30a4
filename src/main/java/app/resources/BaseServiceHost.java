/*
 * Implementing ApplicationInjector lets a concrete subclass be the component that
 * InjectingApplication casts and injects from; the type also serves as Hilt's service component
 * builder entry point.
 */
package app.resources;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import app.services.SettingsProvider;

import managers.ComponentBuilder.BuilderFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseServiceHost implements ApplicationInjector, SettingsProvider, BuilderFactory, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
