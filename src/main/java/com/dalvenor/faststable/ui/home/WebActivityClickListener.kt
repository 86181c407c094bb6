/*
 * One click listener serves two screens, and the constructor used decides its behaviour. Built
 * with the home screen, a click opens the left drawer unless the service state is Stopping or
 * Connecting. Built with the web screen, a click finishes it.
 */
package com.dalvenor.faststable.ui.home

import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.github.shadowsocks.bg.BaseService
import com.dalvenor.faststable.R
import com.dalvenor.faststable.server.ServerManager

class WebActivityClickListener :View.OnClickListener{
    constructor(activity: HomeActivity){
        this.homeActivity=activity
    }
    constructor(activity: WebActivity){
        this.webActivity=activity
    }
    /**
     * Each constructor sets only one of these two fields, so one branch of onClick runs per
     * instance.
     */
    private var homeActivity:HomeActivity?=null

    private var webActivity:WebActivity?=null

    override fun onClick(v: View?) {
        homeActivity?.let {
            val state=ServerManager.state
            // The drawer stays shut only during these two states; every other state, including
            // Connected and Stopped, lets it open.
            if (state != BaseService.State.Stopping&&state != BaseService.State.Connecting){
                        val drawerLayout = it.findViewById<DrawerLayout>(R.id.drawerLayout)
                        drawerLayout.openDrawer(Gravity.LEFT)
            }

        }
        webActivity?.finish()
    }
}
