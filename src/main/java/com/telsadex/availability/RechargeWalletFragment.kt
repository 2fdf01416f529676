/*
 * Opens the wallet recharge payment page in a WebView and leaves the screen a few seconds after
 * the page signals a finished payment. The address is a base from ServerSetting followed by the
 * stored user ID and language. The custom client checks every loaded resource for the result path
 * and, on a match, starts a coroutine that waits and then goes back. The WebView's cache and
 * history are cleared and JavaScript is enabled before the page is loaded.
 */
package com.telsadex.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.telsadex.R
import com.telsadex.ViewIds
import com.telsadex.util.PreferencesStore
import com.telsadex.util.ServerSetting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RechargeWalletFragment : BaseWebFragment() {
    lateinit var sharedPrefManager: PreferencesStore

    /**
     * Declared inner so that it can call the fragment's private successPay.
     */
    inner class RechargeWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // A URL is reloaded into the same WebView only when both the view and the URL are
            // non-null.
            if (url != null && view != null) {
                view.loadUrl(url)
            }
            return false
        }

        override fun onPageFinished(view: WebView, url: String) {
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            try {
                if (url != null) {
                    // The payment page loads this resource once the balance payment has finished
                    if (url.contains("/resultPaymentBalance/")) {
                        // successPay suspends, so it needs a coroutine. Launching on
                        // Dispatchers.Main keeps the later onBackPressed on the UI thread.
                        CoroutineScope(Dispatchers.Main).launch {
                            successPay()
                        }
                    }
                }
            } catch (ex: Exception) {
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(ViewIds.tvToolbarTitle).text = getString(R.string.recharge_wallet)
        requireView().findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            activity?.onBackPressed()
        }

        val base = ServerSetting.url("https://www.provider-portal.example/providerApp/")
        // For user ID 42 and language "en", this yields "openPaymentForBalance/42/en", which is
        // appended to the base.
        val postfix = "openPaymentForBalance/" + sharedPrefManager.getUserID() + "/" + sharedPrefManager.getLanguage()
        val url = base + postfix

        requireView().findViewById<WebView>(ViewIds.webview).clearCache(true)
        requireView().findViewById<WebView>(ViewIds.webview).clearHistory()
        requireView().findViewById<WebView>(ViewIds.webview).webViewClient = RechargeWebViewClient()
        requireView().findViewById<WebView>(ViewIds.webview).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(ViewIds.webview).settings.javaScriptCanOpenWindowsAutomatically = true
        requireView().findViewById<WebView>(ViewIds.webview).loadUrl(url)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recharge_wallet, container, false)
    }

    // Waits a moment after a successful payment, then leaves the screen
    private suspend fun successPay() {
        // Suspends for 5000 ms, five seconds, without blocking the main thread, then pops the
        // screen if the fragment is still attached to an activity.
        delay(5000L)
        activity?.onBackPressed()
    }
}
