/*
 * Loads one store by id from the fulfillment repository; refresh defaults to false and is
 * forwarded unchanged.
 */
package app.usecase

import app.repository.FulfillmentRepository

class GetStoreUseCase(
    private val repository: FulfillmentRepository
) {
    fun observeStore(
        storeId: String,
        refresh: Boolean = false
    ) = repository.getStore(storeId, refresh)
}
