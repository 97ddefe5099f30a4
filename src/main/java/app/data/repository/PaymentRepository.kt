/*
 * Serves payment data by forwarding each call to the ShopApi service inside
 * FlowBuilders.resultFlow, so every operation here returns the flow that builder produces.
 * Outgoing form models become request bodies through mapper extensions, with the user id passed
 * alongside as its own argument. Saved payments, creation responses and payment options are
 * converted to domain models before being returned. The update and delete calls hand back the API
 * result as it arrives.
 */
package app.data.repository

import com.dalnotec.template.core.model.CreateSavedPaymentFormModel
import com.dalnotec.template.core.model.DeleteSavedPaymentFormModel
import com.dalnotec.template.core.model.UpdateDefaultPaymentFormModel
import app.repository.PaymentRepository as PaymentRepositoryContract
import app.util.FlowBuilders
import app.mapper.toCreateSavedPaymentRequest
import app.mapper.toUpdateDefaultPaymentRequest
import app.mapper2.SavedPaymentMapper
import app.mapper2.mapPaymentOptions
import app.mapper2.toCreateSavedPaymentModel
import network.api.ShopApi

class PaymentRepositoryImpl(
    private val apiService: ShopApi
) : PaymentRepositoryContract {

    override fun getSavedPayments() = FlowBuilders.resultFlow {
        // The whole API response is converted in one call to SavedPaymentMapper.
        SavedPaymentMapper.toSavedPaymentModels(apiService.getSavedPayments())
    }

    override fun createSavedPayment(
        formModel: CreateSavedPaymentFormModel
    ) = FlowBuilders.resultFlow {
        // The form supplies both the userId argument and, through its mapper, the request body;
        // the response is then mapped to a create model.
        apiService
            .createSavedPayment(
                userId = formModel.userId,
                createSavedPaymentRequest = formModel.toCreateSavedPaymentRequest()
            ).toCreateSavedPaymentModel()
    }

    override fun updateDefaultPayment(
        formModel: UpdateDefaultPaymentFormModel
    ) = FlowBuilders.resultFlow {
        // Unlike create, the API result here is returned without any mapping.
        apiService.updateDefaultPayment(
            userId = formModel.userId,
            updateDefaultPaymentRequest = formModel.toUpdateDefaultPaymentRequest()
        )
    }

    override fun getPaymentOptions() = FlowBuilders.resultFlow {
        apiService.getPaymentOptions().mapPaymentOptions()
    }

    override fun deleteSavedPayment(
        formModel: DeleteSavedPaymentFormModel
    ) = FlowBuilders.resultFlow {
        // paymentToken is filled only for the Card subtype; any other DeleteSavedPaymentFormModel
        // sends null, while gateway and method always come from the form.
        apiService.deleteSavedPayment(
            userId = formModel.userId,
            paymentToken = (formModel as?
                    DeleteSavedPaymentFormModel.Card)?.cardTokenId,
            paymentGateway = formModel.paymentGateway,
            paymentMethod = formModel.paymentMethod
        )
    }

}
