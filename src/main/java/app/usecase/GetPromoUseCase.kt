/*
 * Holds a fulfillment repository reference but exposes no operations of its own.
 */
package app.usecase

import app.repository.FulfillmentRepository

class GetPromoUseCase(
    private val repository: FulfillmentRepository
)
