package com.jalbevik.androidmobileconsentsdk

import android.webkit.WebView
import app.resources.R

/**
 * Looks the view up on every call. Returns null if the current layout lacks jalbevik_web_view.
 */
internal class WebViewFinder(private val activity: TrustArcConsentActivity) : Function0<WebView?> {
    override fun invoke(): WebView? = activity.findViewById(R.id.jalbevik_web_view)
}
