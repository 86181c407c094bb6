/*
 * Opens a fixed policy page in a WebView and keeps followed links inside that same WebView. The
 * close button uses the shared click listener, which finishes this screen.
 */
package com.dalvenor.faststable.ui.home

import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.dalvenor.faststable.R
import com.dalvenor.faststable.base.BaseActicity

class WebActivity: BaseActicity() {
    override fun initView() {
        findViewById<WebView>(R.id.webview).loadUrl("https://policy.example/home")
        // The client is set after loadUrl is called, and from then on every link the page opens is
        // loaded back into this view.
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // A null url is replaced with an empty string before loading.
                view?.loadUrl(url ?: "")
                // 返回 true 表示我们已经处理了这个链接，WebView 不应再处理它
                return true
            }
        }
    }

    override fun layoutId() = R.layout.activity_web_layout

    override fun statusBarColor() = R.color.color_0b6be6

    override fun setListener() {
        findViewById<ImageView>(R.id.close_ac).setOnClickListener(WebActivityClickListener(this@WebActivity))
    }
}
