package brivonor

import android.content.Context
import android.location.Location
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.address2.AddressViewModel
import app.auth.BackendHost
import app.cart.HomeViewModel
import app.di.PushProviderAccessor
import app.di.RepositoryModule
import app.dispatch.DispatchersProvider
import app.map2.MapConfiguration
import app.permission.LocationPermissionViewModel
import app.resources.R
import app.store3.AddressAction
import app.store3.toSavedAddressItems
import app.theme.ComposeTheme
import app.ui.saveoreditaddress.SaveOrEditAddressScreen
import app.usecase.AddAddressUseCase
import app.usecase.DeleteAddressUseCase
import app.usecase.ObserveUserUseCase2
import app.usecase.UpdateAddressUseCase
import changestore.ChangeStoreScreen
import changestore.ChangeStoreViewModel
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.StoreDetailModel
import config.AppConfig
import config.LocalAppConfig
import dagger.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Shopper
import ui.account.myaddresses.SavedAddressesScreen
import ui.account.myaddresses.SavedAddressesViewModel

/** Order preferences with a store from the change-store list, and a saved address, through their screens and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {
    @get:Rule
    val rule = createComposeRule()

    private val host = BackendHost()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val makati = Location("test").apply { latitude = 14.5547; longitude = 121.0244 }

    @After
    fun stop() = host.stop()

    @Test
    fun pickupAtAStoreChosenFromTheStoreListIsSavedWithBoth() {
        val home = host.viewModel(HomeViewModel::class.java)
        var picked by mutableStateOf<StoreDetailModel?>(null)
        var saved: Pair<FulfillmentMethod?, String?>? = null
        rule.setContent {
            ComposeTheme {
                CompositionLocalProvider(LocalAppConfig provides AppConfig(defaultFulfillmentMethod = FulfillmentMethod.PICKUP)) {
                    val store = picked
                    if (store == null) {
                        ChangeStoreScreen(
                            location = makati, onClickBack = {}, fulfillmentMethod = FulfillmentMethod.PICKUP,
                            onClickStoreItem = { picked = it }, appViewModel = home,
                            viewModel = host.viewModel(ChangeStoreViewModel::class.java),
                        )
                    } else {
                        BrivoNorScreen(
                            authStatus = AuthStatus.Anonymous, location = makati, storeInfo = store, addressModel = null,
                            changeStoreRequestModel = null, onNavigateBack = {}, onNavigateToSearchLocation = {},
                            onShowAppSettingsDialog = {}, onNavigateToChangeStore = {},
                            onSaveChanges = { method, _, savedStore, _ -> saved = method to savedStore?.id },
                            onClickConfirmAddressIsTooFar = { _, _, _, _ -> }, onNavigateToLocationRequesting = {},
                            onShowAuthenticationSheet = {},
                            permissionsViewModel = host.viewModel(LocationPermissionViewModel::class.java),
                            appViewModel = home, viewModel = host.viewModel(ChooseLocationViewModel::class.java),
                        )
                    }
                }
            }
        }
        rule.waitUntil(10_000) { rule.onAllNodesWithText("High Street").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("High Street").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText(context.getString(R.string.save_changes)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(context.getString(R.string.save_changes)).performClick()
        BackendHost.waitUntil { saved != null }

        assertEquals(FulfillmentMethod.PICKUP to "s-2", saved)
    }

    @Test
    fun aPickedAddressIsSavedAndListedInTheSavedAddresses() {
        val shopper = Shopper(host.backend)
        val users = PushProviderAccessor.resolvePushProvider(RepositoryModule(), shopper.shopApi)
        // The screen's effects resume on the thread that emits, and its toasts need the main looper.
        val dispatchers = object : DispatchersProvider {
            override val io = Dispatchers.Main
            override val main = Dispatchers.Main
            override val default = Dispatchers.Default
        }
        val viewModel = AddressViewModel(
            dispatchers, Lazy { AddAddressUseCase(users) }, Lazy { UpdateAddressUseCase(users) },
            Lazy { DeleteAddressUseCase(users) }, Lazy { ObserveUserUseCase2(users) },
        )
        val picked = AddressModel(
            address = "Legazpi St, Makati", addressDetails = null, city = "Makati", country = "PH", fullAddress = "Legazpi St, Makati",
            id = null, latitude = 14.5547, longitude = 121.0244, name = null, placeName = "Greenbelt 5", remark = null,
            state = "Metro Manila", streetAddress = "Legazpi St", zipcode = "1228",
        )
        var addresses by mutableStateOf<List<AddressModel>?>(null)
        rule.setContent {
            ComposeTheme {
                addresses?.let { list ->
                    SavedAddressesScreen(list.toSavedAddressItems(), {}, {}, {}, {}, viewModel = SavedAddressesViewModel())
                } ?: SaveOrEditAddressScreen(
                    authStatus = AuthStatus.Authenticated.AsUser("token", "Bearer", null, null, null), addressId = shopper.userId,
                    addressAction = AddressAction.SaveAddress(picked), mapConfiguration = MapConfiguration(""), onNavigateBack = {},
                    onClickEditAddressLocation = {}, onAddAddressSuccess = { addresses = listOf(it) }, onUpdateAddressSuccess = {},
                    onDeleteAddressSuccess = {}, viewModel = viewModel,
                )
            }
        }
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Office")
        rule.onNode(hasText(context.getString(R.string.save_address_button)) and hasClickAction()).performClick()
        BackendHost.waitUntil { addresses != null }

        rule.onNodeWithText("Office").assertExists()
        val stored = runBlocking { shopper.shopApi.getAddresses(shopper.userId) }.addresses.orEmpty().single()
        assertEquals("Office" to "Greenbelt 5", stored.name to stored.placeName)
    }
}
