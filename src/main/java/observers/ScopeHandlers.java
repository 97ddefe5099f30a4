package observers;

/**
 * Holds the retained component's ScopeHandler entry-point marker.
 */
public interface ScopeHandlers {
    interface ScopeHandler {
    }
}
