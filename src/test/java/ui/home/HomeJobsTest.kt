package ui.home

import android.os.Looper
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.cart.HomeViewModel
import app.navigation.SoftLaunchViewModel
import app.preview.UpdateAvailableScreen
import app.resources.ApplicationComponents
import app.secrets.DeveloperSetting
import com.dalnotec.template.core.model.AppUpdateType
import com.dalnotec.template.core.model.FulfillmentMethod
import com.dalnotec.template.core.model.toAppVersionModel
import com.rensavel.ui.ComposeBaseActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import dagger.hilt.android.internal.modules.ApplicationContextModule
import keystore.standin.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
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

/**
 * The home jobs through ApplicationComponents against the backend stand-in: the storefront's
 * carousel and popular products, the update screen, and the soft-launch dialog's visibility.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    class HostActivity : ComposeBaseActivity() {
        override fun createComponent(): Any = component.activityComponentBuilder().activity(this).build()

        companion object {
            lateinit var component: ActivityComponentBuilderEntryPoint
        }
    }

    @get:Rule
    val composeRule = createComposeRule()

    private val backend = BackendServer.start(0)
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun stop() {
        scope.cancel()
        backend.stop()
    }

    private fun startActivity(): ComposeBaseActivity {
        AndroidKeyStoreStandIn.install()
        HostActivity.component = ApplicationComponents.builder()
            .applicationModule(ApplicationContextModule(ApplicationProvider.getApplicationContext()))
            .developerSetting(DeveloperSetting("rsv", backend.url, backend.seed.clientId, backend.seed.clientSecret))
            .build() as ActivityComponentBuilderEntryPoint
        return Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    private fun <VM : ViewModel> ComposeBaseActivity.viewModel(modelClass: Class<VM>): VM {
        val ownerFactory = object : ViewModelProvider.Factory {}
        return ViewModelProvider.create(viewModelStore, HiltViewModelFactory(this, ownerFactory), defaultViewModelCreationExtras)[modelClass]
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun storefrontShowsTheCurrentCarouselAndTheStorePopularProducts() {
        val storefront = startActivity().viewModel(StorefrontViewModel::class.java)
        var popular = emptyList<String?>()
        scope.launch { storefront.getOrderSummaries().collect { list -> popular = list.map { it.title } } }

        storefront.loadHomeCarousels(true)
        storefront.loadPopularProducts("s-1", FulfillmentMethod.DELIVERY)
        awaitUntil { storefront.imageCarousels.value.orEmpty().isNotEmpty() && popular.isNotEmpty() }

        // The ended carousel item is left out, the others come in position order.
        assertEquals(listOf("Chicken all day", "Breakfast"), storefront.imageCarousels.value.orEmpty().map { it.imageTitle })
        assertTrue(popular.isNotEmpty() && popular.all { name -> backend.seed.products.any { it.name == name } })
    }

    @Test
    fun anAppBelowTheRequiredVersionShowsTheUpdateScreenWithoutSkip() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "0.9.5"
        val home = startActivity().viewModel(HomeViewModel::class.java)
        var updateType: AppUpdateType = AppUpdateType.None
        scope.launch { home.appUpdateType.collect { updateType = it } }

        awaitUntil { updateType != AppUpdateType.None }
        composeRule.setContent { UpdateAvailableScreen(appViewModel = home, onNavigateBack = {}) }

        assertEquals(AppUpdateType.Required("1.0.0"), updateType)
        composeRule.onNodeWithText(context.getString(app.resources.R.string.UpdateRequiredTitle)).assertExists()
        composeRule.onNodeWithText(context.getString(app.resources.R.string.SkipUpdateButton)).assertDoesNotExist()
    }

    @Test
    fun versionsCompareByTheirNumbers() {
        assertTrue("0.9.5".toAppVersionModel() < "1.0.0".toAppVersionModel())
        assertTrue("2.10.0".toAppVersionModel() > "2.9.1".toAppVersionModel())
        assertEquals("2.1".toAppVersionModel(), "2.1.0-beta".toAppVersionModel())
    }

    @Test
    fun softLaunchDialogShowsOncePerStoreListVersion() {
        val activity = startActivity()
        // A new beta store list version shows the dialog until it is dismissed.
        val first = activity.viewModel(SoftLaunchViewModel::class.java)
        first.observeSoftLaunchNotification()
        settle()
        assertTrue(first.visibility.value)
        first.updateSoftLaunchDialogVisibility(false)
        awaitUntil { !first.visibility.value }
        activity.viewModelStore.clear()

        // The same version, now cached, leaves it hidden.
        val second = activity.viewModel(SoftLaunchViewModel::class.java)
        second.observeSoftLaunchNotification()
        settle()
        assertEquals(false, second.visibility.value)
    }

    private fun settle() {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
