/*
 * Keeps a SwipeRefreshLayout spinner in step with a WebView page load, showing it while progress
 * is below 100 and hiding it at 100.
 */
package com.ow.kin4u

import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class ProgressChromeClient(
    private val swipeRefreshLayout: SwipeRefreshLayout
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        swipeRefreshLayout.isRefreshing = newProgress != 100
    }
}
