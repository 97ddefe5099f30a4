/*
 * Fetches with an empty argument and maps every result, including the Unit emitted on error, to
 * the given submit model.
 */
package app.cart

import com.dalnotec.template.core.model.SubmitCartModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

internal class SubmitCartLambda(private val viewModel: CartViewModel) {

    fun invoke(model: SubmitCartModel): Flow<SubmitCartModel> = viewModel.getCartUseCase.get()("")
        .catch { emit(Unit) }
        .map { model }
}
