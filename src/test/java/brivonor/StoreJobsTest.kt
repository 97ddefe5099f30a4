package brivonor

import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToIndex
import addressdetails.AddressDetailsViewModel
import app.di.PushProviderAccessor
import app.di.RepositoryModule
import app.dispatch.DispatchersProvider
import app.network.ApiModule
import app.network.interceptors.UrlTemplateInterceptor
import app.repository.CountryCodeRepositoryContract
import app.resources.R
import app.secrets.SecretsConfig
import app.state3.UiState
import app.state3.findUiState
import app.status.MoshiProvider
import app.store3.AddressDetailsUiModel
import app.storedetails.StoreDetailViewModel
import app.storedetails.StoreDetailsScreen
import app.storehours.formatToDeviceSettings
import app.theme.ComposeTheme
import app.usecase.AddAddressUseCase
import app.usecase.GetStoreUseCase
import app.usecase.KeywordSearchUseCase
import app.usecase.NearbyStoresUseCase
import app.usecase.ObserveScheduleUseCase
import app.usecase.UpdateAddressUseCase
import com.dalnotec.template.core.model.AuthMethod
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.OrderScheduleModel
import com.dalnotec.template.core.network.request.auth.RegisterWithEmailRequest
import com.dalnotec.template.core.network.request.auth.VerifyOtpRequest
import dagger.Lazy
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.Optional
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import ui.address.StoreSearchViewModel

/** Order preferences, a searched delivery address and the store details, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StoreJobsTest {
    @get:Rule
    val rule = createComposeRule()

    private val backend = BackendServer.start(0)
    private val config = SecretsConfig(Optional.empty())
    private val defaultZone = TimeZone.getDefault()

    private val dispatchers = object : DispatchersProvider {
        override val io = Dispatchers.IO
        override val main = Dispatchers.Main
        override val default = Dispatchers.Default
    }

    @After
    fun stop() {
        backend.stop()
        TimeZone.setDefault(defaultZone)
    }

    private fun retrofit(authorization: String? = null) = OkHttpClient.Builder()
        .addInterceptor(UrlTemplateInterceptor(config.brandCode, object : CountryCodeRepositoryContract {
            override fun observeCountryCode() = flowOf("PH")
            override fun setCountryCode(countryCode: String, setCurrentLocaleCoroutineContext: CoroutineContext) = error("not called")
        }))
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().apply { authorization?.let { header("Authorization", it) } }.build())
        }
        .build()
        .let { client ->
            val converters = ApiModule.provideMoshiConverterFactory(MoshiProvider.createMoshiBuilder().build())
            ApiModule.createDefaultRetrofit(backend.url, client, converters, ApiModule.provideJsonQueryConverterFactory(converters))
        }

    private val storeApi = ApiModule.provideAuthorizedApi(retrofit())
    private val stores = RepositoryModule().provideFulfillmentRepository(storeApi)

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(condition())
    }

    private fun chooseLocationViewModel() = ChooseLocationViewModel(dispatchers, Lazy { ObserveScheduleUseCase(stores) })

    @Test
    fun choosingPickupAndAStoreSetsTheMethodAndTheStore() {
        val viewModel = chooseLocationViewModel()
        val highStreet = runBlocking { GetStoreUseCase(stores).observeStore("s-2").first() }

        viewModel.updateSelectedFulfillmentMethod(FulfillmentMethod.PICKUP)
        viewModel.selectStore(highStreet)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(FulfillmentMethod.PICKUP, viewModel.selectedFulfillmentMethod.value)
        assertEquals("s-2", viewModel.selectedStore.value?.id)
        assertEquals("High Street", viewModel.storeSummary.value?.name)

        // High Street does not deliver: the first method it offers is proposed instead.
        viewModel.updateSelectedFulfillmentMethod(FulfillmentMethod.DELIVERY)
        viewModel.saveChanges()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(FulfillmentMethod.PICKUP, viewModel.requestedFulfillmentMethod.value)
        assertTrue(viewModel.isFulfillmentUnavailable.value)
    }

    @Test
    fun aScheduledSlotFromTheStandInIsKeptWhenTheSlotsReload() {
        // The slots run from the backend's clock to midnight: a zone where it is past noon leaves several today.
        val utcHour = LocalTime.now(ZoneOffset.UTC).hour
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(12 - utcHour + 11, 24) - 11)))
        val viewModel = chooseLocationViewModel()
        val ayala = runBlocking { GetStoreUseCase(stores).observeStore("s-1").first() }

        viewModel.updateSelectedFulfillmentMethod(FulfillmentMethod.PICKUP)
        viewModel.selectStore(ayala)
        // A reload asked for while the first load still counts as loading is dropped.
        waitUntil { viewModel.orderSchedules.value.size > 2 && viewModel.state.value.findUiState(viewModel.orderSchedules) == UiState.Success }
        assertEquals(OrderScheduleModel.Asap, viewModel.selectedOrderSchedule.value)

        val slot = viewModel.orderSchedules.value.filterIsInstance<OrderScheduleModel.Scheduled>()[1]
        viewModel.updateOrderSchedule(slot)
        val states = mutableListOf<UiState>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { viewModel.state.collect { states += it.findUiState(viewModel.orderSchedules) } }
        viewModel.refresh()
        waitUntil { UiState.Loading in states && states.last() == UiState.Success }
        scope.cancel()

        assertEquals(slot, viewModel.selectedOrderSchedule.value)
    }

    @Test
    fun aSearchedAddressIsSaved() {
        val email = "lia@example.com"
        val token = runBlocking {
            storeApi.registerWithEmail(
                config.clientId, AuthMethod.EMAIL_OTP, RegisterWithEmailRequest("Lia", "Santos", email, null, "1990-05-01", null),
            )
            storeApi.verifyOtp(config.clientId, config.clientSecret, VerifyOtpRequest("passwordless", "assertion", email, backend.lastOtp(email)!!))
        }
        val shopApi = ApiModule.provideUnauthorizedApi(retrofit("${token.tokenType} ${token.accessToken}"))
        val users = PushProviderAccessor.resolvePushProvider(RepositoryModule(), shopApi)
        val routes = RepositoryModule().provideAccountService(storeApi)
        val search = StoreSearchViewModel(dispatchers, KeywordSearchUseCase(routes), NearbyStoresUseCase(stores))
        val details = AddressDetailsViewModel(dispatchers, Lazy { UpdateAddressUseCase(users) }, Lazy { AddAddressUseCase(users) })

        search.setSearchText("Greenbelt")
        search.searchCurrentKeyword()
        waitUntil { search.getResultStores().value.isNotEmpty() }
        val place = search.getResultStores().value.first()
        val saved = mutableListOf<com.dalnotec.template.core.model.AddressModel>()
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch { details.addressFlow.collect { saved += it } }
        details.submitAddress(
            AddressDetailsUiModel(
                addressName = place.placeName.orEmpty(), address = place.formattedAddress, addressDetails = "", deliveryInstruction = "",
                city = place.city, country = place.country, fullAddress = place.formattedAddress, id = null,
                latitude = place.location?.latitude, longitude = place.location?.longitude, name = "Office", state = place.state,
                streetAddress = place.streetAddress, zipcode = place.zipCode, placeName = place.placeName,
            ),
            addressDetails = "12th floor",
            deliveryInstructions = "Leave at the lobby",
            userId = "me",
        )
        waitUntil { saved.isNotEmpty() }
        scope.cancel()

        val stored = runBlocking { shopApi.getAddresses("me") }.addresses.orEmpty().single()
        assertEquals(listOf("Greenbelt 5", "Legazpi St", "12th floor", "Leave at the lobby"), listOf(stored.placeName, stored.streetAddress, stored.addressDetails, stored.remark))
    }

    @Test
    fun storeDetailsShowTheStandInStoresHours() {
        val viewModel = StoreDetailViewModel(dispatchers) { GetStoreUseCase(stores) }
        var hours = ""
        rule.setContent {
            ComposeTheme {
                hours = hoursText(LocalTime.of(7, 0), LocalTime.of(22, 0))
                StoreDetailsScreen(
                    storeId = "s-2",
                    currentLocation = null,
                    searchLocation = null,
                    fulfillmentMethod = FulfillmentMethod.PICKUP,
                    onClickBack = {},
                    onNavigateToStoreMenuScreen = {},
                    viewModel = viewModel,
                )
            }
        }
        rule.waitUntil(10_000) { viewModel.storeDetail.value != null }
        rule.onNodeWithText("High Street").assertExists()
        rule.onAllNodes(hasScrollToIndexAction())[0].performScrollToIndex(3)

        assertEquals(7, rule.onAllNodesWithText(hours).fetchSemanticsNodes().size)
    }

    @Composable
    private fun hoursText(start: LocalTime, end: LocalTime) =
        stringResource(R.string.store_hours_time_range, start.formatToDeviceSettings(), end.formatToDeviceSettings())
}
