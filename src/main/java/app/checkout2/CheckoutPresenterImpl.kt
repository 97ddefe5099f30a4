/*
 * Drives a payment checkout on the main dispatcher. attach stores the view and request, then
 * launches the first send, and every result is routed by its type to redirect, status or error
 * handling. A redirect records the payment reference, which later status checks and view callbacks
 * rely on, while a status response maps the payment status to success, error or pending. A back
 * press either cancels and reports pending, or cancels the send and starts one status check, so
 * that a second press cancels that check. attach must come before handleUrl, since the request is
 * lateinit, and release cancels both jobs and drops the view.
 */
package app.checkout2

import app.exceptions.PaymentExceptions
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.domain.CheckStatusUseCase
import com.dalnotec.template.core.network.response.ErrorResponse
import app.log.Logger
import app.domain.RedirectResponse
import app.domain.ResponseWrapper
import app.domain.SendRequestUseCase
import app.domain.StatusResponse
import com.dalnotec.template.core.model.PaymentStatus
import app.request.PaymentRequest

internal class CheckoutPresenterImpl(
    private val sendRequestUseCase:  SendRequestUseCase,
    private val checkStatusUseCase:  CheckStatusUseCase,
    private val logger:              Logger,
    private val checkStatusOnCancel: Boolean = true
) : CheckoutPresenter, CoroutineScope {

    /**
     * Each launch here runs on Dispatchers.Main, so view callbacks happen on the main thread; the
     * context holds no Job of its own, so only the two tracked jobs are ever cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
    private var view:             CheckoutView?    = null
    private lateinit var requestModel: PaymentRequest
    /**
     * Set only by a redirect and cleared at each new send; while null, a back press ends in
     * onPending(null).
     */
    private var paymentReference: String?          = null

    private var statusJob:  Job? = null
    /**
     * Never reset to null, so once a check has started, every later back press takes the
     * cancel-and-pending branch.
     */
    private var pollingJob: Job? = null

    override fun attach(view: CheckoutView, requestModel: PaymentRequest) {
        this.view          = view
        this.requestModel  = requestModel

        this.statusJob = initiatePaymentRequest()
    }

    override fun handleUrl(url: String): Boolean {
        val redirectUrl = requestModel.redirectUrl
        when {
            // Markers are tested in this order and the first one contained in the url wins, so a
            // url holding the first two reports success.
            url.contains(redirectUrl.c) -> view?.onSuccess(paymentReference!!)
            url.contains(redirectUrl.a) -> view?.onPending(paymentReference)
            url.contains(redirectUrl.b) -> view?.onError(paymentReference, PaymentExceptions.GENERIC)
            else -> return false
        }
        return true
    }

    override fun onComplete() {
        launch { view?.onInitialized() }
    }

    override fun onBackPressed() {
        if (!checkStatusOnCancel) {
            statusJob?.cancel()
            view?.onPending(paymentReference)
            return
        }

        // Example: a first press with a reference cancels the send and starts polling; a second
        // press finds pollingJob set, cancels it and reports pending.
        pollingJob?.let {
            it.cancel()
            view?.onPending(paymentReference)
        } ?: run {
            statusJob?.cancel()
            resumeStatusCheck()
        }
    }

    override fun release() {
        statusJob?.cancel()
        pollingJob?.cancel()
        this.view = null
    }

    private fun initiatePaymentRequest(): Job = launch {
        paymentReference = null

        val response = sendRequestUseCase.sendRequest(requestModel)
        routeResponse(response)
    }

    private fun startStatusPolling(reference: String): Job = launch {
        view?.showLoading()
        view?.hideLoading()
        view?.showProcessing()
        val response = checkStatusUseCase.checkStatus(reference)
        routeResponse(response)
    }

    private fun handleRedirect(response: RedirectResponse) {
        val redirectUrl = response.redirectUrl
        paymentReference = response.reference
        view?.onRedirect(redirectUrl)
    }

    private fun handleStatusResponse(response: StatusResponse) {
        // Throws IllegalArgumentException if no redirect set a reference first; the local shadows
        // the field so the checked value is passed below.
        val paymentReference = requireNotNull(paymentReference)
        logger.log("IxmeMexSDK", "Payment status: ${response.reference}, ${response.status}")
        // AUTH_FAILED and PAYMENT_FAILED become errors, PAYMENT_SUCCESS becomes success, and any
        // other status is reported as pending.
        when (response.status) {
            PaymentStatus.AUTH_FAILED,
            PaymentStatus.PAYMENT_FAILED -> view?.onError(paymentReference, PaymentExceptions.GENERIC)
            PaymentStatus.PAYMENT_SUCCESS -> view?.onSuccess(paymentReference)
            else -> view?.onPending(paymentReference)
        }
    }

    private fun handleError(response: ErrorResponse) {
        val error = response.error

        when (error) {
            // a cancelled job resumes the status check
            is CancellationException -> resumeStatusCheck()

            // any other type of error should be sent through as is
            else -> view?.onError(paymentReference, error)
        }
    }

    /**
     * With no reference there is nothing to check, so the view gets pending with null; otherwise
     * the new job replaces pollingJob.
     */
    private fun resumeStatusCheck() {
        val reference = paymentReference
        if (reference == null) {
            view?.onPending(null)
        } else {
            pollingJob = startStatusPolling(reference)
        }
    }

    /**
     * Used by both the send and the status check; a wrapper of any other type throws
     * IllegalStateException inside the launched coroutine.
     */
    private fun routeResponse(response: ResponseWrapper) = when (response) {
        is RedirectResponse -> handleRedirect(response)
        is StatusResponse -> handleStatusResponse(response)
        is ErrorResponse -> handleError(response)
        else -> throw IllegalStateException("Unexpected response wrapper: ${response::class.java.simpleName}")
    }
}
