package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.firebase.messaging.TokenSource;
import com.google.firebase.messaging.FirebaseMessaging;

public abstract class TokenProviderAccessor implements Factory {
    public static TokenSource resolveTokenProvider(MessagingModule module, FirebaseMessaging messaging) {
        // The FirebaseMessaging instance comes in as a parameter; the cast must yield TokenSource.
        Object bind = module.providePushService(messaging);
        return (TokenSource) Preconditions.checkNotNullFromProvides(bind);
    }
}
