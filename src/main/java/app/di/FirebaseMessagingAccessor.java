/*
 * Obtains a FirebaseMessaging instance for Dagger from MessagingModule; the provider takes no
 * arguments and the class holds no state.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.google.firebase.messaging.FirebaseMessaging;

public abstract class FirebaseMessagingAccessor implements Factory {
    public static FirebaseMessaging resolveFirebaseMessaging(MessagingModule module) {
        // A null result makes checkNotNullFromProvides throw before the cast is reached.
        Object bind = module.provideFirebaseMessaging();
        // Cast throws ClassCastException unless the provider yields a FirebaseMessaging.
        return (FirebaseMessaging) Preconditions.checkNotNullFromProvides(bind);
    }
}
