package managers;

/**
 * Holds the ViewModel component's ModuleListener entry-point marker.
 */
public interface ModuleListeners {
    interface ModuleListener {
    }
}
