/*
 * Covers two session flows over real Preferences DataStores written into a temporary folder. The
 * first is logging out through ObserveActiveCartUseCase. The second is storing a chosen country
 * through CountryConfigUseCase and binding it with DynamicBaseUrlUseCase. All stores run in one IO
 * scope that is cancelled after each test. The other collaborators are a reflection proxy and
 * small anonymous objects that record what they receive.
 */
package app.usecase

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.data.repository.CountryCodeRepository
import app.dispatch.DispatchersProvider
import app.network.RetrofitDynamicBaseUrlBinder
import app.preferences.UserPreferencesRepository
import app.repository.CartRepository
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric: the Android DataStore reads android.os.Build when it writes. */
@RunWith(RobolectricTestRunner::class)
class SessionUseCasesTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * With SupervisorJob, one failing DataStore job does not cancel its siblings, and cancelling
     * the scope in tearDown stops all store work.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun tearDown() = scope.cancel()

    /**
     * Each file sits under the rule's per-test folder, so no stored value carries over from one
     * test to the next.
     */
    private fun dataStore(name: String) =
        PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "$name.preferences_pb") }

    /** A cart repository that only deletes carts, recording their ids. */
    private fun deletingCartRepository(deleted: MutableList<String>) =
        Proxy.newProxyInstance(CartRepository::class.java.classLoader, arrayOf(CartRepository::class.java)) { _, method, args ->
            check(method.name == "clearCart") { "unexpected call ${method.name}" }
            // This line is reached only for clearCart, because the check above throws on any other
            // method. The first argument is recorded as the deleted cart id.
            deleted += args[0] as String
            // Answering with a single Unit lets the use case's flow complete.
            flowOf(Unit)
        } as CartRepository

    @Test
    fun logOutDeletesTheActiveCartAndForgetsItOnlyWhenThereIsOne() = runTest {
        val preferences = UserPreferencesRepository(dataStore("user"))
        val deleted = mutableListOf<String>()
        val deleteLastActiveCart =
            ObserveActiveCartUseCase(deletingCartRepository(deleted), preferences, GetCurrentUserUseCase(preferences))

        // No last active cart has been stored yet, so observing deletes nothing.
        deleteLastActiveCart.observe().collect()
        assertEquals(emptyList<String>(), deleted)

        // GetCartUseCase stores cart-7 as the last active cart. A category map is also saved so
        // the test can check that logging out clears it.
        GetCartUseCase(preferences)("cart-7").collect()
        preferences.updateProductCategories("burger", listOf("breakfast")).collect()
        deleteLastActiveCart.observe().collect()

        assertEquals(listOf("cart-7"), deleted)
        // After the deletion, the stored cart id is empty and the category map is cleared.
        assertEquals("", preferences.observeLastActiveCartId().first())
        assertEquals(emptyMap<String, List<String>>(), preferences.observeDayPartingProductMap().first())
    }

    @Test
    fun theChosenCountryIsStoredInLowerCaseAndBoundToTheApi() = runTest {
        // Unconfined dispatchers run the use cases' work directly in runTest's coroutine.
        val dispatchers = object : DispatchersProvider {
            override val io: CoroutineDispatcher = Dispatchers.Unconfined
            override val main: CoroutineDispatcher = Dispatchers.Unconfined
            override val default: CoroutineDispatcher = Dispatchers.Unconfined
        }
        val repository = CountryCodeRepository(dataStore("network"))
        val bound = mutableListOf<String?>()
        val binder = object : RetrofitDynamicBaseUrlBinder {
            override fun updateCountry(countryCode: String?) { bound += countryCode }
        }

        // Stores PH, and the next read returns it as ph.
        CountryConfigUseCase(repository, dispatchers).observeConfigForCountry("PH").collect()

        assertEquals("ph", DynamicBaseUrlUseCase(repository, binder).observeBaseUrl().first())
        // The default call binds the country once. With shouldBindToMirror = false the value is
        // read without another updateCountry call, so the list keeps a single entry.
        assertEquals(listOf<String?>("ph"), bound)
        DynamicBaseUrlUseCase(repository, binder).observeBaseUrl(shouldBindToMirror = false).first()
        assertEquals(listOf<String?>("ph"), bound)
    }
}
