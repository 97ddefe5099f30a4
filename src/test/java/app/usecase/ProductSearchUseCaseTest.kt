/*
 * Runs product search and category listing through the app's Retrofit stack against a local
 * BackendServer. An OkHttp client with UrlTemplateInterceptor, using the brand code of an empty
 * SecretsConfig and a fixed country, feeds ApiModule's Retrofit. Its authorized API backs
 * ProductRepositoryImpl and StoreRepository. Each query is collected once, and only the product
 * ids are compared.
 */
package app.usecase

import app.data.repository.ProductRepositoryImpl
import app.network.ApiModule
import app.network.interceptors.UrlTemplateInterceptor
import app.repository.CountryCodeRepositoryContract
import app.secrets.SecretsConfig
import app.status.MoshiProvider
import app.store2.StoreRepository
import app.usecase.GetCategoryProductsUseCase.CategoryProductsInput
import app.usecase.ProductSearchUseCase.ProductSearchInput
import com.dalnotec.template.core.model.FulfillmentMethod
import java.util.Optional
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.backend.BackendServer

/**
 * Product search in a store and in the catalogue, and a category's products, against the backend stand-in.
 */
class ProductSearchUseCaseTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, and stop()
     * shuts it down afterwards.
     */
    private val backend = BackendServer.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun findsProductsByKeywordInTheStoreOrTheCatalogueAndListsACategorysProducts() {
        val config = SecretsConfig(Optional.empty())
        // The country lookup always answers PH, and setting a country throws because the test
        // never expects it.
        val countries = object : CountryCodeRepositoryContract {
            override fun observeCountryCode() = flowOf("PH")
            override fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext) = error("not called")
        }
        val client = OkHttpClient.Builder().addInterceptor(UrlTemplateInterceptor(config.brandCode, countries)).build()
        val converters = ApiModule.provideMoshiConverterFactory(MoshiProvider.createMoshiBuilder().build())
        val retrofit = ApiModule.createDefaultRetrofit(backend.url, client, converters, ApiModule.provideJsonQueryConverterFactory(converters))
        val api = ApiModule.provideAuthorizedApi(retrofit)
        val products = ProductRepositoryImpl(api)
        val search = ProductSearchUseCase(products, StoreRepository(api))

        val found = runBlocking {
            // There are four queries: a store search limited to pickup, a search with an empty
            // store id and no method, page 2 of a store search with one item per page, and the
            // c-breakfast category with the arguments 1 and 50.
            listOf(
                search.search(ProductSearchInput("s-1", "fried chicken", FulfillmentMethod.PICKUP)).first(),
                search.search(ProductSearchInput("", "spaghetti", null)).first(),
                search.search(ProductSearchInput("s-1", "chicken", null, page = 2, perPage = 1)).first(),
                GetCategoryProductsUseCase(products).observeCategoryProducts(CategoryProductsInput("c-breakfast", 1, 50)).first(),
            ).map { list -> list.map { it.id } }
        }

        // The expected ids depend on the server's seed data. The third list has exactly one id,
        // which matches perPage = 1.
        assertEquals(
            listOf(
                listOf("p-chicken-1", "p-chicken-2"),
                listOf("p-spaghetti"),
                listOf("p-chicken-2"),
                listOf("p-longganisa", "p-coffee"),
            ),
            found,
        )
    }
}
