/*
 * Shows a web page under a collapsible toolbar, taking the address from the fragment's argument
 * bundle. newInstance stores the URL, and onCreate hands it to a WebUrlPresenter. onViewCreated
 * starts the presenter with this fragment as its view, and the presenter then calls setViewUrl.
 * The WebViewClient reports finished pages back to the presenter. onDestroyView stops the
 * presenter before the view is torn down.
 */
package com.dn.drivenow.plugin.weburl

import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugin.base.CollapsibleToolbarWithStickyHeaderFragment

class WebUrlFragment : CollapsibleToolbarWithStickyHeaderFragment(), WebUrlView{
    override fun getViewTrackingName(): String = "/exact_target_cloud_page"
    override fun getContentResourceId(): Int = R.layout.fragment_web_url
    override fun getBackButtonResourceId(): Int = R.drawable.ic_navigation_close_black

    private lateinit var presenter: WebUrlPresenter

    override fun isToolbarDropShadowEnabled(): Boolean = true

    /**
     * The filter applies only below an offset of 0.1: 0.05 applies it, 0.2 does not.
     */
    override fun shouldApplyFilter(verticalOffset: Float): Boolean {
        return verticalOffset < 0.1f
    }

    override fun getPresenter(): CollapsibleToolbarPresenter<WebUrlView> {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no arguments were set, the presenter receives a null URL.
        presenter = WebUrlPresenter(arguments?.getString(URL))
    }

    override fun onDestroyView() {
        presenter.stop()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.start(this)

        requireView().findViewById<TextView>(R.id.fragmentCollapsibleExpandedTitle).visibility = View.GONE
    }

    override fun setViewUrl(url: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // mixedContentMode exists only from Lollipop on, so the SDK check guards it; this mode
            // lets an https page load http resources.
            requireView().findViewById<WebView>(R.id.fragmentWebView).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        requireView().findViewById<WebView>(R.id.fragmentWebView).loadUrl(url)
        // Each time a page finishes loading, the presenter is told, and it turns off the loading
        // indicator.
        requireView().findViewById<WebView>(R.id.fragmentWebView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                presenter.onPageFinishedLoading()
            }
        }
    }

    companion object {

        private const val URL = "url"


        fun newInstance(url: String): WebUrlFragment {
            val fragment = WebUrlFragment()
            val args = Bundle()
            args.putString(URL, url)
            fragment.arguments = args

            return fragment
        }
    }
}
