/*
 * Keeps a list of order analytics as one JSON array string under a single DataStore preferences
 * key, and offers read, append, remove and clear as cold flows. Reads go through observeOrders,
 * which turns DataStore I/O errors into empty preferences and decodes the JSON. Append and remove
 * take one snapshot of that list, rebuild it, re-encode the whole list and write it back. Non-I/O
 * read errors and any write error are logged and rethrown. Nothing runs until a returned flow is
 * collected.
 */
package app.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.dalnotec.template.core.model.OrderPurchaseAnalyticsModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.repository.CartSummaryRepository
import java.io.IOException
import logging.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

/**
 * Repository for Order Purchase Analytics
 *
 * - DataStore for persistent storage (user data)
 * - Moshi for JSON serialization
 */
internal class OrderPurchaseAnalyticsRepository(
    private val userPreferencesDataStore: DataStore<Preferences>,
    private val moshi: Moshi,
) : CartSummaryRepository {

    private object OrderAnalyticsKeys {
        /**
         * Every operation reads or writes only this key, so all orders live together in one string
         * value.
         */
        val key = stringPreferencesKey("ORDER_PURCHASE_ANALYTICS")
    }

    /**
     * Observe all order purchase analytics
     */
    override fun observeOrders(): Flow<List<OrderPurchaseAnalyticsModel>> {
        return userPreferencesDataStore.data.catch { exception ->
            if (exception is IOException) {
                // On a read failure, observers get an empty list instead of an error.
                emit(emptyPreferences())
            } else {
                AppLogger.e(exception)
                throw exception
            }
        }.readOrders()
    }

    /**
     * Add new order analytics
     */
    override fun addOrder(orderPurchaseAnalytics: OrderPurchaseAnalyticsModel): Flow<Unit> {
        // take(1) limits the work to the current snapshot; otherwise the edit would make DataStore
        // emit again, and each emission would append the order once more, with no end.
        return observeOrders().take(1)
            .appendOrdersToJson(orderPurchaseAnalytics)
            .catch { exception ->
                AppLogger.e(exception)
                throw exception
            }
    }

    /**
     * Clear all analytics
     */
    override fun clearOrders(): Flow<Unit> {
        return flow {
            // edit suspends until the change is written, so the Unit emitted afterwards signals
            // that the write has finished.
            userPreferencesDataStore.edit { preferences ->
                preferences.remove(OrderAnalyticsKeys.key)
            }
            emit(Unit)
        }.catch { exception ->
            AppLogger.e(exception)
            throw exception
        }
    }

    /**
     * Remove the orders with the given ids
     */
    override fun removeOrders(orderIds: List<String>): Flow<Unit> {
        // As in addOrder, one snapshot keeps this method's own write from starting the filter
        // again.
        return observeOrders().take(1)
            .filterOrdersJson(orderIds)
            .catch { exception ->
                AppLogger.e(exception)
                throw exception
            }
    }
    /**
     * Parse JSON from DataStore to list of orders
     */
    private fun Flow<Preferences>.readOrders(): Flow<List<OrderPurchaseAnalyticsModel>> {
        return this.map { preferences ->
            val json = preferences[OrderAnalyticsKeys.key]
            // A missing or empty value means no orders have been saved yet.
            if (json.isNullOrEmpty()) {
                emptyList()
            } else {
                // Malformed JSON or a null decode yields an empty list instead of failing the
                // flow, and a later add would then replace the stored string with just the new
                // order.
                runCatching {
                    moshi.adapter<List<OrderPurchaseAnalyticsModel>>(
                        Types.newParameterizedType(
                            List::class.java,
                            OrderPurchaseAnalyticsModel::class.java
                        )
                    ).fromJson(json) ?: emptyList()
                }.getOrDefault(emptyList())
            }
        }
    }

    /**
     * Append new order to JSON string and save to DataStore
     */
    private fun Flow<List<OrderPurchaseAnalyticsModel>>.appendOrdersToJson(
        orderPurchaseAnalytics: OrderPurchaseAnalyticsModel
    ): Flow<Unit> {
        return flow {
            // The caller passes only one element, so this body runs once; for example, two saved
            // orders plus the new one writes a three-element array.
            collect { savedOrders ->
                val newOrders = savedOrders.toMutableList().apply {
                    add(orderPurchaseAnalytics)
                }

                // The whole list is re-encoded on each append, so the cost grows with the number
                // of saved orders.
                val updatedJson = moshi.adapter<List<OrderPurchaseAnalyticsModel>>(
                    Types.newParameterizedType(
                        List::class.java,
                        OrderPurchaseAnalyticsModel::class.java
                    )
                ).toJson(newOrders)

                userPreferencesDataStore.edit { preferences ->
                    preferences[OrderAnalyticsKeys.key] = updatedJson
                }

                emit(Unit)
            }
        }
    }

    /**
     * Filter out orders by orderIds and save to DataStore
     */
    private fun Flow<List<OrderPurchaseAnalyticsModel>>.filterOrdersJson(
        orderIds: List<String>
    ): Flow<Unit> {
        return flow {
            // Ids that match no order are ignored; for example, saved A, B, C with orderIds [B, X]
            // writes [A, C], and an empty orderIds rewrites the list unchanged.
            collect { savedOrders ->
                val filteredOrders = savedOrders.toMutableList().filter { order ->
                    order.orderId !in orderIds
                }

                val updatedJson = moshi.adapter<List<OrderPurchaseAnalyticsModel>>(
                    Types.newParameterizedType(
                        List::class.java,
                        OrderPurchaseAnalyticsModel::class.java
                    )
                ).toJson(filteredOrders)

                userPreferencesDataStore.edit { preferences ->
                    preferences[OrderAnalyticsKeys.key] = updatedJson
                }

                // Unit is emitted only after the filtered list has been stored.
                emit(Unit)
            }
        }
    }
}
