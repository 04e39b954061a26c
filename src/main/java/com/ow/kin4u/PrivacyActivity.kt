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
        val webV = findViewById<WebView>(R.id.webView)
        webV.webViewClient = DrawerActivity.UrlOverrideClient()
        webV.webChromeClient = ProgressChromeClient(swipeRefresh)
        webV.settings.javaScriptEnabled = true
        swipeRefresh.isRefreshing = true
        webV.loadUrl(loadingURL)
        swipeRefresh.setOnRefreshListener { webV.loadUrl(loadingURL) }
        findViewById<AppCompatButton>(R.id.ok_btn).setOnClickListener { finish() }
    }
}
