/*
 * Wraps a shared flow so store-detail models are emitted through one suspending method.
 */
package app.cart

import com.dalnotec.template.core.model.StoreDetailModel
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SharedFlowEmitReference(private val flow: MutableSharedFlow<StoreDetailModel>) {

    suspend fun emitModel(model: StoreDetailModel) = flow.emit(model)
}
