/*
 * Lists practice songs in a RecyclerView, one row per VideoBean in videoList, with a 1-based
 * number, the title and a button. The button's text and background come from a boolean stored in
 * preferences per song id. Tapping the button starts PractiseAct with the full list and the row's
 * position. Songs reach the list through addVideos, which appends them and notifies the inserted
 * range.
 */
package com.midaza.shortvideo.greathit.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.activity.PractiseAct
import com.obraren.tool.utils.PrefsUtils as PrefsUtil

class PractiseAdapter : RecyclerView.Adapter<PractiseAdapter.viewHolder>() {

    var videoList: ArrayList<VideoBean> = ArrayList()

    override fun getItemCount(): Int {
        return videoList.size
    }

    fun addVideos(list: List<VideoBean>) {
        // Captured before addAll so the notified range starts at the old end: with 10 items and 5
        // added, rows 10 to 14 are reported.
        var startIndex = videoList.size
        videoList.addAll(list)
        notifyItemRangeInserted(startIndex, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.practise_adapter_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // The key joins the prefix with the song id, so id 7 reads key_is_learn_song7, with false
        // as the default.
        val learned = PrefsUtil.getBoolean("key_is_learn_song" + videoList[position].id, false)
        if (learned) {
            holder.goNextView.text = "已完成"
            holder.goNextView.setBackgroundResource(R.drawable.shape_e7d8ff_crn18)
        } else {
            holder.goNextView.text = "去完成"
            holder.goNextView.setBackgroundResource(R.drawable.shape_b284fc_crn18)
        }
        // Set again on every bind, so a recycled holder opens the row it now shows.
        holder.goNextView.setOnClickListener{
            val intent = Intent(holder.itemView.context, PractiseAct::class.java).apply {
                // The whole ArrayList goes through the Serializable overload of putExtra, so each
                // VideoBean in it must serialize.
                putExtra("bean", videoList)
                putExtra("position", position)
            }
            holder.itemView.context.startActivity(intent)
        }
        holder.titleView.text = videoList[position].title
        holder.numView.text = (position + 1).toString()
    }

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val goNextView: TextView = itemView.findViewById(R.id.tv_go_next)
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val numView: TextView = itemView.findViewById(R.id.tv_num)

    }
}
