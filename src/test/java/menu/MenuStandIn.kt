/*
 * Builds the app's network stack against a BackendServer started with a given Seed. It exposes the
 * store and shop APIs, real dispatchers, and a StoreMenuViewModel over those APIs. Both APIs come
 * from one Retrofit whose OkHttp client fills URL templates with the configured brand code and a
 * fixed PH country. await drives Robolectric's main looper because the view models collect there.
 */
package menu

import android.os.Looper
import app.cart.flows.StoreMenuViewModel
import app.data.repository.ProductRepositoryImpl
import app.dispatch.DispatchersProvider
import app.network.ApiModule
import app.network.interceptors.UrlTemplateInterceptor
import app.repository.CountryCodeRepositoryContract
import app.secrets.SecretsConfig
import app.status.MoshiProvider
import app.store2.StoreRepository
import app.usecase.CategoryAvailabilityUseCase
import app.usecase.GetCategoryProductsUseCase
import app.usecase.GetStoreProductsUseCase
import app.usecase.GetStoreUseCase
import app.usecase.PagedItemsUseCase
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import network.api.ShopApi
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.Seed

/** The backend stand-in's store and shop APIs as the app builds them, and a wait on the main looper. */
class MenuStandIn(seed: Seed = Seed.load()) {
    /**
     * Started at construction; callers stop it through this property.
     */
    val backend = BackendServer.start(seed = seed)
    private val config = SecretsConfig(Optional.empty())
    private val countries = object : CountryCodeRepositoryContract {
        override fun observeCountryCode() = flowOf("PH")
        // Setting a country is never expected and throws if called.
        override fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext) = error("not called")
    }
    private val retrofit = OkHttpClient.Builder().addInterceptor(UrlTemplateInterceptor(config.brandCode, countries)).build().let { client ->
        val converters = ApiModule.provideMoshiConverterFactory(MoshiProvider.createMoshiBuilder().build())
        ApiModule.createDefaultRetrofit(backend.url, client, converters, ApiModule.provideJsonQueryConverterFactory(converters))
    }
    val storeApi = ApiModule.provideAuthorizedApi(retrofit)
    /**
     * Shares the same Retrofit and OkHttp client as storeApi.
     */
    val shopApi: ShopApi = ApiModule.provideUnauthorizedApi(retrofit)
    val dispatchers = object : DispatchersProvider {
        override val io = Dispatchers.IO
        override val main = Dispatchers.Main
        override val default = Dispatchers.Default
    }

    /**
     * Wraps an already built value as dagger.Lazy, so get() returns that same instance every time.
     */
    fun <T> lazy(value: T) = dagger.Lazy { value }

    /** The store menu's view model over these APIs; day parting is not applied. */
    fun storeMenuViewModel(): StoreMenuViewModel {
        // Both repositories sit on storeApi, and each use case gets its own Lazy.
        val products = ProductRepositoryImpl(storeApi)
        val stores = StoreRepository(storeApi)
        // The last Lazy throws if the view model ever asks for category availability.
        return StoreMenuViewModel(
            dispatchers,
            lazy(GetCategoryProductsUseCase(products)),
            lazy(GetStoreProductsUseCase(stores)),
            lazy(GetStoreUseCase(stores)),
            lazy(PagedItemsUseCase(products)),
            dagger.Lazy<CategoryAvailabilityUseCase> { error("day parting is not applied") },
        )
    }

    /** Runs the main looper until the condition holds (the view models collect on it). */
    fun await(condition: () -> Boolean) {
        // Ten-second limit, polled every 20 ms.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Fails with "timed out" if the condition still does not hold; unlike StoreJobsTest's
        // wait, there is no final idle.
        assertTrue("timed out", condition())
    }
}
