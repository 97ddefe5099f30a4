/*
 * Bodiless abstract type that joins six interfaces, ending with Hilt's GeneratedComponent marker;
 * a concrete subclass must supply every abstract method they declare.
 */
package app.resources;

import paymentmethods.composables.LifecycleCallbacks;
import app.state2.ResultReceiver;

import hooks.ComponentListener;
import observers.ComponentEvents;
import observers.ComponentObservers.ComponentObserver;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseActivityHost implements LifecycleCallbacks, ResultReceiver, ComponentListener, ComponentObserver, ComponentEvents, GeneratedComponent {
}
