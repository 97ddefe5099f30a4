package com.jalbevik.androidmobileconsentsdk.tools

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.URL
import org.json.JSONArray

/**
 * Returns the array's first element as text. Any network, parse or empty-array failure yields the
 * "expressed" fallback instead.
 */
private fun readUrl(address:String):String {
    return try {
        URL(address).openConnection().run {
            connectTimeout = 30000
            readTimeout = 15000
            BufferedReader(InputStreamReader(getInputStream()))
        }.use {
            JSONArray(it.readText()).get(0).toString()
        }
    } catch (e: Exception) {
        "{ behavior: \"expressed\" }"
    }
}
