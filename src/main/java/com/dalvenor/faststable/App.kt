/*
 * Application entry point that initializes shadowsocks Core in every process, then stops unless it
 * is running in the main process. In the main process it sets the global mApp, starts the ads,
 * Firebase, OkGo and MMKV libraries and runs FirebaseHelper setup. It then makes sure each of four
 * ad managers has a loader and starts loading it, syncs the server store, registers lifecycle
 * callbacks and uploads an assembled log. Configuration changes refresh the notification channels
 * through Core.
 */
package com.dalvenor.faststable

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Process
import com.github.shadowsocks.Core
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.dalvenor.faststable.ad.LoadAd
import com.dalvenor.faststable.ad.connectad.ConnectAdManager
import com.dalvenor.faststable.ad.fullscreen.OpenAdManager
import com.dalvenor.faststable.ad.nativead.NativeAdManager
import com.dalvenor.faststable.ad.resultad.ResultAdManager
import com.dalvenor.faststable.firebase.FirebaseHelper
import com.dalvenor.faststable.server.ServerRep
import com.dalvenor.faststable.ui.home.HomeActivity
import com.dalvenor.faststable.util.AppFrontBackHelper
import com.dalvenor.faststable.util.AssembleLogUploadHepler
import com.lzy.okgo.OkGo
import com.tencent.mmkv.MMKV

/**
 * Assigned only in the main process's onCreate, so reading it elsewhere or earlier throws
 * UninitializedPropertyAccessException.
 */
lateinit var mApp: App

class App : Application() {
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Core.updateNotificationChannels()
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before the process check, so every process of the app initializes Core.
        Core.init(this, HomeActivity::class)
        val pid = Process.myPid()
        val am = applicationContext.getSystemService(
            Context.ACTIVITY_SERVICE
        ) as ActivityManager
        // Stays empty when no running process matches this pid, and the check below then returns
        // early.
        var processName = ""
        for (process in am.runningAppProcesses) {
            if (process.pid == pid) {
                processName = process.processName
            }
        }
        // Only the main process initializes the app
        if (packageName != processName) return
        mApp = this
        MobileAds.initialize(this)
        FirebaseApp.initializeApp(this)
        OkGo.getInstance().init(this)
        MMKV.initialize(this)
        FirebaseHelper.initialize()
        // Each manager keeps an existing loader and creates one only if none is set, then starts a
        // load with a null argument.
        if (OpenAdManager.loadAd == null) {
            OpenAdManager.loadAd = LoadAd("guadp_o")
        }
        OpenAdManager.loadAd?.loadAd(null)
        if (NativeAdManager.loadAd == null) {
            NativeAdManager.loadAd = LoadAd("guadp_h")
        }
        NativeAdManager.loadAd?.loadAd(null)
        if (ResultAdManager.loadAd == null) {
            ResultAdManager.loadAd = LoadAd("guadp_r")
        }
        ResultAdManager.loadAd?.loadAd(null)
        if (ConnectAdManager.loadAd== null) {
            ConnectAdManager.loadAd= LoadAd("guadp_c")
        }
        ConnectAdManager.loadAd?.loadAd(null)

        ServerRep.syncDb()
        registerActivityLifecycleCallbacks(AppFrontBackHelper.activityLifecycleCallbacks)
        /** 上传log到log 服务器*/
        AssembleLogUploadHepler.assembleJson("sesights")
    }
}
