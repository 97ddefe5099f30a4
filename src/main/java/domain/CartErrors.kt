package domain

import com.dalnotec.template.core.model.ApiException

/**
 * The backend answers 404 for a cart id it no longer holds.
 */
fun isCartNotFound(error: Throwable): Boolean = error is ApiException && error.httpCode == 404
