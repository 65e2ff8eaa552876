// Stands in for the house-ads library's video view: a VideoView that starts muted, can be muted
// and unmuted, and tells a listener when its video is ready to play.
package com.dravezo_myads

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.VideoView

class MyAppAdsVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoView(context, attrs) {
    private var player: MediaPlayer? = null
    private var startPlayListener: (() -> Unit)? = null
    var isMuted = true
        private set

    init {
        setOnPreparedListener {
            player = it
            applyVolume()
            startPlayListener?.invoke()
        }
    }

    fun setStartPlayListener(listener: () -> Unit) {
        startPlayListener = listener
    }

    fun mute() {
        isMuted = true
        applyVolume()
    }

    fun unmute() {
        isMuted = false
        applyVolume()
    }

    private fun applyVolume() {
        val volume = if (isMuted) 0f else 1f
        player?.setVolume(volume, volume)
    }
}
