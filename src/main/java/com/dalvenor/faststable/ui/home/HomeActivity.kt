/*
 * Drives the home screen of the VPN client: one button toggles the connection through
 * ServerManager, and each toggle runs a progress wait of up to about eight seconds that watches
 * for the outcome and a full-screen ad before finishing. initView registers the activity as
 * ServerManager's context and state listener, and onDestroy removes both, so ServerManager's state
 * calls redraw this screen. A finished toggle goes through showConnectAd or straight to
 * connectResult or disconnectResult. Those set the final state, start or stop the elapsed-time
 * ticker and open the result screen. A server chosen in the list screen comes back through
 * onActivityResult under request code 300 and toggles the connection again.
 */
package com.dalvenor.faststable.ui.home

import android.content.Intent
import android.net.Uri
import android.net.VpnService

import androidx.lifecycle.coroutineScope

import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.utils.StartService
import com.google.android.gms.ads.nativead.MediaView
import com.dalvenor.faststable.R
import com.dalvenor.faststable.ad.GlobalAdManager
import com.dalvenor.faststable.ad.LoadAd
import com.dalvenor.faststable.ad.connectad.ConnectAdManager
import com.dalvenor.faststable.ad.fullscreen.FullScreenAdHelper
import com.dalvenor.faststable.ad.nativead.NativeAdHelper
import com.dalvenor.faststable.ad.nativead.NativeAdManager
import com.dalvenor.faststable.ad.resultad.ResultAdManager
import com.dalvenor.faststable.base.BaseActicity
import com.dalvenor.faststable.server.ServerManager
import com.dalvenor.faststable.server.ServerProBean
import com.dalvenor.faststable.util.AppFrontBackHelper
import com.dalvenor.faststable.util.ConnProgressUtil
import com.dalvenor.faststable.util.setViewShow
import com.dalvenor.faststable.util.simpleCornerOutProvider
import com.dalvenor.faststable.util.toast
import com.gyf.immersionbar.ImmersionBar

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_home_layout.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeActivity : BaseActicity(), ServerManager.IConnStateListener {
    // 是否已经请求了vpn权限
    private var requestingPermission = false
    /**
     * Ticker for the elapsed-time label. startCount disposes the old one before creating a new
     * one, and disconnectResult and onDestroy also dispose it, so at most one ticker writes
     * time_text.
     */
    var dis: Disposable? = null

    private val connProgressUtil by lazy {
        ConnProgressUtil()
    }

    /**
     * Registered as a field initializer so the contract exists before the activity starts, as the
     * activity-result API requires. connect() runs only when the result value is false and toggle
     * had set requestingPermission. Every other outcome shows the failure toast, including a
     * callback with no pending request.
     */
    private val launcher = registerForActivityResult(StartService()) {
        if (!it && requestingPermission) {
            requestingPermission = false
            connect()
        } else {
            toast("Connected fail")
        }
    }

    override fun layoutId(): Int = R.layout.activity_home_layout
    override fun statusBarColor(): Int = R.color.color_0f2e3b

    /**
     * 主页广告 nativeAdHelper
     */
    private val nativeAdHepler by lazy {
        // Runs on first access from onResume or onDestroy, so the native ad manager is set up with
        // the home slot once per activity instance.
        NativeAdManager.onCreate("guadp_h")
        NativeAdHelper(NativeAdManager)
    }

    /**
     * 连接/断开连接 广告 fullScreenAdHelper
     */
    private val connectAdHelper by lazy {
        // First reached in doLogic or onDestroy. onDestroy creates the helper if no toggle has
        // done so yet.
        ConnectAdManager.onCreate("guadp_c")
        FullScreenAdHelper(ConnectAdManager, null)
    }

    /**
     * Final step of a connect. It reads the real connection status instead of trusting the wait,
     * so a connection that is still down is stopped through Core.stopService and reported as a
     * failure. UI work is wrapped in runOnUiThread so the method can be called from any thread.
     */
    private fun connectResult() {
        if (ServerManager.getIsConnected()) {
            ServerManager.state = BaseService.State.Connected
            runOnUiThread {
                toConnResultAc(true)
            }
            // connState below also calls startCount when connected. Because startCount disposes
            // the previous ticker, the second call only restarts the count at zero.
            startCount()
        } else {
            ServerManager.state = BaseService.State.Stopped
            Core.stopService()
            runOnUiThread {
                toast("Connected fail")
            }
        }
        connState(ServerManager.state)
    }

    /**
     * Final step of a disconnect. It marks Stopped, notifies the listener, stops the ticker,
     * resets the label, restores the selected server's flag and name, then opens the result screen
     * with isconn false.
     */
    private fun disconnectResult() {
        ServerManager.state = BaseService.State.Stopped
        ServerManager.connStateListener?.connState(ServerManager.state)
        dis?.dispose()
        runOnUiThread {
            time_text.text = "00:00:00"
            runOnUiThread {

                // A null proBean means no server is chosen, which gives the default flag and the
                // "Faster server" label. Only "Japan" and "United States" have their own icons.
                val proBean = ServerManager.proBean
                con_icon_img.setImageResource(
                    when (proBean?.country ?: "") {
                        "Japan" -> R.drawable.icon_japan
                        "United States" -> R.drawable.icon_usa
                        else -> R.drawable.country_default
                    }
                )
                pro_name_text.text = proBean?.country ?: "Faster server"
            }
            toConnResultAc(false)

        }
    }

    /**
     * Binds ServerManager's service connection with this activity as context and becomes its state
     * listener. onDestroy undoes all three steps, so they must stay paired.
     */
    override fun initView() {
        val bar = ImmersionBar.with(this)
        mImmersionBar = bar
        bar.fullScreen(true).statusBarView(findViewById(R.id.top_view)).init()
        // 模型图片 圆角
        findViewById<MediaView>(R.id.ad_media_view).outlineProvider =
            simpleCornerOutProvider(8)
        ServerManager.ctx = this
        ServerManager.conn.connect(this, ServerManager)
        ServerManager.connStateListener = this
    }

    /**
     * Percentage of elapsed time, counting down when forward is true and up when it is false.
     * total must be non-zero. With total 8000 and current 2000, forward gives (6000 / 8000) × 100
     * = 75, and the other direction gives 100 − 75 = 25.
     */
    private fun percentProgress(total: Long, current: Long, forward: Boolean): Float {
        return if (forward) {
            ((total.toFloat() - current) / total) * 100f
        } else {
            100f - ((total.toFloat() - current) / total) * 100f
        }
    }

    /**
     * 显示 连接/断开连接 后的全屏广告
     */
    private fun showConnectAd(connect: Boolean) {
        // 展示连接成功广告
        connectAdHelper.showConnectAd(this) {
            // The callback passed to the ad helper finishes the toggle the same way doLogic's
            // fallback does.
            if (connect) {
                connectResult()
            } else {
                disconnectResult()
            }
        }
    }

    /**
     * 处理连接 广告 逻辑
     */
    private fun doLogic(connect: Boolean, next: () -> Unit) {
        // Runs in the lifecycle scope, so destroying the activity cancels the wait, and then
        // neither the ad nor next runs. The loop checks every 50 ms from 0 to 8000 ms, which is
        // 161 rounds or about 8 s. From 2000 ms on, once the connect succeeds or the state reaches
        // Stopped, it requests the ad once. It stops as soon as the ad is loaded or ads are
        // limited.
        lifecycle.coroutineScope.launch {
            val maxTime = 8000L
            val maxCallTime = 2000L
            val interval = 50L

            // 已经展示过广告
            var isShowedAd = false
            // 是否调用过广告
            var isCallAd = false
            // 流逝时间
            var passTime = 0L
            // 加载进度
            while (passTime <= maxTime) {
                // forward is !connect, so a connect fills the bar upward and a disconnect empties
                // it. At 2000 ms a connect shows 25 and a disconnect shows 75.
                val progress = percentProgress(maxTime, passTime, !connect).toInt()
                progressBar.progress = progress
                delay(interval)
                // 是否连接成功 或 断开
                val result = if (connect) ServerManager.getIsConnected() else ServerManager.state == BaseService.State.Stopped
                // The result is ignored before 2000 ms, so even an instant success keeps the bar
                // moving for at least two seconds. A result that never becomes true means no ad is
                // ever requested here.
                if (passTime >= maxCallTime && result) {
                    if (!isCallAd) {
                        connectAdHelper.adManager.call(connectAdHelper)
                        isCallAd = true
                    }
                    // 广告被限制了
                    if (GlobalAdManager.adHasLimited) break
                    // 广告已经加载了
                    if (connectAdHelper.data != null) {
                        // percentProgress with current equal to total jumps the bar to its end
                        // value before the ad appears.
                        val progress = percentProgress(maxTime, maxTime, !connect).toInt()
                        progressBar.progress = progress
                        showConnectAd(connect)
                        isShowedAd = true
                        break
                    }
                }
                passTime += interval
            }

            // Reached when time runs out or ads were limited. An ad that loaded too late for the
            // loop is still shown; otherwise next finishes the toggle without an ad.
            if (!isShowedAd) {
                // Ends at the same value as the ad path: 100 after a connect, 0 after a disconnect.
                val progress = percentProgress(maxTime, maxTime, !connect).toInt()
                progressBar.progress = progress
                if (connectAdHelper.data != null) {
                    showConnectAd(connect)
                } else {
                    next.invoke()
                }
            }
        }
    }

    override fun setListener() {
        progress_btn_layout.setOnClickListener {
            // Taps during Connecting or Stopping are dropped, so a new toggle cannot start while
            // one is in flight. Otherwise a live connection is disconnected and any other state
            // starts a connect.
            when (ServerManager.state) {
                BaseService.State.Stopping, BaseService.State.Connecting -> {
                }
                else -> {
                    toggle(ServerManager.getIsConnected())
                }
            }
        }
        center_time_layout.setOnClickListener {
            progress_btn_layout.performClick()
        }
        con_list_img.setOnClickListener {
            if (ServerManager.state != BaseService.State.Stopping && ServerManager.state != BaseService.State.Connecting) {
                val intent = Intent(this, ConListActivity::class.java)
                // Sends the current host as chooseip, or an empty string when no server is chosen.
                // The choice returns in onActivityResult under code 300.
                intent.putExtra("chooseip", ServerManager.proBean?.host ?: "")
                startActivityForResult(intent, 300)
            }
        }
        setting_img.setOnClickListener {
            startActivity(Intent(this, WebActivity::class.java))
        }
        contact_us_layout.setOnClickListener {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            val emailReceiver = "support@contact.example"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailReceiver))
            // startActivity throws when no app handles mailto links, and the address is then shown
            // in a toast instead.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                toast("Contact us by email：$emailReceiver")
            }
        }
        agreement_text.setOnClickListener {
            startActivity(Intent(this, WebActivity::class.java))
        }
    }

    /**
     * 连接成功后开始计时
     */
    fun startCount() {
        // Disposing first keeps a single ticker even though both connectResult and connState call
        // this.
        dis?.dispose()
        // interval emits 0 after the first second, then 1, 2, and so on, on the main thread, so
        // the label trails real time by one second. Each value is split into zero-padded parts:
        // 3725 gives 1 hour, 125 / 60 = 2 minutes and 5 seconds, shown as 01:02:05. Hours above 99
        // get three digits.
        dis = Observable.interval(1000, 1000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                time_text.text = StringBuilder().append(if (it / 3600 < 10) "0" + it / 3600 else it / 3600)
                    .append(":").append(if (it % 3600 / 60 < 10) "0" + it % 3600 / 60 else it % 3600 / 60)
                    .append(":").append(if (it % 60 < 10) "0" + it % 60 else it % 60)
            }

    }

    fun toConnResultAc(isConn: Boolean) {
        // Skipped while the app is in the background, so a result reached there opens no result
        // screen. isFast is true when no specific server is selected.
        if (AppFrontBackHelper.isFront) {
            val intent = Intent(this@HomeActivity, ConnResultActivity::class.java)
            intent.putExtra("isconn", isConn)
            intent.putExtra("isFast", ServerManager.proBean == null)
            startActivity(intent)
        }
    }

    /** * 触发连接(断开) */
    fun toggle(disconnect: Boolean) {
        // Creates the result-screen ad loader only once, but asks it to load on every toggle.
        if (ResultAdManager.loadAd == null) {
            ResultAdManager.loadAd = LoadAd("guadp_r")
        }
        ResultAdManager.loadAd?.loadAd(null)

        if (disconnect) {
            // The stop request goes out first. doLogic then waits for the state to reach Stopped
            // before its ad or disconnectResult runs.
            ServerManager.disconnect()
            doLogic(false) {
                disconnectResult()
            }
        } else {
            // prepare returns an Intent while the user has not yet approved this app as the VPN.
            // The launcher then asks, and its callback calls connect.
            val intent = VpnService.prepare(this)
            if (intent != null) {
                requestingPermission = true
                launcher.launch(null)
            } else {
                connect()
            }
        }
    }

    /** connect */
    fun connect() {
        // Marking Connecting first makes the click handlers ignore taps until the result lands.
        ServerManager.state = BaseService.State.Connecting
        ServerManager.connStateListener?.connState(ServerManager.state)
        // With no server chosen, the real connect is delayed 3 s on GlobalScope, which is not
        // bound to this activity and still runs if the activity is destroyed first. The progress
        // wait below starts right away in both cases.
        if (ServerManager.proBean == null) {
            GlobalScope.launch {
                delay(3000)
                ServerManager.connect()
            }
        } else {
            ServerManager.connect()
        }

        doLogic(true) {
            connectResult()
        }
    }

    /** 连接状态回调 */
    override fun connState(state: BaseService.State) {
        // Wrapped in runOnUiThread so it can be called from any thread. The animation views follow
        // ServerManager's current state, while the label follows the state passed in. Connecting
        // and Stopping leave the views unchanged.
        runOnUiThread {
            if (ServerManager.getIsConnected()) {
                lottie_view.setViewShow(true)
                circle_img.setViewShow(false)
                startCount()
            } else if (ServerManager.state == BaseService.State.Stopped) {
                lottie_view.setViewShow(false)
                circle_img.setViewShow(true)
            }
            conn_state_text.text = when (state) {
                BaseService.State.Stopped -> "Connect"
                // 连接中...
                BaseService.State.Connecting -> "Connecting…"
                // 连接成功
                BaseService.State.Connected -> "Connected"
                BaseService.State.Stopping -> "Stopping"
                else -> ""
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume creates the native ad helper with the home slot.
        nativeAdHepler.onResume(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            300 -> {
                // Only request 300 is handled, and only when the list screen returns a res_act
                // extra. Both branches require a ServerProBean under profile, because the non-null
                // cast fails otherwise.
                data?.getStringExtra("res_act")?.let {
                    when (it) {
                        "disconnect" -> {
                            val profile = data.getSerializableExtra("profile") as ServerProBean
                            ServerManager.changeProfile(profile)
                            // After the profile switch, toggle(true) only runs the disconnect path
                            // here.
                            toggle(true)
                        }
                        "connect" -> {
                            val profile = data.getSerializableExtra("profile") as ServerProBean
                            ServerManager.changeProfile(profile)
                            // The flag and name are updated before toggle(false) starts connecting
                            // to the newly chosen server.
                            runOnUiThread {
                                val proBean = ServerManager.proBean
                                con_icon_img.setImageResource(
                                    when (proBean?.country ?: "") {
                                        "Japan" -> R.drawable.icon_japan
                                        "United States" -> R.drawable.icon_usa
                                        else -> R.drawable.country_default
                                    }
                                )
                                pro_name_text.text = proBean?.country ?: "Faster server"
                            }
                            toggle(false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Tears down what initView and startCount set up. The listener is cleared only if it is still
     * this activity, so a newer instance that already registered keeps it. ctx is cleared
     * unconditionally.
     */
    override fun onDestroy() {
        super.onDestroy()
        dis?.dispose()
        dis = null
        ServerManager.ctx?.let { ServerManager.conn.disconnect(it) }
        ServerManager.ctx = null
        if (ServerManager.connStateListener == this) ServerManager.connStateListener = null
        connectAdHelper.onDestroy()
        // Cancels any pending native ad request and destroys the ad the helper holds.
        nativeAdHepler.let {
            it.adManager.cancelCall()
            it.adManager.destoryAd(it.nativeAd)
        }
    }
}
