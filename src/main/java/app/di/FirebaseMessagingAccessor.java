package app.di;

import com.google.firebase.messaging.FirebaseMessaging;

public abstract class FirebaseMessagingAccessor implements P9.d_2 {
    public static FirebaseMessaging resolveFirebaseMessaging(MessagingModule module) {
        Object bind = module.provideFirebaseMessaging();
        // Cast throws ClassCastException unless P9.c_2.c yields a FirebaseMessaging.
        return (FirebaseMessaging) P9.c_2.c(bind);
    }
}
