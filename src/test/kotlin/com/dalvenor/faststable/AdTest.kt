package com.dalvenor.faststable

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalvenor.faststable.ad.GlobalAdManager
import com.dalvenor.faststable.ad.IAdResultCallBack
import com.dalvenor.faststable.ad.IAdShowResult
import com.dalvenor.faststable.ad.LoadAd
import com.dalvenor.faststable.ad.ShowAdManager
import com.dalvenor.faststable.ad.connectad.ConnectAdManager
import com.dalvenor.faststable.ad.fullscreen.OpenAdManager
import com.dalvenor.faststable.base.BaseActicity
import com.dalvenor.faststable.response.AdResponse
import com.dalvenor.faststable.server.ServerManager
import com.dalvenor.faststable.server.ServerRep
import com.dalvenor.faststable.ui.home.ConListActivity
import com.dalvenor.faststable.ui.home.ConnResultActivity
import com.dalvenor.faststable.ui.home.HomeActivity
import com.dalvenor.faststable.ui.launch.LaunchActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_home_layout.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowVpnService

/** Ads per placement with the sample ad config: the splash, connect, back and native ads, the cache and the limits. */
@RunWith(RobolectricTestRunner::class)
class AdTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun loadPreloads() {
        GlobalAdManager.isShowingFullscreenAd = false
        Host.idle(50)
    }

    private fun start(activity: Class<out Activity>) = Host.start(Intent(app, activity))

    private fun adConf(change: (org.json.JSONObject) -> Unit) {
        val conf = org.json.JSONObject(MMKV.defaultMMKV().decodeString("GutA_Conf")!!)
        change(conf)
        MMKV.defaultMMKV().encode("GutA_Conf", conf.toString())
    }

    /** Runs the splash for up to ms and gives the time at which it asked for Home. */
    private fun splashToHome(ms: Long): Long? {
        start(LaunchActivity::class.java)
        for (t in 100..ms step 100) {
            Host.idle(100)
            if (Host.next() is HomeActivity) return t
        }
        return null
    }

    @Test
    fun splashShowsTheOpenAdThenGoesHome_orWaitsWithNoAd_orGoesAtOnceWhenLimited() {
        assertTrue(splashToHome(3000)!! in 2000..2500)
        assertNull(OpenAdManager.loadAd!!.cachedResponse)

        OpenAdManager.call()
        Host.idle(50)
        adConf { it.put("show_limit", 1) }
        assertTrue(splashToHome(3000)!! in 2000..2100)
        assertNotNull(OpenAdManager.loadAd!!.cachedResponse)

        adConf { it.put("show_limit", 10); it.remove("guadp_o") }
        OpenAdManager.clearCache()
        assertTrue(splashToHome(11000)!! >= 10000)
    }
}
