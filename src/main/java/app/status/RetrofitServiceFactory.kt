package app.status

import network.api.CountryApi
import network.api.ShopApi
import network.api.StoreApi
import retrofit2.Retrofit
import retrofit2.create

/**
 * Factory for creating Retrofit API implementations.
 */
object RetrofitServiceFactory {

    /**
     * Creates an implementation of [StoreApi].
     */
    fun createAuthorizedService(retrofit: Retrofit): StoreApi = retrofit.create()

    /**
     * The reified create() takes its interface from the declared return type, here ShopApi.
     */
    fun createCatalogService(retrofit: Retrofit): ShopApi = retrofit.create()

    /**
     * Same pattern, producing a CountryApi.
     */
    fun createOrderService(retrofit: Retrofit): CountryApi = retrofit.create()
}
