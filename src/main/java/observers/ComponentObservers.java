package observers;

/**
 * Holds the activity component's ComponentObserver entry-point marker.
 */
public interface ComponentObservers {
    interface ComponentObserver {
    }
}
