package managers;

/**
 * Holds the builder entry-point markers of the singleton (BuilderFactory) and ViewModel (BuilderHooks)
 * components.
 */
public interface ComponentBuilder {
    interface BuilderFactory {
    }

    interface BuilderHooks {
    }
}
