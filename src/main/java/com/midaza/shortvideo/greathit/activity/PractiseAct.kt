/*
 * Runs a practice screen for one song from a list passed in the intent, with the current song's
 * position held in currentIndex. createBinding reads the list and starting position, and initView
 * fills the title, lyrics and learned state from preferences. initView indexes videoList, so the
 * list must already hold an item at currentIndex or the lookup throws. Companion handlers share
 * isPlaying, currentIndex and videoList with the activity. They toggle playback through
 * MusicPlayer while swapping the CD image, move to the next song by re-running initView, and mark
 * a song learned.
 */
package com.midaza.shortvideo.greathit.activity

import android.media.MediaPlayer
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View

import com.obraren.tool.base.activity.AbstractActivity
import com.midaza.shortvideo.greathit.R
import com.midaza.shortvideo.greathit.VideoBean
import com.midaza.shortvideo.greathit.databinding.ActivityPractiseBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import unnamed.ImageLoader
import unnamed.MusicPlayer
import com.obraren.tool.utils.PrefsUtils as PrefsUtil
import com.xm.ark.base.utils.toast.ToastUtils

class PractiseAct : AbstractActivity<ActivityPractiseBinding>() {
    /**
     * True while the CD shows the play image and audio was started. It is cleared on pause, on
     * completion, and when switching songs.
     */
    var isPlaying = false
    /**
     * Index into videoList; it only increases, through onNextClick, which caps it at size - 1.
     */
    var currentIndex = 0
    var videoList = ArrayList<VideoBean>()
    override fun initData() {
        setupClickListeners()
    }
    override fun initView() {
        // The scrolling movement method lets long song text scroll inside the TextView.
        binding.tvSongValue.movementMethod = ScrollingMovementMethod.getInstance()
        binding.tvTitle.text = videoList[currentIndex].title
        binding.tvSongValue.text =  videoList[currentIndex].songValue
        // The learned flag key is the prefix plus the item id, e.g. id 7 gives
        // "key_is_learn_song7", which matches the key that onLearnedClick writes.
        if (PrefsUtil.getBoolean("key_is_learn_song" + videoList[currentIndex].id, false)){//已学习
            binding.tvLearned.text = "已完成"
            binding.tvLearned.setBackgroundResource(R.drawable.shape_e7d8ff_crn28)
        }else{
            binding.tvLearned.text = "已学会"
            binding.tvLearned.setBackgroundResource(R.drawable.shape_b284fc_crn28)
        }
        // initView also runs after onNextClick, so every song starts with the paused CD image.
        ImageLoader.with(this).load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp").into(binding.ivCd)

    }
    override fun onDestroy() {
        super.onDestroy()
        // Stopping and releasing here keeps audio from playing after the screen is gone.
        MusicPlayer.stop()
        MusicPlayer.release()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPractiseBinding {
        if (intent!=null){
            // If the "bean" extra is absent, casting null to the non-null list type throws. The
            // position defaults to 0.
            videoList =intent.getSerializableExtra("bean") as ArrayList<VideoBean>
            currentIndex =intent.getIntExtra("position",0)
        }
        return ActivityPractiseBinding.inflate(inflater)
    }


    fun setupClickListeners() {
        binding.ivCd.setOnClickListener { view -> onPlayClick(this, view) }
        binding.btnNext.setOnClickListener { view -> onNextClick(this, view) }
        binding.tvLearned.setOnClickListener { view -> onLearnedClick(this, view) }
        binding.ivBack.setOnClickListener { view -> onBackClick(this, view) }
    }

    companion object {
        @SensorsDataInstrumented
        fun onPlayClick(act: PractiseAct, view: View) {
            // A tap while playing stops and releases the player. A tap otherwise starts the
            // current song's sourceUrl.
            if (act.isPlaying) {
                act.isPlaying = false
                ImageLoader.with(act).load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp").into(act.binding.ivCd)

                MusicPlayer.stop()
                MusicPlayer.release()
            } else {
                act.isPlaying = true
                ImageLoader.with(act).load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-15/img_cd_play.webp").into(act.binding.ivCd)
                // The callback returns the screen to its paused state through resetPlayState.
                MusicPlayer.play(act.videoList[act.currentIndex].sourceUrl, { player ->
                    resetPlayState(act, player)
                }, true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        /**
         * Restores the paused image and flag and releases the player, so the next tap on the CD
         * starts playback again.
         */
        fun resetPlayState(act: PractiseAct, player: MediaPlayer) {
            ImageLoader.with(act).load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp").into(act.binding.ivCd)
            act.isPlaying = false
            MusicPlayer.release()
        }


        @SensorsDataInstrumented
        fun onLearnedClick(act: PractiseAct, view: View) {
            // An already learned song only shows a toast, so the practice counter is never
            // incremented twice for one song.
            if (PrefsUtil.getBoolean("key_is_learn_song" + act.videoList[act.currentIndex].id, false)){
                ToastUtils.showSingleToast(act, "您已学会该歌曲")
            }else{
                // Increments the stored practice count, then flags this song as learned and closes
                // the screen.
                PrefsUtil.putInt("key_greathit_practise_answer_num", PrefsUtil.getInt("key_greathit_practise_answer_num", 0) + 1)
                PrefsUtil.putBoolean("key_is_learn_song" + act.videoList[act.currentIndex].id, true)
                act.finish()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        fun onNextClick(act: PractiseAct, view: View) {
            // With five songs, moving on is allowed while the index is at most 3. At index 4 the
            // toast shows instead.
            if (act.currentIndex < act.videoList.size-1) {
                // The current audio stops before the index changes, so the old song does not keep
                // playing under the new title.
                MusicPlayer.stop()
                MusicPlayer.release()
                act.isPlaying = false
                act.currentIndex++
                ImageLoader.with(act).load("https://cdn.example/web_static_assets/androidApp/150347/WinningCheckrc-upload-1708913959226-12/img_cd_pause.webp").into(act.binding.ivCd)
                // Re-running initView redraws the title, text and learned state for the new index.
                act.initView()
            }else{
                ToastUtils.showSingleToast(act, "当前已是最大练习题数")
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        fun onBackClick(act: PractiseAct, view: View) {
            act.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
