/*
 * Tracks whether the app is in the foreground by counting started activities. When the last
 * activity stops, a three-second job on the main thread marks the app for reload and closes any
 * LaunchActivity or AdActivity, and returning sooner cancels that job. On the next return after
 * the job has run, four ad slots are reloaded, and if a HomeActivity exists, LaunchActivity is
 * started.
 */
package com.dalvenor.faststable.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.gms.ads.AdActivity
import com.dalvenor.faststable.ad.LoadAd
import com.dalvenor.faststable.ad.connectad.ConnectAdManager
import com.dalvenor.faststable.ad.fullscreen.OpenAdManager
import com.dalvenor.faststable.ad.nativead.NativeAdManager
import com.dalvenor.faststable.ad.resultad.ResultAdManager
import com.dalvenor.faststable.ui.home.HomeActivity
import com.dalvenor.faststable.ui.launch.LaunchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AppFrontBackHelper {
    /**
     * Set when the app goes to the background and cleared on every activity start.
     */
    var job: Job? = null
    var isFront: Boolean = true
    /**
     * Set by the job after three seconds in the background, then read and reset on the next return
     * to the foreground.
     */
    var reloadApp = false
    val activityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {

        // Number of activities started but not yet stopped; a value of 1 right after a start means
        // the app has just come to the front.
        private var activityStartCount = 0

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {
            activityStartCount++

            job?.cancel()
            // Any start cancels the pending job, so switching between activities or returning
            // within three seconds never sets reloadApp.
            job = null
            // the counter will be positive indicating that the app is in foreground.
            if (activityStartCount == 1) {
                isFront = true
                if (reloadApp) {
                    //加载开屏广告
                    if (OpenAdManager.loadAd == null) {
                        // Each slot's LoadAd is created only if it is missing, then loadAd(null)
                        // is called on it, in the same way for all four managers.
                        OpenAdManager.loadAd = LoadAd("guadp_o")
                    }
                    OpenAdManager.loadAd?.loadAd(null)
                    //重新加载全局原生广告
                    if (NativeAdManager.loadAd == null) {
                        NativeAdManager.loadAd = LoadAd("guadp_h")
                    }
                    NativeAdManager.loadAd?.loadAd(null)
                    //重新加载 结果页广告
                    if (ResultAdManager.loadAd == null) {
                        ResultAdManager.loadAd = LoadAd("guadp_r")
                    }
                    ResultAdManager.loadAd?.loadAd(null)
                    //重新加载 连接界面的插屏广告
                    if (ConnectAdManager.loadAd == null) {
                        ConnectAdManager.loadAd = LoadAd("guadp_c")
                    }
                    ConnectAdManager.loadAd?.loadAd(null)


                    // getActivityList returns the app's open activities, and LaunchActivity is
                    // started only when one of them is a HomeActivity.
                    val homeActivity = ActivityUtils.getActivityList().firstOrNull {//app 切回前台的时候，如果有 HomeActivity，我们就开启 全屏广告页
                        it.javaClass == HomeActivity::class.java
                    }
                    if (homeActivity != null) {
                        activity.startActivity(
                            Intent(
                                activity,
                                LaunchActivity::class.java
                            )
                        )
                    }
                }
                // Cleared whether or not it was set, so the next reload needs another full three
                // seconds in the background.
                reloadApp = false

            }
        }


        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {
            activityStartCount--

            if (activityStartCount <= 0) {
                //app 退到后台
                isFront = false
                // Runs on the main dispatcher so activities are finished on the UI thread, and
                // onActivityStarted cancels it if the user returns within the delay.
                job = GlobalScope.launch(Dispatchers.Main) {
                    delay(3000)
                    reloadApp = true

                    ActivityUtils.getActivityList().filter {//如果有 LaunchActivity 则关掉
                        it.javaClass == LaunchActivity::class.java
                    }.forEach {
                        it.finish()
                        // Zero animations make the closes invisible.
                        it.overridePendingTransition(0, 0)
                    }
                    ActivityUtils.getActivityList().filter {
                        it.javaClass == AdActivity::class.java
                    }.forEach {
                        it.finish()
                        it.overridePendingTransition(0, 0)
                    }
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }
    }
}
