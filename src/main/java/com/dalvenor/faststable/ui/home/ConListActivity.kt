/*
 * Shows the server list with the fast entry placed first and turns a row tap into an action:
 * "connect", "disconnect" or an empty string. The action and the chosen bean go back to the caller
 * under result code 300, and the screen finishes. A "disconnect" result waits for the user to
 * confirm in a dialog. Back presses go to the lazily built full-screen ad helper first, which can
 * consume them.
 */
package com.dalvenor.faststable.ui.home

import android.app.AlertDialog
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvenor.faststable.R
import com.dalvenor.faststable.ad.LoadAd
import com.dalvenor.faststable.ad.backad.BackAdManager
import com.dalvenor.faststable.ad.fullscreen.FullScreenAdHelper
import com.dalvenor.faststable.adapter.ConListAdapter
import com.dalvenor.faststable.base.BaseActicity
import com.dalvenor.faststable.server.ServerManager
import com.dalvenor.faststable.server.ServerProBean
import com.dalvenor.faststable.server.ServerRep

class ConListActivity : BaseActicity(), ConListAdapter.IClickItemListener {

    /**
     * Filled from the "chooseip" extra in initView and handed to the adapter; an absent extra
     * becomes an empty string.
     */
    var chooseip=""

    override fun clickItem(bean: ServerProBean) {

        // Decision table: same bean and connected gives "", same bean and not connected gives
        // "connect", another bean and connected gives "disconnect", another bean and not connected
        // gives "connect".
        var resultAction = "connect"
        val isConnected= ServerManager.getIsConnected()
        if (bean==ServerManager.proBean){
            if (isConnected){
                //已经是连接状态，而且是同一个ip，不处理
                resultAction=""
            }else{
                //未连接状态，用户点击的是相同的
                resultAction = "connect"
            }
        }else{
            //不是当前选中的，已连接则需先断开，否则直接连接
            resultAction = if (isConnected){
                "disconnect"
            }else{
                "connect"
            }
        }

        // Only "disconnect" asks first; "connect" and the empty action return at once, so tapping
        // the active server while connected still finishes with an empty action.
        if (resultAction=="disconnect"){
            val builder = AlertDialog.Builder(this)
            builder.setMessage("You are currently connected and need to disconnect before manually connecting to the server.")

            // Confirming returns "disconnect" together with the newly tapped bean, not the one now
            // connected.
            builder.setPositiveButton("sure") { dialog, which ->
                setResult(resultAction,bean)
            }
            // Cancel only closes the dialog; no result is set and the list stays open.
            builder.setNegativeButton("cancel", null)

            val dialog = builder.create()
            dialog.show()

        }else{
            setResult(resultAction,bean)
        }

    }

    /**
     * The caller reads the action from "res_act" and the bean from "profile"; finish() follows at
     * once, so each tap that gets here ends the screen.
     */
    private fun setResult(resultAction:String,bean: ServerProBean){
        val resultIntent = Intent()
        resultIntent.putExtra("res_act",resultAction)
        resultIntent.putExtra("profile",bean)
        setResult(300, resultIntent)
        finish()
    }

    override fun initView() {
        chooseip=intent.getStringExtra("chooseip")?:""
        val serverList = ArrayList<ServerProBean>()
        serverList.addAll(ServerRep.getAllList())
        // The fast entry goes in at index 0, ahead of every listed server.
        serverList.add(0,ServerRep.getFast())
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        recyclerView.adapter= ConListAdapter(this,chooseip,serverList,this)

        // The first use of backAdHelper here builds it, and with it BackAdManager's LoadAd, when
        // the screen opens rather than on the first back press.
        backAdHelper.call()

    }

    override fun onBackPressed() {
        // A true from hookProgress means the helper has taken the back press, and finishing is
        // left to the callback given when the helper was built.
        if (backAdHelper.hookProgress(this)){
            return
        }else{
            finish()
        }
    }

    override fun layoutId() = R.layout.activity_conlist_layout

    override fun statusBarColor() = R.color.color_0b6be6

    override fun setListener() {
        findViewById<ImageView>(R.id.close_ac).setOnClickListener(HomeActivityLambda1(this@ConListActivity))
    }

    /**
     * The LoadAd is created only when BackAdManager has none, so a loader that already exists is
     * reused.
     */
    private val backAdHelper: FullScreenAdHelper by lazy {
        if (BackAdManager.loadAd == null) {
            BackAdManager.loadAd = LoadAd("guadp_b")
        }
        FullScreenAdHelper(BackAdManager){
            finish()
        }
    }
}
