/*
 * Shows one two-option song quiz per page. Each VideoBean's options string fills two answer
 * buttons, and the CD image starts or stops playback of sourceUrl through SongPlayer. A tap
 * records the choice in the bean's isAnswer and colours the buttons. It then reports right or
 * wrong to OnAnswerListener, but only while the stored answer count is below 100. State lives on
 * the beans (isAnswer, isPlay), and onBindViewHolder redraws from it. The answer and right-answer
 * counters are read from preferences here but never written here.
 */
package com.solvotor.shortvideo.greathit.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xm.ark.base.utils.toast.ToastUtils
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.obraren.tool.utils.PrefsUtils as PreferenceUtils
import unnamed.MusicPlayer as SongPlayer

class SongGuessingPageAdapter : RecyclerView.Adapter<SongGuessingPageAdapter.viewHolder>() {
    /**
     * Grows only through addQuestions. getQuestions returns this same list rather than a copy, so
     * callers see later additions.
     */
    private val questions = ArrayList<VideoBean>()
    /**
     * Stays null until setOnAnswerListener is called. Until then, right and wrong results are
     * dropped because of the safe call.
     */
    private var listener: OnAnswerListener? = null
    /**
     * One timestamp is shared by every page and both buttons. A tap on any answer therefore blocks
     * answer taps on all pages for one second.
     */
    private var lastClickTime:Long =0L


    override fun getItemCount(): Int = questions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.song_guessing_page_item, parent, false)
        return viewHolder(view)
    }

    fun setOnAnswerListener(l: OnAnswerListener) {
        listener = l
    }

    /**
     * Same range math as the other adapters: 10 existing items plus 5 new ones notifies the range
     * starting at 10 with count 5.
     */
    fun addQuestions(questions: List<VideoBean>) {
        val before = this.questions.size
        this.questions.addAll(questions)
        notifyItemRangeInserted(before, questions.size)
    }

    /**
     * Null if position is outside the list, e.g. before the first page of songs has come.
     */
    fun getQuestion(position: Int): VideoBean? {
        return questions.getOrNull(position)
    }

    fun getQuestions(): List<VideoBean> {
        return questions
    }

    override fun onBindViewHolder(holder: viewHolder, i: Int) {
        // Precondition: options must be non-null, or binding throws a NullPointerException.
        val option = questions[i].options!!
        // Splits on either separator, so "A,B;C" becomes ["A","B","C"]. Only the first two parts
        // are shown. With fewer than two parts, neither button text is set.
        val options = option.split(",", ";")
        if (options.size >= 2) {
            holder.firstAnswer.text = options[0]
            holder.secondAnswer.text = options[1]
        }
        holder.cdImage.setImageResource(R.mipmap.img_cd_pause)
        holder.rightNum.text = "猜对数:${PreferenceUtils.getInt("key_greathit_answer_right_num", 0)}"
        // The question number is the stored answered count plus one, so 4 answered shows "5".
        // Every page shows the same two counters.
        holder.questionNum.text = "${PreferenceUtils.getInt("key_greathit_answer_num", 0) + 1}"
        // isAnswer is 0 for unanswered, 1 if the first option was picked, 2 if the second. Holders
        // are recycled, so every branch sets both icons, both backgrounds and both text colours again.
        if (questions[i].isAnswer == 1) {
            holder.firstAnswer.setTextColor(Color.parseColor("#ffffff"))
            holder.secondAnswer.setTextColor(Color.parseColor("#333333"))
            // Correctness is decided by comparing the text shown on the chosen button with the
            // bean's answer.
            if (holder.firstAnswer.text.equals(questions[i].answer)) {
                holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrectIcon.visibility = View.VISIBLE
            } else {
                holder.firstCorrectIcon.visibility = View.GONE
                holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.secondCorrectIcon.visibility = View.GONE
            holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else if (questions[i].isAnswer == 2) {
            holder.secondAnswer.setTextColor(Color.parseColor("#ffffff"))
            holder.firstAnswer.setTextColor(Color.parseColor("#333333"))
            if (holder.secondAnswer.text.equals(questions[i].answer)) {
                holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrectIcon.visibility = View.VISIBLE
            } else {
                holder.secondCorrectIcon.visibility = View.GONE
                holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
            }
            holder.firstCorrectIcon.visibility = View.GONE
            holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
        } else {
            holder.firstAnswer.setTextColor(Color.parseColor("#333333"))
            holder.secondAnswer.setTextColor(Color.parseColor("#333333"))
            holder.firstCorrectIcon.visibility = View.GONE
            holder.secondCorrectIcon.visibility = View.GONE
            holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
            holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }
        // Playback state is kept in the bean's isPlay flag. Starting playback sets the play image
        // and the flag. The completion callback resets both and releases the player.
        holder.cdImage.setOnClickListener {
            if (!questions[i].isPlay){
                holder.cdImage.setImageResource(R.mipmap.img_cd_play)
                questions[i].isPlay = true
                SongPlayer.play(questions[i].sourceUrl, {
                    holder.cdImage.setImageResource(R.mipmap.img_cd_pause)
                    questions[i].isPlay = false
                    SongPlayer.release()
                }, true)
            }else{
                // Stopping by hand resets the image and flag, but does not call release.
                SongPlayer.stop()
                holder.cdImage.setImageResource(R.mipmap.img_cd_pause)
                questions[i].isPlay = false
            }
        }
        holder.firstAnswer.setOnClickListener {
            // ignore taps within a second of the last one and questions already answered
            if (System.currentTimeMillis()-lastClickTime<1000||questions[i].isAnswer!=0) {
                return@setOnClickListener
            }else{
                lastClickTime = System.currentTimeMillis()
            }
            // At 100 or more, the toast is shown, yet the choice below is still recorded and
            // coloured. Only the listener call is skipped, by the checks further down.
            if (PreferenceUtils.getInt("key_greathit_answer_num", 0)>=100) {
                ToastUtils.showSingleToast(holder.itemView.context,"题目已答完")
            }
            // Set before the colouring and callback, so any later tap on this question fails the
            // guard above. Each question reports at most once while isAnswer stays nonzero.
            questions[i].isAnswer = 1
            holder.firstAnswer.setTextColor(Color.parseColor("#ffffff"))
            if (holder.firstAnswer.text.equals(questions[i].answer)) {
                holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.firstCorrectIcon.visibility = View.VISIBLE
                if (PreferenceUtils.getInt("key_greathit_answer_num", 0)<100) {
                    // Reports the bound position i, the index into questions that getQuestion
                    // accepts.
                    listener?.onRightAnswer(i)
                }
            } else {
                holder.firstCorrectIcon.visibility = View.GONE
                holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                if (PreferenceUtils.getInt("key_greathit_answer_num", 0)<100) {
                    listener?.onWrongAnswer(i)
                }
            }
            holder.secondCorrectIcon.visibility = View.GONE
            holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }
        // Mirrors the first button, but records 2 in isAnswer and swaps the roles of the two
        // buttons.
        holder.secondAnswer.setOnClickListener {
            if (System.currentTimeMillis()-lastClickTime<1000||questions[i].isAnswer!=0) {
                return@setOnClickListener
            }else{
                lastClickTime = System.currentTimeMillis()
            }
            if (PreferenceUtils.getInt("key_greathit_answer_num", 0)>=100) {
                ToastUtils.showSingleToast(holder.itemView.context,"题目已答完")
            }
            questions[i].isAnswer = 2
            holder.secondAnswer.setTextColor(Color.parseColor("#ffffff"))
            if (holder.secondAnswer.text.equals(questions[i].answer)) {
                holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.secondCorrectIcon.visibility = View.VISIBLE
                if (PreferenceUtils.getInt("key_greathit_answer_num", 0)<100) {
                    listener?.onRightAnswer(i)
                }
            } else {
                holder.secondCorrectIcon.visibility = View.GONE
                holder.secondAnswer.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                if (PreferenceUtils.getInt("key_greathit_answer_num", 0)<100) {
                    listener?.onWrongAnswer(i)
                }
            }
            holder.firstCorrectIcon.visibility = View.GONE
            holder.firstAnswer.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }
    }

    /**
     * Each holder has two option buttons with their tick icons, the two counters and the CD image
     * that toggles playback.
     */
    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val firstAnswer: TextView = itemView.findViewById(R.id.tv_answer_first)
        val secondAnswer: TextView = itemView.findViewById(R.id.tv_answer_second)
        val questionNum: TextView = itemView.findViewById(R.id.tv_question_num)
        val rightNum: TextView = itemView.findViewById(R.id.tv_right_num)
        val firstCorrectIcon: ImageView = itemView.findViewById(R.id.iv_correct_first)
        val secondCorrectIcon: ImageView = itemView.findViewById(R.id.iv_correct_second)
        val cdImage: ImageView = itemView.findViewById(R.id.iv_cd_img)
    }

    /**
     * Called from the answer taps with the question's position. Exactly one of the two methods
     * fires per recorded answer, and only while the stored answer count is below 100.
     */
    interface OnAnswerListener {
        fun onRightAnswer(position: Int)
        fun onWrongAnswer(position: Int)
    }
}
