/*
 * Base for activities. onCreate sets the layout from layoutId(), fixes portrait orientation,
 * styles the system bars, then calls initView() and setListener() in that order. isOnResume tracks
 * whether the activity is resumed.
 */
package com.dalvenor.faststable.base

import android.content.pm.ActivityInfo
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dalvenor.faststable.R
import com.dalvenor.faststable.ui.home.HomeActivity
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActicity : AppCompatActivity() {
    /**
     * True only between onResume and the next onPause or onStop.
     */
    var isOnResume = false
    protected var mImmersionBar: ImmersionBar? = null
    abstract fun layoutId(): Int
    abstract fun statusBarColor(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // HomeActivity skips bar styling, so its statusBarColor() result is never used here.
        if (this !is HomeActivity) {
            mImmersionBar = ImmersionBar.with(this)
            mImmersionBar!!.fitsSystemWindows(true)
            mImmersionBar!!.statusBarColor(statusBarColor())
            mImmersionBar!!.navigationBarColor(R.color.white)
            mImmersionBar!!.init()
        }
        // Runs after setContentView so subclasses can find their views, and before setListener so
        // listeners attach to initialized views.
        initView()
        setListener()
    }

    open fun initView() {}
    open fun setListener() {}
    override fun onPause() {
        super.onPause()
        isOnResume = false
    }

    override fun onResume() {
        super.onResume()
        isOnResume = true
    }

    override fun onStop() {
        super.onStop()
        isOnResume = false
    }
}
