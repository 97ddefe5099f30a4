package app.resources

import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.rensavel.MainApplication
import com.rensavel.ui.ComposeBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.account.myaddresses.SavedAddressesViewModel

/**
 * The application from the manifest, injected by ApplicationComponents at start, and the activity
 * component that hiltViewModel() reaches through the Hilt runtime.
 */
@RunWith(RobolectricTestRunner::class)
class ApplicationComponentsTest {
    class HostActivity : ComposeBaseActivity()

    @Test
    fun applicationIsInjectedWithTheBackendSettings() {
        val application = ApplicationProvider.getApplicationContext<MainApplication>()

        assertEquals("http://127.0.0.1:8080/", application.apiConfigProperties.getProperty("BASE_API_URL"))
    }

    @Test
    fun hiltFactoryBuildsTheViewModelFromTheComponent() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // hiltViewModel() wraps the owner's factory the same way; the owner's own factory must not be
        // reached for a class that the component builds.
        val ownerFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = throw AssertionError("owner factory used")
        }
        val factory = HiltViewModelFactory(activity, ownerFactory)

        val viewModel = ViewModelProvider.create(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)[SavedAddressesViewModel::class.java]

        assertNotNull(viewModel)
    }
}
