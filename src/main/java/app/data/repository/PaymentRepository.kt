package app.data.repository

import com.dalnotec.template.core.model.CreateSavedPaymentFormModel
import com.dalnotec.template.core.model.DeleteSavedPaymentFormModel
import com.dalnotec.template.core.model.UpdateDefaultPaymentFormModel
import app.repository.PaymentRepository as PaymentRepositoryContract
import app.util.FlowBuilders
import app.mapper2.PaymentOptionsMapper
import modelmapper.toCreateSavedPaymentModel
import modelmapper.toSavedPaymentModels
import network.api.ShopApi
import requestmapper.CreateSavedPaymentMapper
import app.mapper.UpdateDefaultPaymentMapper

class PaymentRepository(
    private val apiService: ShopApi
) : PaymentRepositoryContract {

    override fun getSavedPayments() = FlowBuilders.resultFlow {
        apiService.getSavedPayments().toSavedPaymentModels()
    }

    override fun createSavedPayment(
        formModel: CreateSavedPaymentFormModel
    ) = FlowBuilders.resultFlow {
        // userId goes as its own argument, while the request body is built from the same form
        // model.
        apiService
            .createSavedPayment(
                userId = formModel.userId,
                createSavedPaymentRequest = CreateSavedPaymentMapper
                    .toCreateSavedPaymentRequest(
                        createSavedPaymentFormModel = formModel
                    )
            ).toCreateSavedPaymentModel()
    }

    override fun updateDefaultPayment(
        formModel: UpdateDefaultPaymentFormModel
    ) = FlowBuilders.resultFlow {
        // The API result is returned as is, with no model mapper, unlike the get and create calls.
        apiService.updateDefaultPayment(
            userId = formModel.userId,
            updateDefaultPaymentRequest = UpdateDefaultPaymentMapper
                .toUpdateDefaultPaymentRequest(
                    updateDefaultPaymentFormModel = formModel
                )
        )
    }

    /**
     * The raw options response goes to PaymentOptionsMapper, not to an extension mapper as in the
     * other calls.
     */
    override fun getPaymentOptions() = FlowBuilders.resultFlow {
        PaymentOptionsMapper
            .mapPaymentOptions(
                response = apiService.getPaymentOptions()
            )
    }

    override fun deleteSavedPayment(
        formModel: DeleteSavedPaymentFormModel
    ) = FlowBuilders.resultFlow {
        // Only the Card variant carries a token; every other form model sends null as
        // paymentToken.
        apiService.deleteSavedPayment(
            userId = formModel.userId,
            paymentToken = (formModel as?
                    DeleteSavedPaymentFormModel.Card)?.cardTokenId,
            paymentGateway = formModel.paymentGateway,
            paymentMethod = formModel.paymentMethod
        )
    }

}
