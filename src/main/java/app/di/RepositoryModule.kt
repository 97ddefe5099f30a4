/*
 * Maps each repository interface the app uses to a concrete implementation and hands it the API
 * clients, config or data source it needs. StoreApi, ShopApi and CountryApi come from outside and
 * are split among the implementations: some get only StoreApi, some only ShopApi, and the auth and
 * home repositories get both. Every provider builds a new object on each call and keeps no state,
 * so sharing an instance is up to the caller. A parameter named apiService carries a different API
 * type in different methods, so read the type to see which client is passed.
 */
package app.di

import app.repository.AppStatusRepository
import app.repository.AuthRepository
import app.repository.CartRepository
import app.repository.ConfigurationRepository
import app.repository.FavoriteRepository
import app.repository.FulfillmentRepository
import app.repository.OrderRepository
import app.repository.PaymentRepository
import app.repository.ProductRepository
import app.repository.RouteRepository
import app.repository.UserRepository
import app.repository.UserRepository2
import android.content.Context
import app.contentcards.ContentCardsSource
import app.crypto.AdvertisingIdProvider
import app.data.repository.ApiRepositoryImpl
import app.data.repository.AuthRepositoryImpl
import app.data.repository.BrazeRepositoryImpl
import app.data.repository.CartRepositoryImpl
import app.data.repository.ConfigRepositoryImpl
import app.data.repository.HomeRepositoryImpl
import app.data.repository.PaymentRepositoryImpl
import app.data.repository.ProductRepositoryImpl
import app.data.repository.RouteRepositoryImpl
import app.dispatch.ApiConfig
import app.preferences.UserRepositoryImpl
import app.store2.StoreRepository
import advertising.AdIdSource
import network.api.CountryApi
import network.api.ShopApi
import network.api.StoreApi
import app.data.order.OrderRepositoryImpl
import app.remoteconfig.ConfigRepository as RemoteConfigDataSource
import java.util.Optional

class RepositoryModule {
    /**
     * Returns an AdvertisingIdProvider built on the given Context, typed as AdIdSource.
     */
    fun provideKeyStoreWrapper(
        context: Context
    ): AdIdSource {
        return AdvertisingIdProvider(context)
    }

    /**
     * The remote config source is optional. An empty Optional is passed through unchanged, so
     * ConfigRepositoryImpl has to handle its absence.
     */
    fun provideRemoteConfigRepository(
        apiService: StoreApi,
        globalApiService: CountryApi,
        remoteConfigDataSource: Optional<RemoteConfigDataSource>,
    ): ConfigurationRepository {
        return ConfigRepositoryImpl(
            globalApiService = globalApiService,
            apiService = apiService,
            remoteConfigDataSource = remoteConfigDataSource
        )
    }

    fun provideAuthorizedRepository(
        apiService: StoreApi,
        authorizedApiService: ShopApi,
        apiConfig: ApiConfig
    ): AuthRepository {
        // The named arguments bind StoreApi to apiService and ShopApi to authorizedApiService, so
        // reordering the parameters above cannot swap the two clients.
        return AuthRepositoryImpl(
            apiService = apiService,
            authorizedApiService = authorizedApiService,
            apiConfig = apiConfig
        )
    }

    fun provideProductRepository(
        apiService: StoreApi
    ): ProductRepository {
        return ProductRepositoryImpl(
            apiService = apiService
        )
    }

    fun provideFulfillmentRepository(
        apiService: StoreApi
    ): FulfillmentRepository {
        // The implementation comes from app.store2 rather than app.data.repository and receives
        // only StoreApi.
        return StoreRepository(
            apiService = apiService
        )
    }

    fun provideHomeRepository(
        apiService: StoreApi,
        authorizedApiService: ShopApi,
    ): AppStatusRepository {
        // Like the auth repository, the home repository needs both clients, with ShopApi passed as
        // authorizedApiService.
        return HomeRepositoryImpl(
            apiService = apiService,
            authorizedApiService = authorizedApiService
        )
    }


    fun provideProfileService(
        apiService: ShopApi
    ): FavoriteRepository {
        // FavoriteRepository is backed by ApiRepositoryImpl over ShopApi, not StoreApi.
        return ApiRepositoryImpl(
            apiService = apiService
        )
    }

    fun provideAccountService(
        apiService: StoreApi
    ): RouteRepository {
        return RouteRepositoryImpl(
            apiService = apiService
        )
    }

    fun provideBrazeRepository(
        brazeDataSource: ContentCardsSource
    ): UserRepository {
        // Unlike the API-backed providers, this builds UserRepository from the ContentCardsSource
        // alone.
        return BrazeRepositoryImpl(
            brazeDataSource = brazeDataSource
        )
    }

    fun provideTrackingService(
        apiService: ShopApi
    ): OrderRepository {
        // OrderRepositoryImpl is imported from app.data.order and receives only the ShopApi
        // client.
        return OrderRepositoryImpl(
            apiService = apiService
        )
    }

    fun provideSubscriptionService(
        apiService: ShopApi
    ): PaymentRepository {
        return PaymentRepositoryImpl(
            apiService = apiService
        )
    }


    /**
     * Binds UserRepository2 to UserRepositoryImpl over ShopApi.
     */
    fun provideMediaService(
        apiService: ShopApi
    ): UserRepository2 {
        // UserRepositoryImpl is imported from app.preferences and takes only the ShopApi client.
        return UserRepositoryImpl(
            apiService = apiService
        )
    }


    fun provideSessionService(
        apiService: ShopApi
    ): CartRepository {
        // A new CartRepositoryImpl over ShopApi is made on each call, so any state it holds
        // belongs to that one instance.
        return CartRepositoryImpl(
            apiService = apiService
        )
    }
}
