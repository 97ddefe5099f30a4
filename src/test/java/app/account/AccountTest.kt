package app.account

import android.os.Looper
import androidx.datastore.core.DataStoreFactory
import app.consent2.ConsentManagementViewModel
import app.crypto.KeystoreCipher
import app.data.order.OrderRepositoryImpl
import app.data.repository.AuthPreferencesRepositoryImpl
import app.datastore.SettingsSerializer
import app.dispatch.DispatchersProvider
import app.preferences.UserRepositoryImpl
import app.profile2.EditUserProfileViewModel
import app.usecase.DeleteAccountUseCase
import app.usecase.GetOrdersUseCase
import app.usecase.SetAuthStatusUseCase
import app.usecase.UpdateConsentUseCase
import app.usecase.UpdateUserProfileUseCase
import app.testing.awaitValue
import app.testing.loadedItems
import app.viewmodel.ProfileViewModel
import com.dalnotec.template.core.model.AuthStatus
import com.dalnotec.template.core.model.Channel
import com.dalnotec.template.core.model.UserProfileModel
import com.dalnotec.template.core.model.user.ConsentManagementChannelModel
import java.io.File
import keystore.standin.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import m8.DeleteAccountUiHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import stubs.backend.BackendServer
import stubs.backend.Shopper

/** The account's profile edits, communication consent and deletion, through their ViewModels against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val backend = BackendServer.start()
    private val shopper = Shopper(backend)
    private val users = UserRepositoryImpl(shopper.shopApi)
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val dispatchers = object : DispatchersProvider {
        override val io: CoroutineDispatcher = Dispatchers.IO
        override val main: CoroutineDispatcher = Dispatchers.Main
        override val default: CoroutineDispatcher = Dispatchers.Default
    }

    @After
    fun stop() {
        scope.cancel()
        backend.stop()
    }

    @Test
    fun anEditedNameIsSavedAndShownInTheProfile() {
        val editName = EditUserProfileViewModel(dispatchers, UpdateUserProfileUseCase(users))
        var updated: UserProfileModel? = null
        editName.updates.onEach { updated = it }.launchIn(scope)
        shadowOf(Looper.getMainLooper()).idle()

        editName.onFirstNameChanged("Maria ")
        editName.onLastNameChanged("Santos")
        editName.submit(shopper.userId)
        val saved = awaitValue { updated }

        val profile = ProfileViewModel(dispatchers, UpdateUserProfileUseCase(users))
        profile.updateProfile(saved)
        assertEquals("Maria" to "Santos", profile.profileFlow().value?.let { it.firstName to it.lastName })
        val stored = runBlocking { shopper.shopApi.getUser(null) }.user
        assertEquals("Maria" to "Santos", stored?.firstName to stored?.lastName)
    }

    @Test
    fun aSwitchedOnChannelIsSavedAndShown() {
        val consent = ConsentManagementViewModel(dispatchers) { UpdateConsentUseCase(users) }
        var saved: List<ConsentManagementChannelModel>? = null
        consent.consentEvents.onEach { saved = it }.launchIn(scope)
        shadowOf(Looper.getMainLooper()).idle()

        consent.updateConsent(shopper.userId, Channel.EMAIL, true)
        awaitValue { saved }

        assertEquals(true, consent.consents.value.single { it.channel == Channel.EMAIL }.isOptedIn)
        val stored = runBlocking { shopper.shopApi.getUser(null) }.user?.consentManagementChannelList
        assertEquals(true, stored?.single { it.channel == Channel.EMAIL }?.optIn)
        assertEquals(false, stored?.single { it.channel == Channel.SMS }?.optIn)
    }

    @Test
    fun ongoingOrdersAreListedBeforeDeletionAndADeletedAccountIsSignedOut() {
        AndroidKeyStoreStandIn.install()
        val auth = AuthPreferencesRepositoryImpl(
            DataStoreFactory.create(SettingsSerializer(KeystoreCipher("auth")), scope = scope) { File(folder.root, "auth.pb") }
        )
        runBlocking {
            assertEquals(AuthStatus.Anonymous, auth.observeAuthStatus().first())
            auth.saveAuthStatus(AuthStatus.Authenticated.AsUser("a", "Bearer", 0L, "r", "id")).collect()
        }
        val orderId = shopper.placePickupOrder()
        val helper = DeleteAccountUiHelper(
            dispatchers,
            { GetOrdersUseCase(OrderRepositoryImpl(shopper.shopApi)) },
            { DeleteAccountUseCase(users) },
            { SetAuthStatusUseCase(auth) },
        )
        val blocking = runBlocking { helper.pagedItems().first() }.loadedItems().map { it.id }

        var deleted = false
        helper.deleteAccountSuccessEvent().onEach { deleted = true }.launchIn(scope)
        shadowOf(Looper.getMainLooper()).idle()
        helper.deleteAccount()
        awaitValue { deleted.takeIf { it } }

        assertEquals(AuthStatus.Anonymous, runBlocking { auth.observeAuthStatus().first() })
        val afterwards = runCatching { runBlocking { shopper.shopApi.getUser(null) } }.exceptionOrNull()
        assertTrue(afterwards is HttpException && afterwards.code() == 401)
        assertEquals(listOf(orderId), blocking)
    }
}
