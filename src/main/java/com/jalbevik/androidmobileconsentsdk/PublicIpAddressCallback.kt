/*
 * Turns the HTML page from an IP lookup call into an address string and passes it to function.
 * Each path through onResponse or onFailure calls function exactly once, with an empty string for
 * network failure, non-success status, null body or no match; arc only supplies the log tag.
 */
package com.jalbevik.androidmobileconsentsdk

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Instrumented
internal class PublicIpAddressCallback(
    private val arc: TrustArc,
    private val function: (String) -> Unit,

) : Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
        LogInstrumentation.e(arc.logTag, "Error getting IP address", t)
        function("")
    }

    override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
        if (response.isSuccessful) {
            val responseBody = response.body()?.string()
            if (responseBody != null) {
                // Extract IP address from HTML using regex
                val ipRegex = """<TR><TD><CENTER><B><FONT>IP Address</FONT></B></CENTER></TD><TD><CENTER><FONT>(.*?)</FONT></CENTER></TD></TR>""".toRegex()
                // Only the first matching row counts; group 1 is the text between the FONT tags,
                // and a page without that row gives an empty string.
                val ipAddress = ipRegex.find(responseBody)?.groupValues?.get(1) ?: ""
                LogInstrumentation.d(arc.logTag, "Extracted IP address: $ipAddress")
                function(ipAddress)
            } else {
                LogInstrumentation.e(arc.logTag,"Response body is null")
                function("")
            }
        } else {
            LogInstrumentation.e(arc.logTag,"Failed to get IP address: ${response.code()}")
            function("")
        }
    }
}
