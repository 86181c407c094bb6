/*
 * Runs a ten-second splash progress bar and, on each animation frame, either skips to
 * HomeActivity, hands off to a full-screen ad, or goes home once the bar is full. The animator is
 * kept in va so the lifecycle overrides can pause, resume and cancel it.
 */
package com.dalvenor.faststable.ui.launch

import android.animation.ValueAnimator
import android.content.Intent
import android.view.KeyEvent
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import com.dalvenor.faststable.R
import com.dalvenor.faststable.ad.GlobalAdManager
import com.dalvenor.faststable.ad.fullscreen.FullScreenAdHelper
import com.dalvenor.faststable.ad.fullscreen.OpenAdManager
import com.dalvenor.faststable.base.BaseActicity
import com.dalvenor.faststable.ui.home.HomeActivity

class LaunchActivity : BaseActicity() {
    override fun layoutId(): Int {
        return R.layout.activity_launch_layout
    }

    override fun statusBarColor(): Int {
        return R.color.color_0b6be6
    }

    /**
     * Lazy, so OpenAdManager.onCreate runs on first access, which is the call in initView; the
     * helper receives toHome as its callback.
     */
    val fullScreenAdHelper: FullScreenAdHelper by lazy {
        FullScreenAdHelper(OpenAdManager.apply { onCreate("guadp_o") }) {
            toHome()
        }
    }

    override fun initView() {
        fullScreenAdHelper.adManager.call(fullScreenAdHelper)
        ValueAnimator.ofInt(0, 100).also {
            it.duration = 10 * 1000L
            it.interpolator = LinearInterpolator()
            va = it
            it.addUpdateListener { v ->
                val progress = v.animatedValue as Int
                findViewById<ProgressBar>(R.id.progress_bar).progress = progress

                // Truncated tenths of the bar: progress 35 gives 3.5, then 3, so values 2 to 9
                // cover progress 20 to 99.
                val tenths = (progress / 100f * 10).toInt()  //控制进度条显示，达到某个条件则取消监听
                if (tenths in 2..9) {
                    if (GlobalAdManager.adHasLimited) {//如果受限了，则直接进入 HomeActivity
                        // Listeners are removed before cancelling so later frames cannot run this
                        // branch and call toHome again.
                        va.removeAllUpdateListeners()
                        va.cancel()
                        findViewById<ProgressBar>(R.id.progress_bar).progress = 100
                        toHome()

                    } else {//如果没有受限
                        val showAd = fullScreenAdHelper.hookProgress(this@LaunchActivity)
                        // Stops the bar but does not navigate; from here only the helper's toHome
                        // callback leads home.
                        if (showAd) {
                            va.removeAllUpdateListeners()
                            va.cancel()
                            findViewById<ProgressBar>(R.id.progress_bar).progress = 100
                        }
                    }

                } else if (tenths >= 10) {
                    // Reached at progress 100 when no earlier branch cancelled the animator.
                    toHome()
                }
            }
            it.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fullScreenAdHelper.onDestroy()

        va.removeAllUpdateListeners()
        va.cancel()
    }

    /**
     * Assigned in initView, which must run before onPause, onResume or onDestroy use it.
     */
    lateinit var va: ValueAnimator
    override fun onPause() {
        super.onPause()
        va.pause()
    }

    override fun onResume() {
        super.onResume()
        va.resume()
    }


    fun toHome() {
        startActivity(
            Intent(
                this,
                HomeActivity::class.java
            )
        )
        finish()
    }

    /**
     * The back key-up is reported as handled without calling super, so its default handling is
     * skipped; other keys are reported unhandled.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
