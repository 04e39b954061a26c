package com.ow.kin4u

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Shows the page named by the String extra "Intent" ("privacy" or "terms", terms when absent) as
 * DrawerActivity's terms dialog does: pull to reload, OK closes.
 */
open class PrivacyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contents_termspp)
        val page = intent.getStringExtra("Intent") ?: "terms"
        val loadingURL = getString(R.string.message_from_server) + "#" + page
        val swipeRefresh = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val webView = findViewById<WebView>(R.id.webView)
        webView.webViewClient = DrawerActivity.UrlOverrideClient()
        webView.webChromeClient = ProgressChromeClient(swipeRefresh)
        webView.settings.javaScriptEnabled = true
        swipeRefresh.isRefreshing = true
        webView.loadUrl(loadingURL)
        swipeRefresh.setOnRefreshListener { webView.loadUrl(loadingURL) }
        findViewById<AppCompatButton>(R.id.ok_btn).setOnClickListener { finish() }
    }
}
