/*
 * Holds an address list and an event stream, each kept in a private mutable flow and exposed only
 * through a read-only view.
 */
package viewmodel

import app.dispatch.DispatchersProvider
import app.usecase.ObserveUserUseCase2
import app.usecase.UseCaseProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.state3.UiStateViewModel

open class AddressListViewModel(
    private val dispatchersProvider: DispatchersProvider,
    private val getAddressListUseCase: UseCaseProvider<ObserveUserUseCase2>,
) : UiStateViewModel() {

    /**
     * Starts as an empty list, so collectors see empty until a value is set.
     */
    private val _addresses = MutableStateFlow<List<Any>>(emptyList())
    val addresses: StateFlow<List<Any>> = _addresses.asStateFlow()

    /**
     * With default settings there is no replay or buffer, so an event emitted while nobody
     * collects is lost, and emit waits until every active collector takes it.
     */
    private val _events = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = _events.asSharedFlow()
}
