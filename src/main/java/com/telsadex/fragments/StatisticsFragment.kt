/*
 * Shows per-user charts from a web page inside a WebView. loadWebPage builds the address from the
 * result of ServerSetting.url followed by the stored user id and language, clears the WebView's
 * cache and history, installs a client that ties the progress spinner to page start and finish,
 * enables JavaScript and loads the page. onActivityCreated runs the toolbar setup and then this
 * load, after onCreateView has made the view available.
 */
package com.telsadex.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.util.LoadingButtonHelper
import com.telsadex.util.PreferencesStore
import com.telsadex.util.ServerSetting
import javax.inject.Inject

class StatisticsFragment : BaseStatisticsFragment() {
    @Inject
    lateinit var sharedPrefManager: PreferencesStore
    @Inject
    lateinit var loadingProgress: LoadingButtonHelper

    private fun loadWebPage() {
        // For user id 42 and language en the address is the base followed by 42/en; a null
        // preference is written into the text as null.
        val chartsUrl = ServerSetting.url("https://www.charts-backend.example/app/charts/") + sharedPrefManager.userID + "/" + sharedPrefManager.language

        requireView().findViewById<WebView>(ViewIds.webview).clearCache(true)
        requireView().findViewById<WebView>(ViewIds.webview).clearHistory()
        requireView().findViewById<WebView>(ViewIds.webview).webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                // Qualified with this@StatisticsFragment because view alone here means the WebView
                // parameter; the fragment's view may already be null when a late page event
                // arrives.
                loadingProgress.toggleVisibility(this@StatisticsFragment.view?.findViewById<ProgressBar>(ViewIds.progress), false)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                loadingProgress.toggleVisibility(this@StatisticsFragment.view?.findViewById<ProgressBar>(ViewIds.progress), true)
            }

            // Keeps links that the page opens inside this same WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return false
            }

            override fun onLoadResource(view: WebView, url: String) {

            }

        }
        // JavaScript is switched on after the client is set and before loadUrl, so the first load
        // already runs scripts.
        requireView().findViewById<WebView>(ViewIds.webview).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(ViewIds.webview).settings.setJavaScriptCanOpenWindowsAutomatically(true);
        requireView().findViewById<WebView>(ViewIds.webview).loadUrl(chartsUrl)
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(ViewIds.ivBack).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.statistics)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_statictics, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        loadWebPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
