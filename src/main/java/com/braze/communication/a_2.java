/*
 * Connects an HTTP request and returns a stream over the response body, throwing a Braze exception
 * naming the status code and URL for any non-2xx response.
 */
package com.braze.communication;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

import kotlin.text.StringsKt;

public abstract class a_2 {
    public static final FilterInputStream a(HttpURLConnection connection) throws com.braze.exceptions.a_2, IOException {
        int ignored = b_2.b;
        connection.connect();
        int responseCode = connection.getResponseCode();
        // Integer division keeps only the status class: 204 gives 2 and passes, while 302 gives 3
        // and 404 gives 4, both of which throw.
        if (responseCode / 100 != 2) {
            throw new com.braze.exceptions.a_2("Bad HTTP response code from Braze: [" + responseCode + "] to url: "
                    + connection.getURL());
        }
        // gzip-encoded bodies are unpacked on the fly
        if (StringsKt.D("gzip", connection.getContentEncoding(), true)) {
            return new GZIPInputStream(connection.getInputStream());
        }
        // Any other encoding is read as-is through a buffer.
        return new BufferedInputStream(connection.getInputStream());
    }
}
