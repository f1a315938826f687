package unnamed

import android.media.MediaPlayer

/**
 * The one player of the song pages (the quiz, its pages and the practise page; they also name it AudioPlayerHelper,
 * SongPlayer and VideoPlayerHelper), so that a stop stops what plays. It plays a song's URL with a MediaPlayer.
 */
object MusicPlayer {
    private var player: MediaPlayer? = null
    private var onComplete: ((MediaPlayer) -> Unit)? = null

    /** Plays [url] from the start, once prepared if [autoStart]; [onComplete] hears when it ends or fails. */
    fun play(url: String?, onComplete: (MediaPlayer) -> Unit, autoStart: Boolean) {
        this.onComplete = onComplete
        val mp = player ?: MediaPlayer().also { player = it }
        mp.reset()
        mp.setOnPreparedListener { if (autoStart) it.start() }
        mp.setOnCompletionListener { this.onComplete?.invoke(it) }
        try {
            mp.setDataSource(url)
            mp.prepareAsync()
        } catch (e: Exception) {
            onComplete(mp)
        }
    }

    /** Stops what plays or is being prepared (a reset does that in every state). */
    fun stop() {
        player?.reset()
    }

    fun reset() = stop()

    fun release() {
        player?.release()
        player = null
    }

    fun clearListener() {
        onComplete = null
    }
}
