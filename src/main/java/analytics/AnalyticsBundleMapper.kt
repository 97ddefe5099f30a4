/*
 * Turns the app's analytics events and parameters into Firebase Analytics event names and Bundles.
 * Event and parameter keys go through lookup tables that map known keys to Firebase constants.
 * buildBundle walks the parameter list, storing scalars with typed puts and turning list values
 * into lists of nested item Bundles. toParamMap separately pairs raw strings with the standard
 * parameter names by position. No state is kept, and every function sits in the companion object.
 */
package analytics

import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsEventModel
import analytics.event.AnalyticsParamKey
import analytics.event.CustomEventName
import analytics.event.CustomParamKey
import analytics.event.EventName
import analytics.event.ParamKey
import analytics.event.StandardParamNames
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.Param

abstract class AnalyticsBundleMapper {

    companion object {
        fun toEventName(event: AnalyticsEvent): String = mapEventName(event)

        fun toBundle(extras: List<AnalyticsEventModel.AnalyticsParam>): Bundle = buildBundle(extras)

        /**
         * Known EventName values map to Firebase's standard event constants, and a CustomEventName
         * is sent under its own name. Any other event yields an empty name.
         */
        private fun mapEventName(event: AnalyticsEvent): String = when (event) {
            EventName.ADD_PAYMENT_INFO -> FirebaseAnalytics.Event.ADD_PAYMENT_INFO
            EventName.ADD_TO_CART -> FirebaseAnalytics.Event.ADD_TO_CART
            EventName.BEGIN_CHECKOUT -> FirebaseAnalytics.Event.BEGIN_CHECKOUT
            EventName.PURCHASE -> FirebaseAnalytics.Event.PURCHASE
            EventName.REMOVE_FROM_CART -> FirebaseAnalytics.Event.REMOVE_FROM_CART
            EventName.SELECT_ITEM -> FirebaseAnalytics.Event.SELECT_ITEM
            EventName.VIEW_CART -> FirebaseAnalytics.Event.VIEW_CART
            EventName.VIEW_ITEM -> FirebaseAnalytics.Event.VIEW_ITEM
            EventName.VIEW_ITEM_LIST -> FirebaseAnalytics.Event.VIEW_ITEM_LIST
            is CustomEventName -> event.name
            else -> ""
        }

        /**
         * Parameter keys follow the same scheme: standard ParamKey values become Firebase Param
         * constants, a CustomParamKey keeps its name, and anything else becomes an empty string.
         */
        private fun mapParamName(key: AnalyticsParamKey): String = when (key) {
            ParamKey.AFFILIATION -> Param.AFFILIATION
            ParamKey.COUPON -> Param.COUPON
            ParamKey.CURRENCY -> Param.CURRENCY
            ParamKey.INDEX -> Param.INDEX
            ParamKey.ITEM_BRAND -> Param.ITEM_BRAND
            ParamKey.ITEM_CATEGORY -> Param.ITEM_CATEGORY
            ParamKey.ITEM_CATEGORY2 -> Param.ITEM_CATEGORY2
            ParamKey.ITEM_CATEGORY3 -> Param.ITEM_CATEGORY3
            ParamKey.ITEM_CATEGORY4 -> Param.ITEM_CATEGORY4
            ParamKey.ITEM_CATEGORY5 -> Param.ITEM_CATEGORY5
            ParamKey.ITEM_ID -> Param.ITEM_ID
            ParamKey.ITEM_LIST_ID -> Param.ITEM_LIST_ID
            ParamKey.ITEM_LIST_NAME -> Param.ITEM_LIST_NAME
            ParamKey.ITEM_NAME -> Param.ITEM_NAME
            ParamKey.ITEM_VARIANT -> Param.ITEM_VARIANT
            ParamKey.ITEMS -> Param.ITEMS
            ParamKey.LOCATION_ID -> Param.LOCATION_ID
            ParamKey.PAYMENT_TYPE -> Param.PAYMENT_TYPE
            ParamKey.PRICE -> Param.PRICE
            ParamKey.QUANTITY -> Param.QUANTITY
            ParamKey.SHIPPING -> Param.SHIPPING
            ParamKey.TAX -> Param.TAX
            ParamKey.TRANSACTION_ID -> Param.TRANSACTION_ID
            ParamKey.VALUE -> Param.VALUE
            is CustomParamKey -> key.name
            else -> ""
        }

        /**
         * Stores one scalar with the matching Bundle put. Strings are cut to their first 100
         * characters, so a 150-character value keeps only characters 0–99. Null, lists, maps and
         * any other type throw IllegalArgumentException.
         */
        private fun putValue(bundle: Bundle, key: String, value: Any?) = when (value) {
            is Boolean -> bundle.putBoolean(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is String -> bundle.putString(key, value.take(100))
            else -> throw IllegalArgumentException(
                "Unsupported type for key: $key, value: $value",
            )
        }

        private fun buildBundle(extras: List<AnalyticsEventModel.AnalyticsParam>): Bundle {
            val bundle = Bundle()
            for (param in extras) {
                val paramValue = param.value
                when (paramValue) {
                    is List<*> -> {
                        // Only map entries become item bundles; other list elements are skipped
                        val nativeItems = paramValue.mapNotNull { item ->
                            when (item) {
                                is Map<*, *> -> buildItemBundle(
                                    item as Map<AnalyticsParamKey, Any?>
                                )
                                else -> null
                            }
                        }
                        // An empty list, or one holding no maps, still stores an empty ArrayList
                        // under the key. A later parameter with the same mapped key replaces the
                        // earlier one in the Bundle.
                        bundle.putParcelableArrayList(
                            mapParamName(param.key),
                            ArrayList(nativeItems),
                        )
                    }
                    else -> putValue(bundle, mapParamName(param.key), paramValue)
                }
            }
            return bundle
        }

        /**
         * Each entry goes through putValue, so item values must be scalars; a list nested inside
         * an item throws.
         */
        private fun buildItemBundle(item: Map<AnalyticsParamKey, Any?>): Bundle {
            val itemBundle = Bundle()
            for ((key, value) in item) {
                putValue(itemBundle, mapParamName(key), value)
            }
            return itemBundle
        }

        /**
         * Pairs values with StandardParamNames.names() by index and drops any values past the
         * number of names. With four names and values ["a","b"], the map holds only the first two
         * names; with five values, the fifth is ignored.
         */
        fun toParamMap(values: List<String>): Map<ParamKey, String> {
            return values.take(StandardParamNames.names().size)
                .mapIndexed { index, value -> StandardParamNames.names()[index] to value }
                .toMap()
        }
    }
}
