package paymentmethods.composables;

/**
 * Entry-point marker of the activity component (BaseActivityHost); it declares no members.
 */
public interface LifecycleCallbacks {
}
