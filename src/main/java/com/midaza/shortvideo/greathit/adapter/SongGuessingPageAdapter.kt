/*
 * Shows a quiz where each VideoBean is one song question with two answer options, a disc image
 * that plays or stops the song's audio, and counters read from preferences. Per-item state lives
 * on the beans: isAnswer records which option was chosen and isPlay whether audio is playing, so
 * onBindViewHolder can redraw a recycled row from the bean alone. A tap on an option marks the
 * bean answered, colors the option right or wrong by comparing its text with answer, and reports
 * the result to the OnAnswerListener. lastClickTime, shared by both option handlers and all rows,
 * lets at most one answer through per second.
 */
package com.midaza.shortvideo.greathit.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import unnamed.ImageLoader
import unnamed.MusicPlayer
import com.obraren.tool.utils.PrefsUtils as PrefsUtil
import com.xm.ark.base.utils.toast.ToastUtils

class SongGuessingPageAdapter : RecyclerView.Adapter<SongGuessingPageAdapter.viewHolder>() {

    /**
     * Public and mutable; addVideos is the path that also notifies the RecyclerView, and getList
     * and getVideo read from it.
     */
    var videoList: ArrayList<VideoBean> = ArrayList()

    override fun getItemCount(): Int {
        return videoList.size
    }

    fun addVideos(list: List<VideoBean>) {
        // Taken before addAll so the inserted range begins at the old size, e.g. 3 items plus 2
        // new reports positions 3 and 4.
        val startIndex = videoList.size
        videoList.addAll(list)
        notifyItemRangeInserted(startIndex, list.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        return viewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.song_guessing_page_item,
                parent,
                false
            )
        )
    }

    /**
     * One value for every row and both options, so an answer on one page also blocks answers on
     * another for a second; starting at 0 lets the first tap through.
     */
    var lastClickTime: Long = 0
    /**
     * While null, answers still update the row but nothing is reported.
     */
    var listener: OnAnswerListener? = null


    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val options = videoList[position].options
        // Either comma or semicolon separates options, so "A,B" and "A;B" both give two parts;
        // parts past the second are ignored, and with fewer than two the option views keep the
        // text they already had.
        val split = options.split(",", ";")
        if (split.size >= 2) {
            holder.firstOptionView.text = split[0]
            holder.secondOptionView.text = split[1]
        }
        // Every bind sets the paused disc image, whatever isPlay holds.
        ImageLoader.with(holder.itemView.context)
            .load("https://cdn.example/static/img_cd_pause.webp")
            .into(holder.cdImage)
        // Both counters come from preferences, not from this position: the question number is the
        // stored answer count plus one, so 4 answers shows 5.
        holder.rightNumView.text="猜对数:"+PrefsUtil.getInt("key_greathit_answer_right_num",0)
        holder.questionNumView.text = (PrefsUtil.getInt("key_greathit_answer_num",0) + 1).toString()
        // isAnswer: 0 = not answered, 1 = first option chosen, 2 = second option chosen
        if (videoList[position].isAnswer == 1) {
            holder.firstOptionView.setTextColor(Color.parseColor("#ffffff"))
            holder.secondOptionView.setTextColor(Color.parseColor("#333333"))
            // Correctness is decided by comparing the option's displayed text with the bean's
            // answer.
            if (holder.firstOptionView.text == videoList[position].answer) {
                holder.firstOptionView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrectIcon.visibility = View.VISIBLE
            } else {
                holder.firstCorrectIcon.visibility = View.GONE
                holder.firstOptionView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.secondCorrectIcon.visibility = View.GONE
            holder.secondOptionView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else if (videoList[position].isAnswer == 2) {
            holder.secondOptionView.setTextColor(Color.parseColor("#ffffff"))
            holder.firstOptionView.setTextColor(Color.parseColor("#333333"))
            if (holder.secondOptionView.text == videoList[position].answer) {
                holder.secondOptionView.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrectIcon.visibility = View.VISIBLE
            } else {
                holder.secondCorrectIcon.visibility = View.GONE
                holder.secondOptionView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.firstCorrectIcon.visibility = View.GONE
            holder.firstOptionView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else {
            holder.firstOptionView.setTextColor(Color.parseColor("#333333"))
            holder.secondOptionView.setTextColor(Color.parseColor("#333333"))
            holder.firstCorrectIcon.visibility = View.GONE
            holder.secondCorrectIcon.visibility = View.GONE
            holder.firstOptionView.setBackgroundResource(R.drawable.shape_bg_item_normal)
            holder.secondOptionView.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }

        // The handler reads isPlay from the bean each time, so taps alternate between starting and
        // stopping this song.
        holder.cdImage.setOnClickListener {
            if (!videoList[position].isPlay) {
                ImageLoader.with(holder.itemView.context)
                    .load("https://cdn.example/static/img_cd_play.webp")
                    .into(holder.cdImage)
                videoList[position].isPlay = true
                // The lambda given to play puts the paused image back, clears isPlay and releases
                // the player.
                MusicPlayer.play(videoList[position].sourceUrl, {
                    ImageLoader.with(holder.itemView.context)
                        .load("https://cdn.example/static/img_cd_pause.webp")
                        .into(holder.cdImage)
                    videoList[position].isPlay = false
                    MusicPlayer.release()
                }, true)
            } else {
                MusicPlayer.stop();
                ImageLoader.with(holder.itemView.context)
                    .load("https://cdn.example/static/img_cd_pause.webp")
                    .into(holder.cdImage)
                videoList[position].isPlay = false
            }
        }
        holder.firstOptionView.setOnClickListener {
            // ignore clicks within one second of the last accepted answer
            if (System.currentTimeMillis() - lastClickTime >= 1000) {
                // Only an unanswered question accepts a tap, and lastClickTime moves only then, so
                // taps on answered rows do not restart the one-second window.
                if (videoList[position].isAnswer == 0) {
                    lastClickTime = System.currentTimeMillis()
                    // At 100 or more stored answers a toast is shown, yet the row is still marked
                    // and colored; only the listener calls below are skipped.
                    if (PrefsUtil.getInt("key_greathit_answer_num",0) >= 100) {
                        ToastUtils.showSingleToast(holder.itemView.context,"题目已答完")
                    }
                    // Storing the choice on the bean lets a later rebind redraw it through the
                    // branches above.
                    videoList[position].isAnswer = 1
                    holder.firstOptionView.setTextColor(Color.parseColor("#ffffff"))
                    if (holder.firstOptionView.text == videoList[position].answer) {
                        holder.firstOptionView.setBackgroundResource(R.drawable.shape_bg_item_right)
                        holder.firstCorrectIcon.visibility = View.VISIBLE
                        if (PrefsUtil.getInt("key_greathit_answer_num",0) < 100) {
                            listener?.onRightAnswer(position)
                        }
                    } else {
                        holder.firstCorrectIcon.visibility = View.GONE
                        holder.firstOptionView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                        if (PrefsUtil.getInt("key_greathit_answer_num",0) < 100) {
                            listener?.onWrongAnswer(position)
                        }
                    }
                    holder.secondCorrectIcon.visibility = View.GONE
                    holder.secondOptionView.setBackgroundResource(R.drawable.shape_bg_item_normal)
                }
            }
        }
        // Same steps as the first option, with isAnswer 2 and the two sets of views swapped.
        holder.secondOptionView.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime >= 1000) {
                if (videoList[position].isAnswer == 0) {
                    lastClickTime = System.currentTimeMillis()
                    if (PrefsUtil.getInt("key_greathit_answer_num",0) >= 100) {
                        ToastUtils.showSingleToast(holder.itemView.context,"题目已答完")
                    }
                    videoList[position].isAnswer = 2
                    holder.secondOptionView.setTextColor(Color.parseColor("#ffffff"))
                    if (holder.secondOptionView.text == videoList[position].answer) {
                        holder.secondOptionView.setBackgroundResource(R.drawable.shape_bg_item_right)
                        holder.secondCorrectIcon.visibility = View.VISIBLE
                        if (PrefsUtil.getInt("key_greathit_answer_num",0) < 100) {
                            listener?.onRightAnswer(position)
                        }
                    } else {
                        holder.secondCorrectIcon.visibility = View.GONE
                        holder.secondOptionView.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                        if (PrefsUtil.getInt("key_greathit_answer_num",0) < 100) {
                            listener?.onWrongAnswer(position)
                        }
                    }
                    holder.firstCorrectIcon.visibility = View.GONE
                    holder.firstOptionView.setBackgroundResource(R.drawable.shape_bg_item_normal)
                }
            }
        }
    }

    /**
     * Replaces any listener set before; one listener serves every row.
     */
    fun setOnAnswerListener(listener: OnAnswerListener) {
        this.listener = listener
    }

    /**
     * Both calls receive the adapter position of the answered question, and neither is made once
     * the stored answer count reaches 100.
     */
    interface OnAnswerListener {
        fun onRightAnswer(position: Int)
        fun onWrongAnswer(position: Int)
    }

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val firstOptionView: TextView = itemView.findViewById(R.id.tv_answer_first)
        val secondOptionView: TextView = itemView.findViewById(R.id.tv_answer_second)
        val questionNumView: TextView = itemView.findViewById(R.id.tv_question_num)
        val rightNumView: TextView = itemView.findViewById(R.id.tv_right_num)
        val firstCorrectIcon: ImageView = itemView.findViewById(R.id.iv_correct_first)
        val secondCorrectIcon: ImageView = itemView.findViewById(R.id.iv_correct_second)
        val cdImage: ImageView = itemView.findViewById(R.id.iv_cd_img)

    }

    /**
     * Hands back videoList itself typed as a read-only List, so later addVideos calls show up in
     * it.
     */
    fun getList(): List<VideoBean> {
        return videoList
    }

    /**
     * Null if i is outside the list, e.g. before the first page of songs has come.
     */
    fun getVideo(i: Int): VideoBean? {
        return videoList.getOrNull(i)
    }
}
