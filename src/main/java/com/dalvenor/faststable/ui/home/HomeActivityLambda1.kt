/*
 * Runs one click against a stored activity: 0 presses the home connect button, 1 opens the web
 * screen, and any other value triggers the list screen's back action.
 */
package com.dalvenor.faststable.ui.home

import android.app.Activity
import android.content.Intent
import android.view.View

import kotlinx.android.synthetic.main.activity_home_layout.*

/** Click listener shared by several screens; the action is picked by [classId]. */
class HomeActivityLambda1 private constructor(private val target: Any, private val classId: Int) : View.OnClickListener {

    constructor(activity: ConListActivity) : this(activity, 2)

    // Only 0 and 1 suit a HomeActivity; any other value would cast it to ConListActivity and fail.
    constructor(activity: HomeActivity, classId: Int) : this(activity as Any, classId)

    override fun onClick(v: View?) {
        when (classId) {
            0 -> (target as HomeActivity).progress_btn_layout.performClick()
            1 -> (target as Activity).startActivity(Intent(target, WebActivity::class.java))
            else -> (target as ConListActivity).onBackPressed()
        }
    }
}
