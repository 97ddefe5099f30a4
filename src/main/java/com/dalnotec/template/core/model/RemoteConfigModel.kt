/*
 * Reads configuration values by string key as non-null typed results.
 */
package com.dalnotec.template.core.model

interface RemoteConfigModel {

    fun getString(key: String): String
    fun getBoolean(key: String): Boolean
    fun getDouble(key: String): Double
    fun getLong(key: String): Long
}
