package payment.savedmethods

import android.os.Looper
import app.auth.BackendHost.Companion.record
import app.data.repository.PaymentRepositoryImpl
import app.dispatch.DispatchersProviderImpl
import app.usecase.DeleteSavedPaymentUseCase
import app.usecase.GetCategoriesUseCase
import app.usecase.GetSavedCartsUseCase
import app.usecase.SavedPaymentFormUseCase
import app.usecase.UpdateDefaultPaymentUseCase
import com.dalnotec.template.core.model.PaymentGateway
import com.dalnotec.template.core.model.PaymentMethod
import com.dalnotec.template.core.model.PaymentMethodModel
import com.dalnotec.template.core.network.request.CreateSavedPaymentRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.Shopper

/**
 * Saved payment methods through their view model against the stand-in: the account's saved cards
 * are listed, one is made the default and another deleted. The screens that call these stay out
 * of the build (README), so the view model is driven directly.
 */
@RunWith(RobolectricTestRunner::class)
class SavedPaymentViewModelTest {
    private val backend = BackendServer.start(0)

    @After
    fun stop() = backend.stop()

    @Test
    fun savedCardsAreListedAndTheDefaultAndDeletionReachTheStandIn() {
        val shopper = Shopper(backend)
        val api = shopper.shopApi
        runBlocking {
            listOf("tok-visa", "tok-master").forEach {
                api.createSavedPayment("", CreateSavedPaymentRequest(PaymentGateway.MAYA, PaymentMethod.CARD_TOKEN, it))
            }
        }
        val repository = PaymentRepositoryImpl(api)
        val viewModel = SavedPaymentViewModel(
            DispatchersProviderImpl(),
            dagger.Lazy { GetSavedCartsUseCase(repository) },
            dagger.Lazy { SavedPaymentFormUseCase(repository) },
            dagger.Lazy { DeleteSavedPaymentUseCase(repository) },
            dagger.Lazy { UpdateDefaultPaymentUseCase(repository) },
            dagger.Lazy { GetCategoriesUseCase(repository) },
        )
        val events = viewModel.paymentMethodActionEventsFlow.record()

        viewModel.getAvailablePaymentMethods(true)
        val cards = await {
            viewModel.supportedPaymentOptions.value.filterIsInstance<PaymentMethodModel.Maya.SavedCard>().takeIf { it.size == 2 }
        }.associateBy { it.cardTokenId }
        assertEquals(true, cards.getValue("tok-visa").isDefault)

        viewModel.updateDefaultPayment(shopper.userId, cards.getValue("tok-master"))
        assertEquals(PaymentMethodActionType.UPDATE_DEFAULT, await { events.firstOrNull() as? PaymentMethodResult.Success }.action)
        assertEquals(listOf("tok-master"), savedCards(shopper).filter { it.isDefault == true }.map { it.cardTokenId })

        viewModel.deleteSavedPayment(shopper.userId, cards.getValue("tok-visa"))
        assertEquals(PaymentMethodActionType.DELETE, await { events.getOrNull(1) as? PaymentMethodResult.Success }.action)
        assertEquals(listOf("tok-master"), savedCards(shopper).map { it.cardTokenId })
    }

    private fun savedCards(shopper: Shopper) =
        runBlocking { shopper.shopApi.getSavedPayments() }.savedPayments.orEmpty().flatMap { it.options.orEmpty() }

    private fun <T : Any> await(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
