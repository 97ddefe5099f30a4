/*
 * Runs MainApplication from the manifest under Robolectric and checks three things: the API
 * properties it was injected with, that HiltViewModelFactory builds a view model from an
 * activity's component, and that PhoneEditViewModel loads phone country codes from a BackendServer
 * through a graph that ApplicationComponents builds with a DeveloperSetting. The helper
 * hiltViewModel wraps an owner factory that throws, so a class the component cannot build fails
 * the test. BackendHostActivity takes its component from a static field, which has to be set
 * before the activity is built.
 */
package app.resources

import android.os.Looper
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.phone.PhoneEditViewModel
import app.secrets.DeveloperSetting
import com.rensavel.MainApplication
import com.rensavel.ui.ComposeBaseActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import dagger.hilt.android.internal.modules.ApplicationContextModule
import keystore.standin.AndroidKeyStoreStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import ui.account.myaddresses.SavedAddressesViewModel

/**
 * The application from the manifest, injected by ApplicationComponents at start, and the activity
 * component that hiltViewModel() reaches through the Hilt runtime.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationComponentsTest {
    /**
     * Keeps the default createComponent of ComposeBaseActivity.
     */
    class HostActivity : ComposeBaseActivity()

    /** An activity under a component built with a developer setting that points at the backend stand-in. */
    class BackendHostActivity : ComposeBaseActivity() {
        /**
         * Reads the static component; if it is unset, lateinit throws when the activity is
         * created.
         */
        override fun createComponent(): Any = component.activityComponentBuilder().activity(this).build()

        companion object {
            // Static, so it holds whatever the last test assigned.
            lateinit var component: ActivityComponentBuilderEntryPoint
        }
    }

    private fun <VM : ViewModel> hiltViewModel(activity: ComposeBaseActivity, modelClass: Class<VM>): VM {
        // hiltViewModel() wraps the owner's factory the same way; the owner's own factory must not be
        // reached for a class that the component builds.
        val ownerFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = throw AssertionError("owner factory used")
        }
        val factory = HiltViewModelFactory(activity, ownerFactory)
        // Indexing by class builds the view model through the factory the first time and returns
        // the stored instance from the activity's store after that.
        return ViewModelProvider.create(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[modelClass]
    }

    @Test
    fun applicationIsInjectedWithTheBackendSettings() {
        val application = ApplicationProvider.getApplicationContext<MainApplication>()

        // The exact base URL the application was given.
        assertEquals("http://127.0.0.1:8080/", application.apiConfigProperties.getProperty("BASE_API_URL"))
    }

    @Test
    fun hiltFactoryBuildsTheViewModelFromTheComponent() {
        // setup() takes the activity through create, start and resume, so its component exists.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

        assertNotNull(hiltViewModel(activity, SavedAddressesViewModel::class.java))
    }

    @Test
    fun phoneCountriesComeFromTheBackendThroughUseCaseRepositoryAndApi() {
        AndroidKeyStoreStandIn.install()
        val backend = BackendServer.start(0)
        try {
            val seed = backend.seed
            // The component gets the application context and a developer setting carrying the
            // server's URL and seeded client credentials; the as cast throws if the built
            // component does not implement the entry point.
            BackendHostActivity.component = ApplicationComponents.builder()
                .applicationModule(ApplicationContextModule(ApplicationProvider.getApplicationContext()))
                .developerSetting(DeveloperSetting("rsv", backend.url, seed.clientId, seed.clientSecret))
                .build() as ActivityComponentBuilderEntryPoint
            // Built only after the static component is set.
            val activity = Robolectric.buildActivity(BackendHostActivity::class.java).setup().get()
            val viewModel = hiltViewModel(activity, PhoneEditViewModel::class.java)

            // With null, the expected result below is "ph" as the selected code.
            viewModel.loadPhoneCountry(null)
            // Polls for up to 10 seconds: each pass runs work posted to the main looper, then
            // sleeps 20 ms so background requests can finish.
            val deadline = System.currentTimeMillis() + 10_000
            while (viewModel.countryCodes.value.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            // One more idle runs updates posted after the codes arrived, such as the selected
            // code.
            shadowOf(Looper.getMainLooper()).idle()

            // The server's two codes arrive in lower case.
            assertEquals(setOf("ph", "sg"), viewModel.countryCodes.value)
            assertEquals("ph", viewModel.countryCode.value)
        } finally {
            // Stopped even when an assertion fails.
            backend.stop()
        }
    }
}
