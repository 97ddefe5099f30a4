package app.di;

import app.firebase.messaging.PushService;
import com.google.firebase.messaging.FirebaseMessaging;

public abstract class TokenProviderAccessor implements P9.d_2 {
    public static PushService resolveTokenProvider(MessagingModule module, FirebaseMessaging messaging) {
        // The FirebaseMessaging instance comes in as a parameter; the cast must yield PushService.
        Object bind = module.providePushService(messaging);
        return (PushService) P9.c_2.c(bind);
    }
}
