/*
 * Shows ServerProBean entries as selectable rows. Each row is marked when its host equals
 * chooseIp, shows the country name and a flag icon, and reports taps to the listener.
 */
package com.dalvenor.faststable.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalvenor.faststable.R
import com.dalvenor.faststable.server.ServerProBean

/**
 * chooseIp is a fixed constructor value, so marking a different row takes a new adapter.
 */
class ConListAdapter(private val ctx: Context, private val chooseIp: String, private val list: ArrayList<ServerProBean>, private val listener: IClickItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface IClickItemListener {
        fun clickItem(bean: ServerProBean)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rootView = holder.itemView
        val bean = list[position]

        val choose = rootView.findViewById<ImageView>(R.id.choose)
        // A row is selected only when its host string equals chooseIp exactly.
        choose.isSelected = bean.host == chooseIp

        val nameText = rootView.findViewById<TextView>(R.id.name_text)
        nameText.text = bean.country

        val iconImg = rootView.findViewById<ImageView>(R.id.icon_img)
        // Only "United States" and "Japan" have their own icons. Any other country, including an
        // empty string, falls back to country_default.
        val imgRes = when (bean.country) {
            "United States" -> R.drawable.icon_usa
            "Japan" -> R.drawable.icon_japan
            else -> R.drawable.country_default
        }
        iconImg.setImageResource(imgRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val view = LayoutInflater.from(ctx).inflate(R.layout.item_conlist_layout, parent, false)
        return MyView(view)
    }

    inner class MyView(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // layoutPosition is read at tap time, so the bean passed matches the row's current
            // position, not the position it was created at.
            view.setOnClickListener { listener.clickItem(list[layoutPosition]) }
        }
    }
}
