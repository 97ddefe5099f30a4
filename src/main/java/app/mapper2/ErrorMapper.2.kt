/*
 * Turns network-layer throwables into the app's own exceptions. toAppException checks the
 * throwable's type in order and picks a result: lookup and interrupted-I/O failures mean no
 * connectivity, and cancelled calls or streams become a cancellation signal. HTTP errors are
 * wrapped with the server's parsed error body, and anything else is returned unchanged. The
 * private helpers only decide whether something is a cancellation and decode the error body.
 */
package app.mapper2

import app.status.MoshiProvider
import com.dalnotec.template.core.model.ApiException
import com.dalnotec.template.core.model.ApiRequestCanceledException
import com.dalnotec.template.core.model.NoConnectivityException
import com.dalnotec.template.core.model.NoContentResponseException
import com.dalnotec.template.core.network.response.ErrorResponse
import com.squareup.moshi.JsonDataException
import timber.log.Timber
import java.io.IOException
import java.io.InterruptedIOException
import java.net.UnknownHostException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import retrofit2.HttpException
import retrofit2.Response

object ErrorMapper {

    fun toAppException(e: Throwable): Throwable {
        // Branch order matters because UnknownHostException, InterruptedIOException and
        // StreamResetException all extend IOException, so moving the IOException branch up would
        // swallow them.
        return when (e) {
            is UnknownHostException,
            is InterruptedIOException -> NoConnectivityException
            is StreamResetException -> if (isCancellation(e)) ApiRequestCanceledException else e
            is HttpException -> {
                // A null response, a read failure or an unparseable body all give a null error,
                // and the ApiException is still built with the HTTP code and message.
                val response = parseErrorResponse(e.response())
                val error = response?.let { it.toErrorModel() }
                ApiException(error, e.code(), e.message())
            }
            is NoContentResponseException -> ApiException(null, 204, "")
            is IOException -> {
                // Only an IOException whose message is exactly "Canceled" counts here, so other
                // I/O failures are rethrown as they are.
                if (isCancellation(e)) {
                    return ApiRequestCanceledException
                }
                return e
            }
            else -> e
        }
    }

    /**
     * Both cancellation branches use this, and either test passing makes the throwable a
     * cancellation.
     */
    private fun isCancellation(e: Throwable): Boolean =
        isCanceledIOException(e) || isStreamCanceled(e)

    // A canceled call surfaces as an IOException with the message "Canceled"
    private fun isCanceledIOException(e: Throwable): Boolean =
        e is IOException && e.message == "Canceled"

    private fun isStreamCanceled(e: Throwable): Boolean =
        e is StreamResetException && e.errorCode == ErrorCode.CANCEL

    private fun parseErrorResponse(response: Response<*>?): ErrorResponse? {
        // The error body is read into a string here, and a missing body becomes an empty string
        // before parsing.
        val errorBody: String? = response?.errorBody()?.string()
        try {
            // A new Moshi instance is built on every call.
            val moshi = MoshiProvider.createMoshiBuilder().build()
            val jsonAdapter = moshi.adapter(ErrorResponse::class.java)
            return jsonAdapter.fromJson(errorBody.orEmpty())
        } catch (e: IOException) {
            // Read and JSON-shape failures are only logged, and the method falls through to return
            // null.
            Timber.d(e)
        } catch (e: JsonDataException) {
            Timber.d(e)
        }
        return null
    }
}
