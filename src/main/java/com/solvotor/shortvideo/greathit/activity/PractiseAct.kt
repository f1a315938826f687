/*
 * Steps through a list of practice songs passed in by intent, showing each one's title and lyrics,
 * playing its audio and letting the user mark it as learned. inflateBinding reads the list and
 * start position from the intent before inflating, and initData attaches the click handlers.
 * isPlaying is kept in step with the shared MusicPlayer helper, which is stopped and cleared when
 * moving on and in onDestroy. Learned status is stored in preferences per song id, next to a
 * running count.
 */
package com.solvotor.shortvideo.greathit.activity

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater

import com.xm.ark.base.utils.toast.ToastUtils
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.solvotor.shortvideo.greathit.databinding.ActivityPractiseBinding
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.PrefsUtils

import unnamed.MusicPlayer as AudioPlayerHelper

class PractiseAct : AbstractActivity<ActivityPractiseBinding>() {
    override fun initData() {
        bindClickListeners()
    }

    override fun initView() {
        binding.lyricsView.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.titleView.text = videoList[currentIndex].title
        binding.lyricsView.text = videoList[currentIndex].songValue

        // The preference key is the prefix plus the song id, so id 7 reads key_is_learn_song7.
        if (PrefsUtils.getBoolean("key_is_learn_song"+videoList[currentIndex].id,false)){
            binding.learnButton.text = "已完成"
            binding.learnButton.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)
        }else{
            binding.learnButton.text = "已学会"
            binding.learnButton.setBackgroundResource(R.drawable.shape_b284fc_crn28)

        }
    }

    private var videoList = ArrayList<VideoBean>()
    private var currentIndex = 0
    private var isPlaying: Boolean = false

    fun bindClickListeners() {
        binding.playButton.setOnClickListener {
            if (isPlaying) {
                isPlaying = false
                binding.playButton.setImageResource(R.mipmap.img_cd_pause)
                AudioPlayerHelper.stop()
                AudioPlayerHelper.clearListener()
            } else {
                isPlaying = true
                binding.playButton.setImageResource(R.mipmap.img_cd_play)
                // When the helper invokes this callback, it resets the button and state and then
                // removes itself.
                AudioPlayerHelper.play(videoList[currentIndex].sourceUrl, {
                    binding.playButton.setImageResource(R.mipmap.img_cd_pause)
                    isPlaying = false
                    AudioPlayerHelper.clearListener()
                }, true)
            }
        }
        binding.nextButton.setOnClickListener {
            // Advances only while a later song exists: with 5 songs, index 4 shows the toast
            // instead.
            if (currentIndex < videoList.size - 1) {
                // Stopping and clearing first keeps the old song's callback from touching the
                // button after the switch.
                AudioPlayerHelper.stop()
                AudioPlayerHelper.clearListener()
                isPlaying = false
                currentIndex++
                binding.playButton.setImageResource(R.mipmap.img_cd_pause)
                initView()
            } else {
                ToastUtils.showSingleToast(this, "当前已是最大练习题数")
            }
        }
        binding.learnButton.setOnClickListener {

            if (PrefsUtils.getBoolean("key_is_learn_song"+videoList[currentIndex].id,false)){
                ToastUtils.showSingleToast(this, "您已学会该歌曲")
            }else{
                // Only a first marking raises the shared learned counter, and it then closes the
                // screen.
                PrefsUtils.putInt("key_greathit_practise_answer_num",
                    PrefsUtils.getInt("key_greathit_practise_answer_num",0)+1)
                PrefsUtils.putBoolean("key_is_learn_song"+videoList[currentIndex].id,true)
                finish()
            }

        }
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps audio and a listener that refers to this binding from outliving the screen.
        AudioPlayerHelper.stop()
        AudioPlayerHelper.clearListener()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityPractiseBinding {
        intent?.let {
            // The bean extra must hold an ArrayList of VideoBean, and a missing position falls
            // back to 0.
            videoList = it.getSerializableExtra("bean") as ArrayList<VideoBean>
            currentIndex = it.getIntExtra("position", 0)
        }
        return ActivityPractiseBinding.inflate(inflater)
    }


}
