/*
 * Reacts to location provider changes. When the action is PROVIDERS_CHANGED, it checks whether
 * both the GPS and network providers are on and passes that flag to the injected LocationUseCase.
 * It then collects the returned flow in its own coroutine scope. Both lateinit fields must be
 * injected before onReceive runs.
 */
package app.services

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import app.dispatch.DispatchersProvider
import app.usecase.LocationUseCase
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LocationProvidersReceiver : NeutralColor(), CoroutineScope {
    /**
     * One job backs every collection this receiver launches, so all of them share its lifetime.
     */
    private val job: CompletableJob = Job()

    @Inject
    lateinit var updateLocationSettingUseCase: LocationUseCase

    @Inject
    lateinit var dispatchersProvider: DispatchersProvider

    /**
     * The getter builds the context on each access, but always over the same job.
     */
    override val coroutineContext:
        CoroutineContext
        get() = Dispatchers.Default + job

    override fun onReceive(context: Context, intent: Intent) {
        // The parent class's onReceive runs first, for every action.
        super.onReceive(context, intent)
        val action = intent.action
        if ("android.location.PROVIDERS_CHANGED" == action) {
            val service = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // The flag is true only when both providers are enabled; GPS on with network off gives
            // false.
            val isGpsLocationSourceEnabled =
                listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER).all { prov ->
                    service
                        .isProviderEnabled(prov)
                }
            // onEach discards every emitted value. launchIn starts the collection in this scope
            // with the upstream on the IO dispatcher, so onReceive returns without waiting for it.
            updateLocationSettingUseCase
                .invoke(isGpsLocationSourceEnabled)
                .onEach { }
                .flowOn(dispatchersProvider.io())
                .launchIn(this)
        }
    }
}
