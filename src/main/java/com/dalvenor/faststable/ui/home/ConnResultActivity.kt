/*
 * Shows whether the last action connected or disconnected, based on the "isconn" extra, with the
 * country name and flag of the last connected server. A native ad helper is resumed with the
 * screen and destroyed with it.
 */
package com.dalvenor.faststable.ui.home

import android.widget.ImageView
import android.widget.TextView
import com.dalvenor.faststable.R
import com.dalvenor.faststable.ad.nativead.NativeAdHelper
import com.dalvenor.faststable.ad.resultad.ResultAdManager
import com.dalvenor.faststable.base.BaseActicity
import com.dalvenor.faststable.server.ServerManager

class ConnResultActivity : BaseActicity() {
    /**
     * Lazy, so ResultAdManager.onCreate runs on the first access, which is normally onResume; if
     * onResume never ran, onDestroy triggers it instead.
     */
    private val resultAdHelper by lazy {
        ResultAdManager.onCreate("guadp_r")
        NativeAdHelper(ResultAdManager)
    }

    override fun initView() {
        // An absent extra defaults to false, which shows the disconnected text.
        val isconn = intent.getBooleanExtra("isconn",false)
        findViewById<TextView>(R.id.state_text).text=if (isconn){
            "Connected succeeded"
        }else{
            "Disconnected succeeded"
        }
        // When no server has been connected, the title and icon keep whatever the layout sets.
        ServerManager.lastConnectedProBean?.let {
            findViewById<TextView>(R.id.title_text).text=it.country
            findViewById<ImageView>(R.id.con_icon_img).setImageResource(
                when(it.country){
                    "United States"->R.drawable.icon_usa
                    "Japan"->R.drawable.icon_japan
                    else->R.drawable.country_default
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        resultAdHelper.destroy()
    }

    override fun onResume() {
        super.onResume()
        resultAdHelper.onResume(this)
    }

    override fun layoutId() = R.layout.activity_conn_result_layout

    override fun statusBarColor() = R.color.color_0f2e3b

    override fun setListener() {
        findViewById<ImageView>(R.id.close_ac).setOnClickListener(HomeActivityLambda2(this@ConnResultActivity))
    }
}
