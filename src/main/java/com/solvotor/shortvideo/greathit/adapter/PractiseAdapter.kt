/*
 * Shows a numbered list of VideoBean rows whose button label and background show whether a
 * per-item boolean preference is set, and opens PractiseAct when the button is tapped. Items are
 * only appended through addVideos. The tap hands PractiseAct the whole list together with the
 * tapped position.
 */
package com.solvotor.shortvideo.greathit.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.solvotor.shortvideo.greathit.activity.PractiseAct
import com.obraren.tool.utils.PrefsUtils as PreferenceUtils

class PractiseAdapter : RecyclerView.Adapter<PractiseAdapter.viewHolder>() {

    /**
     * The only backing store. Its order is the display order and the index space of the position
     * sent to PractiseAct.
     */
    private val videos = ArrayList<VideoBean>()

    override fun getItemCount(): Int = videos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.practise_adapter_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, i: Int) {
        // The key is the id appended to the prefix, so id 7 reads "key_is_learn_song7". A missing
        // key reads false and shows the unfinished state. It is read on each bind, so a change
        // shows only after the row is bound again.
        if (PreferenceUtils.getBoolean("key_is_learn_song${videos[i].id}", false)) {
            holder.goNext.text = "已完成"
            holder.goNext.setBackgroundResource(R.drawable.shape_e7d8ff_crn18)
        } else {
            holder.goNext.text = "去完成"
            holder.goNext.setBackgroundResource(R.drawable.shape_b284fc_crn18)
        }
        holder.goNext.setOnClickListener {
            val intent = Intent(holder.itemView.context, PractiseAct::class.java)
            // The whole ArrayList goes through the Serializable overload of putExtra, not a single
            // item.
            intent.putExtra("bean", videos)
            intent.putExtra("position", i)
            holder.itemView.context.startActivity(intent)
        }
        holder.title.text = videos[i].title
        // Rows are numbered from 1, so position 0 shows "1".
        holder.num.text = (i + 1).toString()
    }


    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val goNext: TextView = itemView.findViewById(R.id.tv_go_next)
        val num: TextView = itemView.findViewById(R.id.tv_num)
    }

    fun addVideos(videos: List<VideoBean>) {
        val before = this.videos.size
        this.videos.addAll(videos)
        // New rows start at the old size. For example, 5 existing items plus 3 new ones notifies
        // the range starting at 5 with count 3.
        notifyItemRangeInserted(before, videos.size)
    }

}
