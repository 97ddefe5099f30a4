package app.cart

import com.dalnotec.template.core.model.SubmitCartModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the same model once for every value of the source flow
internal class SubmitCartForwardFlow(
    private val source: Flow<*>,
    private val model: SubmitCartModel
) : Flow<SubmitCartModel> {

    override suspend fun collect(collector: FlowCollector<SubmitCartModel>) {
        // Source values are ignored, an empty source emits nothing, and source errors reach the
        // collector.
        source.collect { collector.emit(model) }
    }
}
