/*
 * Opens the server list from the home screen, or closes the result screen; which one is fixed by
 * the constructor used.
 */
package com.dalvenor.faststable.ui.home

import android.app.Activity
import android.content.Intent
import android.view.View

import com.github.shadowsocks.bg.BaseService
import com.dalvenor.faststable.server.ServerManager

/** Click listener shared by several screens; the action is picked by [classId]. */
class HomeActivityLambda2 : View.OnClickListener {

    private val target: Any
    private val classId: Int

    constructor(activity: HomeActivity) {
        this.classId = 0
        target = activity
    }

    constructor(activity: ConnResultActivity) {
        this.classId = 1
        target = activity
    }

    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val activity = this.target as HomeActivity
                // Uses the same gate as the home list icon: taps are ignored during Stopping or
                // Connecting. Otherwise it opens the list with the current host, or an empty
                // string, under request code 300, so HomeActivity.onActivityResult receives the
                // choice.
                if (ServerManager.state != BaseService.State.Stopping && ServerManager.state != BaseService.State.Connecting) {
                    val intent = Intent(activity, ConListActivity::class.java)
                    intent.putExtra("chooseip", ServerManager.proBean?.host ?: "")
                    activity.startActivityForResult(intent, 300)
                }
            }
            else -> (target as Activity).finish()
        }
    }
}
