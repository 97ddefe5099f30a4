/*
 * Writes through UserPreferencesRepository into a Preferences DataStore file in a TemporaryFolder
 * and reads each value back with first(). updateProductCategories fills the day-parting product
 * map, then GetCartUseCase sets the active cart id: a non-empty id keeps the map, while the empty
 * id is stored as "" and the map is cleared. Each update returns a flow that is collected to
 * completion before the next read.
 */
package app.preferences

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.usecase.GetCartUseCase
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric: the Android DataStore reads android.os.Build when it writes. */
@RunWith(RobolectricTestRunner::class)
class UserPreferencesRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun activeCartIsStoredAndAnEmptyCartClearsTheDayPartingProducts() = runTest {
        // The DataStore runs on its own IO scope, not runTest's, and is cancelled at the end so
        // its coroutines do not outlive the test; SupervisorJob keeps one failing child from
        // cancelling the others.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        val repository = UserPreferencesRepository(
            PreferenceDataStoreFactory.create(scope = scope) { File(folder.root, "user.preferences_pb") }
        )
        val updateLocalActiveCart = GetCartUseCase(repository)

        // A key with an empty list leaves the map empty; it is not stored as an entry with no
        // values.
        repository.updateProductCategories("burger", emptyList()).collect()
        assertEquals(emptyMap<String, List<String>>(), repository.observeDayPartingProductMap().first())
        repository.updateProductCategories("burger", listOf("breakfast")).collect()
        // Two keys; each list keeps its order.
        repository.updateProductCategories("coffee", listOf("breakfast", "all-day")).collect()

        // A non-empty id is stored and the map from above survives.
        updateLocalActiveCart("cart-9").collect()
        assertEquals("cart-9", repository.observeLastActiveCartId().first())
        assertEquals(
            mapOf("burger" to listOf("breakfast"), "coffee" to listOf("breakfast", "all-day")),
            repository.observeDayPartingProductMap().first(),
        )

        // The empty id is stored as "" and clears every entry in the map.
        updateLocalActiveCart("").collect()
        assertEquals("", repository.observeLastActiveCartId().first())
        assertEquals(emptyMap<String, List<String>>(), repository.observeDayPartingProductMap().first())
        scope.cancel()
    }
}
