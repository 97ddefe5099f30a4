/*
 * Robolectric tests that build the app's Hilt component against a BackendServer and drive the
 * stores tab and the store search through their real view models. The lazy activity first installs
 * AndroidKeyStoreStandIn. It then builds ApplicationComponents with a DeveloperSetting that points
 * at the backend's url and seeded client credentials. It stores that component in
 * HostActivity.component, and only then launches HostActivity, whose createComponent reads that
 * field. viewModel() takes Hilt view models from that activity's store, so the first call inside a
 * test triggers the whole setup. The tests wait on view-model flows with awaitUntil and on the
 * Compose tree with waitUntil; the backend is stopped after each test.
 */
package ui.stores

import android.location.Location
import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.cart.HomeViewModel
import app.map2.MapConfiguration
import app.resources.ApplicationComponents
import app.resources.R
import app.secrets.DeveloperSetting
import app.theme.ComposeTheme
import com.dalnotec.template.core.model.FulfillmentMethod
import com.rensavel.ui.ComposeBaseActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import dagger.hilt.android.internal.modules.ApplicationContextModule
import keystore.standin.AndroidKeyStoreStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import ui.stores.search.SearchStoreScreen
import ui.stores.search.SearchStoreViewModel

/** Finding a store through ApplicationComponents against the backend stand-in: the stores tab's list/map mode and the store search. */
@RunWith(RobolectricTestRunner::class)
class StoresJobsTest {
    /**
     * Builds its Hilt activity component from the static component field, which must be set before
     * the activity is created.
     */
    class HostActivity : ComposeBaseActivity() {
        override fun createComponent(): Any = component.activityComponentBuilder().activity(this).build()

        companion object {
            // Set in the lazy activity before buildActivity; reading it before that throws
            // UninitializedPropertyAccessException.
            lateinit var component: ActivityComponentBuilderEntryPoint
        }
    }

    @get:Rule
    val composeRule = createComposeRule()

    /**
     * Started for each test instance. Its url and seeded client id and secret configure the app,
     * and seed.stores is the expected result of the map fetch.
     */
    private val backend = BackendServer.start(0)

    // Beside the Ayala Avenue store.
    private val makati = Location("test").apply {
        latitude = 14.5550
        longitude = 121.0240
    }

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @After
    fun stop() = backend.stop()

    /**
     * Lazy, so the component setup runs on the first viewModel() call inside a test, after the
     * backend has started.
     */
    private val activity by lazy {
        AndroidKeyStoreStandIn.install()
        // The cast requires the built ApplicationComponents to implement Hilt's
        // ActivityComponentBuilderEntryPoint; otherwise it throws ClassCastException.
        HostActivity.component = ApplicationComponents.builder()
            .applicationModule(ApplicationContextModule(ApplicationProvider.getApplicationContext()))
            .developerSetting(DeveloperSetting("rsv", backend.url, backend.seed.clientId, backend.seed.clientSecret))
            .build() as ActivityComponentBuilderEntryPoint
        // setup() takes the activity through create, start and resume, so its viewModelStore and
        // default creation extras exist before viewModel() uses them.
        Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    /**
     * Hilt creates the view model from the activity's component. Asking again for the same class
     * returns the instance already held in the activity's store.
     */
    private fun <VM : ViewModel> viewModel(modelClass: Class<VM>): VM =
        ViewModelProvider.create(activity.viewModelStore, HiltViewModelFactory(activity, object : ViewModelProvider.Factory {}),
            activity.defaultViewModelCreationExtras)[modelClass]

    /**
     * Polls for up to 15 s and idles the main looper each round, so work posted to the main thread
     * runs. The final idle and assertTrue fail the test if the condition never held.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The 20 ms pause leaves time for work on background threads between checks.
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(condition())
    }

    private fun showStoresTab(storeList: StoreListViewModel) {
        // Taken from the same activity store and passed as the screen's appViewModel.
        val home = viewModel(HomeViewModel::class.java)
        composeRule.setContent {
            ComposeTheme {
                StoresScreen(
                    mapConfiguration = MapConfiguration(""),
                    initLocation = makati,
                    onShowLocationBottomSheet = {},
                    onClickSearchBox = {},
                    onClickItem = {},
                    onClickOrderNow = {},
                    onClickViewSelectedStoreMenu = {},
                    onClickBack = {},
                    appViewModel = home,
                    viewModel = storeList,
                )
            }
        }
    }

    @Test
    fun theModeActionTogglesListAndMapAndTheMapShowsTheNearbyStores() {
        val storeList = viewModel(StoreListViewModel::class.java)
        showStoresTab(storeList)
        // List mode is the state before any location refresh.
        assertEquals(StoreListMode.ListMode.Instance, storeList.storeListModeFlow.value)
        // The list title on screen confirms that list mode has actually rendered.
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText(context.getString(R.string.store_list_title)).fetchSemanticsNodes().isNotEmpty() }

        // Map mode fetches the stores around the location and shows them on cards over the map.
        storeList.refreshLocation(makati, FulfillmentMethod.PICKUP)
        // Waiting for a non-empty list and for loading to be false means the fetch has finished,
        // not merely started.
        awaitUntil { storeList.storeListFlow.value.isNotEmpty() && !storeList.loading.value }
        // The same refreshLocation call that fetched the stores also switched the mode to map.
        assertEquals(StoreListMode.MapMode.Instance, storeList.storeListModeFlow.value)
        // Compared as sets of ids, so order and duplicates don't matter. Every seeded store must
        // be returned around this location.
        assertEquals(backend.seed.stores.map { it.id }.toSet(), storeList.storeListFlow.value.map { it.id }.toSet())
        composeRule.onNodeWithText(context.getString(R.string.store_list_title)).assertDoesNotExist()
        // onFirst tolerates the store name appearing on more than one node.
        composeRule.onAllNodesWithText("Ayala Avenue").onFirst().assertExists()

        // Back to the list without a new fetch.
        storeList.refreshLocation(makati, FulfillmentMethod.PICKUP)
        // The second identical call toggles back to list mode, and the title reappears.
        awaitUntil { storeList.storeListModeFlow.value == StoreListMode.ListMode.Instance }
        composeRule.onNodeWithText(context.getString(R.string.store_list_title)).assertExists()
    }

    @Test
    fun aSearchFindsTheStoreByName() {
        // Resolved through the same Hilt-backed activity, so the search runs against the same
        // backend.
        val search = viewModel(SearchStoreViewModel::class.java)
        composeRule.setContent {
            ComposeTheme {
                SearchStoreScreen(
                    location = makati,
                    fulfillmentMethod = FulfillmentMethod.PICKUP,
                    onNavigateUp = {},
                    onNavigateToStoreDetailsScreen = {},
                    onNavigateToStoreMenuScreen = {},
                    viewModel = search,
                )
            }
        }
        // The keyword is set on the view model directly rather than typed into a field.
        search.onSearchKeywordChanged("Morato")
        // Tomas Morato showing means the search answered. Ayala Avenue, the store beside the
        // location, must then be absent, so results are narrowed by name and not only by distance.
        composeRule.waitUntil(15_000) { composeRule.onAllNodesWithText("Tomas Morato").fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText("Ayala Avenue").assertDoesNotExist()
    }
}
