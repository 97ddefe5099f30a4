/*
 * Exception that carries a BaseError value next to its message.
 */
package app.exceptions

import com.ixmemex.sdk.android.common.models.BaseError

class BaseErrorException(message: String, val error: BaseError): Exception(message)
