package app.resources;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Abstract with no body. Subclasses are the service component and provide inject for the
 * messaging service.
 */
public abstract class BaseViewHost implements MessagingServiceInjector, ServiceComponent, GeneratedComponent {
}
