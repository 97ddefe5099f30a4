package app.state2;

/**
 * Entry-point marker of the activity component (BaseActivityHost); it declares no members.
 */
public interface ResultReceiver {
}
