/*
 * Builds the app's Hilt application component against an in-process BackendServer, hosts one
 * Robolectric activity created from that component, and hands out ViewModels from the activity's
 * store through HiltViewModelFactory. Construction order matters: the server is started before the
 * component receives its URL and client credentials. The component must also be assigned to the
 * activity's companion before the activity is built, because createComponent reads it. Tests call
 * stop() after each case, and waitUntil and record are the helpers they use to wait for
 * asynchronous results.
 */
package app.auth

import android.os.Looper
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.test.core.app.ApplicationProvider
import app.resources.ApplicationComponents
import app.secrets.DeveloperSetting
import com.rensavel.ui.ComposeBaseActivity
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import dagger.hilt.android.internal.modules.ApplicationContextModule
import java.util.concurrent.CopyOnWriteArrayList
import keystore.standin.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The app's components against an in-process backend stand-in; ViewModels come from the component. */
class BackendHost {
    /**
     * createComponent builds the activity component from the shared application component, so
     * every ViewModel gets bindings that point at the backend.
     */
    class HostActivity : ComposeBaseActivity() {
        override fun createComponent(): Any = component.activityComponentBuilder().activity(this).build()

        companion object {
            // Assigned in init before Robolectric builds the activity; reading it earlier would
            // throw because it is lateinit.
            lateinit var component: ActivityComponentBuilderEntryPoint
        }
    }

    val backend: BackendServer
    val activity: HostActivity

    init {
        AndroidKeyStoreStandIn.install()
        // The server is started first because the component below needs its url and its seeded
        // client id and secret.
        backend = BackendServer.start(0)
        HostActivity.component = ApplicationComponents.builder()
            .applicationModule(ApplicationContextModule(ApplicationProvider.getApplicationContext()))
            .developerSetting(DeveloperSetting("rsv", backend.url, backend.seed.clientId, backend.seed.clientSecret))
            .build() as ActivityComponentBuilderEntryPoint
        // setup() takes the activity through create, start and resume, and that is when
        // createComponent runs.
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    fun <VM : ViewModel> viewModel(modelClass: Class<VM>, extras: CreationExtras = activity.defaultViewModelCreationExtras): VM {
        val ownerFactory = object : ViewModelProvider.Factory {
            // A ViewModel without a Hilt binding falls through to this factory and fails the test
            // with an AssertionError instead of being built some other way.
            override fun <T : ViewModel> create(modelClass: Class<T>): T = throw AssertionError("owner factory used")
        }
        // Instances live in the activity's ViewModelStore, so asking again for the same class
        // returns the same instance.
        return ViewModelProvider.create(activity.viewModelStore, HiltViewModelFactory(activity, ownerFactory), extras)[modelClass]
    }

    fun stop() = backend.stop()

    companion object {
        /** Runs the main looper until the condition holds (10 s at most). */
        fun waitUntil(condition: () -> Boolean) {
            // The deadline is 10 s from the call. When it passes, the loop simply ends without
            // failing, so callers must assert afterwards.
            val deadline = System.currentTimeMillis() + 10_000
            while (!condition() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // One last idle runs any main-looper work that was posted when the condition became
            // true.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Every value the flow emits from now on. */
        fun <T> Flow<T>.record(): List<T> = CopyOnWriteArrayList<T>().also { values ->
            CoroutineScope(Dispatchers.Unconfined).launch { collect { values += it } }
        }
    }
}
