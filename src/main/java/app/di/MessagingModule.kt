/*
 * Wires the messaging and guest-token dependencies: coroutine dispatchers, the FirebaseMessaging
 * instance, a push token source that wraps it, and a GuestTokenRepository over StoreApi and
 * ApiConfig. providePushService takes a FirebaseMessaging, such as the one from
 * provideFirebaseMessaging, and holds no state of its own.
 */
package app.di

import app.data.repository.AuthRepositoryImpl3 as GuestTokenRepositoryImpl
import app.dispatch.ApiConfig
import app.dispatch.DispatchersProvider
import app.dispatch.DispatchersProviderImpl
import app.firebase.messaging.FcmTokenSource
import app.firebase.messaging.TokenSource as PushService
import com.google.firebase.messaging.FirebaseMessaging
import network.api.StoreApi
import app.repository.GuestTokenRepository

class MessagingModule {

    fun provideDispatchers(): DispatchersProvider = DispatchersProviderImpl()


    fun provideFirebaseMessaging() : FirebaseMessaging {
        // getInstance returns the shared instance for the default Firebase app, so repeated calls
        // do not create new clients.
        return FirebaseMessaging.getInstance()
    }

    fun providePushService(
        firebaseMessaging: FirebaseMessaging
    ) : PushService {
        return FcmTokenSource(firebaseMessaging)
    }

    fun provideUserService(
        apiService: StoreApi,
        apiConfig: ApiConfig
    ) : GuestTokenRepository {
        return GuestTokenRepositoryImpl(
            apiService,
            apiConfig
        )
    }
}
