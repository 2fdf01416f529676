/*
 * Plays one voice message from a URL inside a recycled chat row, using a MediaPlayer created on
 * demand, a play/pause button with white icons and a seek bar. The click listener from init is the
 * entry point: the first tap builds and prepares the player, and later taps pause or resume it.
 * Each play adds a 100 ms ticker that writes the player position onto the bar. The bar holds
 * milliseconds both ways, so drags by the user seek the player and ticks move the bar. The player
 * and the ticker CompositeDisposable are state shared by the click, seek, completion and
 * setAudioUrl paths, and a changed URL releases the player for a rebuild on the next tap.
 */
package com.telsadex.adapter.chat

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telsadex.ViewIds
import com.telsadex.util.setPauseWhiteImage
import com.telsadex.util.setPlayWhiteImage
import java.util.concurrent.TimeUnit

class VoiceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var audioUrl: String? = null
    /**
     * These three use !! so a layout without them fails when the holder is built, while timeView
     * is left unchecked until it is used.
     */
    val playButton = itemView.findViewById<ImageView>(ViewIds.ivPlayVoice)!!
    val seekBar = itemView.findViewById<SeekBar>(ViewIds.seekBar)!!
    val durationView = itemView.findViewById<TextView>(ViewIds.tvDuration)!!
    val timeView = itemView.findViewById<TextView>(ViewIds.tvTime)
    /**
     * Null before the first tap, and null again once setAudioUrl or the error listener releases
     * it.
     */
    var player: MediaPlayer? = null

    /**
     * Pausing uses clear() and leaves this usable; completion and URL changes use dispose(), after
     * which the next tap must build a new one.
     */
    private var progressUpdates: io.reactivex.disposables.CompositeDisposable? = null

    init {
        attachSeekListener(seekBar)

        playButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Replaced when absent or when isDisposed() returns true.
                if (progressUpdates == null || progressUpdates!!.isDisposed()) {
                    progressUpdates = io.reactivex.disposables.CompositeDisposable()
                }

                if (player == null) {
                    playButton.setPauseWhiteImage()
                    // buildPlayer prepares in the background, so the seek and start below wait
                    // for it; a load that fails is released, and the next tap loads again.
                    player = buildPlayer()
                    player?.setOnPreparedListener {
                        // Honours any position set on the bar before the player existed, e.g. a
                        // bar at 5000 begins 5 s into the message.
                        it.seekTo(seekBar.progress)
                        it.start()
                    }
                    // Returning false makes MediaPlayer call the completion listener next, so the
                    // icon and bar are reset too.
                    player?.setOnErrorListener { mp, _, _ -> mp.release(); player = null; false }
                }

                else {
                    if (player?.isPlaying!!) {
                        playButton.setPlayWhiteImage()
                        player?.pause()
                        // Pausing stops the seek bar's updates; the next play starts them again.
                        progressUpdates?.clear()
                        return
                    }
                    else {
                        playButton.setPauseWhiteImage()
                        player?.seekTo(seekBar.progress)
                        player!!.start()
                    }
                }

                // Only first play and resume get here, since pausing returns early.
                progressUpdates?.add(startProgressUpdates(seekBar))

                // Attached on every play, replacing the previous completion listener on that
                // player.
                player?.let {
                    attachCompletionListener(it)
                }
            }

        })
    }

    private fun buildPlayer(): MediaPlayer {
        var mPlayer: MediaPlayer? = null
        mPlayer = MediaPlayer()
        // Attributes can only be set from API 21, so older devices get the music stream type
        // instead; both branches play on that stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mPlayer!!.setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
            )
        } else {
            mPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
        }
        // audioUrl is read only here; setAudioUrl with another one releases the existing player.
        mPlayer.setDataSource(audioUrl)
        mPlayer.prepareAsync()
        return mPlayer
    }

    fun attachCompletionListener(mediaPlayer: MediaPlayer) {
        mediaPlayer.setOnCompletionListener(
            MediaPlayer.OnCompletionListener {
                // dispose instead of clear, so the click handler sees isDisposed and replaces the
                // composite before the next ticker is added.
                progressUpdates?.dispose()
                playButton.setPlayWhiteImage()
                // Resuming reads seekBar.progress, so zero makes the next play start from the
                // beginning.
                seekBar.progress = 0
            })
    }

    fun attachSeekListener(bar: SeekBar) {
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seek: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set by the ticker is not from the user, so it does not seek the player
                // back to the position it just reported.
                if (fromUser)
                    player?.seekTo(progress)
            }

            override fun onStartTrackingTouch(arg0: SeekBar?) {

            }

            override fun onStopTrackingTouch(arg0: SeekBar?) {
            }
        })
    }

    // Every 100 ms copies the player's position onto the seek bar.
    fun startProgressUpdates(bar: SeekBar): io.reactivex.disposables.Disposable {
        // Late ticks are dropped rather than queued, and observeOn moves the survivors to the main
        // thread, where views must be updated.
        return io.reactivex.Flowable.interval(100, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.functions.Consumer<Long> {
                    override fun accept(tick: Long?) {
                        val s = bar.findViewById<SeekBar>(ViewIds.seekBar)
                        val currentPosition =  player?.currentPosition
                        s.progress = currentPosition!!
                    }
                })
    }

    fun setAudioUrl(url: String?) {
        // A holder rebound to another message drops the player, updates and progress of the last.
        if (url != audioUrl) {
            progressUpdates?.dispose()
            player?.release()
            player = null
            playButton.setPlayWhiteImage()
            seekBar.progress = 0
        }
        audioUrl = url
    }
}
