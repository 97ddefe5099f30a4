package brivonor

import android.content.Context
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
import app.di.PushProviderAccessor
import app.di.RepositoryModule
import app.dispatch.DispatchersProvider
import app.map2.MapConfiguration
import app.resources.R
import app.store3.AddressAction
import app.store3.toSavedAddressItems
import app.theme.ComposeTheme
import app.ui.saveoreditaddress.SaveOrEditAddressScreen
import app.usecase.AddAddressUseCase
import app.usecase.DeleteAddressUseCase
import app.usecase.ObserveUserUseCase2
import app.usecase.UpdateAddressUseCase
import com.dalnotec.template.core.model.AddressModel
import com.dalnotec.template.core.model.AuthStatus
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

/** A saved address, through its screens and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {
    @get:Rule
    val rule = createComposeRule()

    private val host = BackendHost()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun stop() = host.stop()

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
