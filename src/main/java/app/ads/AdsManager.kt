/*
 * Shows rotating in-app ads inside host view groups, backed by one shared AdsManager and one
 * AdConfigLoader created on the first getInstance call. showAd asks nextAd for the next ad in a
 * persisted rotation. While the list has not loaded, the binding is queued and runs when the
 * loader calls the manager back through invoke. bindAd fills an ad layout with icon, texts and a
 * click handler that opens the link and bumps a click counter in the Firebase Realtime Database.
 * bindMedia plays a cached video, or shows the image while the video downloads.
 */
package app.ads

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import com.dravezo_myads.MyAppAdsVideoView
import com.bumptech.glide.Glide
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import myads.R
import java.io.File

/**
 * Implements () -> Unit so the instance itself can be passed to AdConfigLoader.load as the
 * completion callback.
 */
class AdsManager private constructor(private var context: Context) : () -> Unit {
    /**
     * Holds bindings requested before the ads arrived; each runs once and is then dropped.
     */
    private val pendingActions = ArrayList<Runnable>()
    /**
     * Held as a URI string, so file paths built from it are turned back into paths with
     * toUri().path before use.
     */
    private val cachePath: String by lazy {
        (context.externalCacheDir ?: context.cacheDir).toUri().toString()
    }
    private val prefs get() = context.getSharedPreferences("SHARED_NAME", Context.MODE_PRIVATE)
    private val editor get() = prefs.edit()
    /**
     * Persisted rotation position, where -1 means nothing has been shown yet, so the first nextAd
     * returns index 0.
     */
    private var currentIndex = prefs.getInt(AdsManager::class.java.name, -1)

    private fun downloadVideo(id: Long, url:String){
        val fetchConfiguration = FetchConfiguration.Builder(context).setDownloadConcurrentLimit(3).build()
        val downloader = Fetch.Impl.getInstance(fetchConfiguration)
        val request = Request(url,cachePath+"/$id.mp4")
        request.priority = Priority.HIGH
        request.networkType = NetworkType.ALL
        // Removes any earlier download with the same request id before queueing it again.
        downloader.delete(request.id)
        downloader.enqueue(request)
    }

    private fun incrementClickCount(key: String) {
        try {
            // The counter path is the last package-name segment plus the ad name, so
            // org.sample.notes with ad "Game" gives notes/Game.
            val reference = FirebaseProvider.getInstance(context).database.getReference(context.packageName.split(".").let { it[it.size-1] }+"/"+key)
            reference.get().addOnSuccessListener(ClickCounterListener(reference))
        } catch (_:Exception){}
    }

    /**
     * The default ad is evaluated only when no ad is passed, which is how queued bindings pick an
     * ad once the list has loaded.
     */
    private fun bindAd(view: ViewGroup, resId: Int, ad: AppAd = nextAd()!!) {
        // Reuses an ad layout already in the container, so repeated calls refresh it in place.
        val existing = view.findViewById<View>(R.id.ad_root)
        val root = existing ?: LayoutInflater.from(context).inflate(resId,null)
        root!!.visibility = View.VISIBLE
        // Stops before Glide is called for a destroyed activity.
        if(root.context is AppCompatActivity && (root.context as AppCompatActivity).isDestroyed)
            return
        root.context?.let {
            Glide.with(it).load(ad.imageUrl).into(root.findViewById<ImageView>(R.id.app_icon))
        } ?: return
        // Media is bound only for layouts that have a video or image slot.
        if (root.findViewById<View>(R.id.ad_video) != null || root.findViewById<View>(R.id.ad_image) != null){
            bindMedia(root,ad)
        }
        root.findViewById<TextView>(R.id.ad_title).text = ad.name
        root.findViewById<TextView>(R.id.ad_description).text = ad.description
        // The click is counted only after startActivity returns; a failed launch is swallowed and
        // not counted.
        val openAdLink = View.OnClickListener{
            try {
                root.context.startActivity(
                    Intent(Intent.ACTION_VIEW, ad.link.toUri())
                )
                incrementClickCount(ad.name)
            }
            catch (_: Exception){}
        }
        root.setOnClickListener(openAdLink)
        root.findViewById<View>(R.id.ad_button).apply {
            setOnClickListener(openAdLink)
            if (this is Button) {
                text = ad.buttonText
            }
        }
        // Only a freshly inflated view has to be attached to the container
        if(existing == null) {
            view.removeAllViews()
            view.addView(root)
            view.visibility = View.VISIBLE
        }
    }

    private fun bindMedia(adView: View, ad: AppAd) {
        val video = adView.findViewById<MyAppAdsVideoView>(R.id.ad_video)!!
        val image = adView.findViewById<ImageView>(R.id.ad_image)!!
        val volumeIcon = adView.findViewById<ImageView>(R.id.ad_sound_icon)
        // Clears the previous video and image so a reused layout does not show the last ad's
        // media.
        video.setVideoURI(null)
        image.setImageBitmap(null)
        volumeIcon?.visibility = View.GONE
        val onError: () -> Unit = {swapVideoForImage(video,image,ad.imageUrl)}
        if (ad.videoUrl.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val path = ("$cachePath/${ad.id}.mp4")
            val file = File(path.toUri().path)
            // A missing or zero-length file means the download has not finished.
            if (!(file.isFile && file.length() > 0L)){
                // Show the image now and fetch the video for a later display
                onError()
                // Downloads are started only up to API 33, so on newer versions the image stays.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU)
                    downloadVideo(ad.id,ad.videoUrl)
                return
            }
            // A playback error falls back to the image, and returning true marks the error as
            // handled.
            video.setOnErrorListener { _, _, _ ->
                onError()
                true
            }
            playVideo(video,path.toUri(),volumeIcon,image)
            return
        }
        onError()
    }

    private fun playVideo(video: MyAppAdsVideoView, uri: Uri, volumeIcon: ImageView?, image:ImageView) {
        video.visibility = View.VISIBLE
        image.visibility = View.GONE
        val updateIcon = PlaybackIconUpdater(volumeIcon,video)
        // AUDIOFOCUS_NONE lets the ad play without taking audio focus from other apps.
        video.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
        video.setVideoURI(uri)
        updateIcon()
        // The mute toggle is made visible and clickable inside the same listener that starts
        // playback.
        video.setStartPlayListener {
            volumeIcon?.apply {
                visibility = View.VISIBLE
                setOnClickListener { _ ->
                    if (video.isMuted) video.unmute() else video.mute()
                    updateIcon()
                }
            }
            video.start()
        }
    }

    /**
     * Sets the muted or unmuted icon for the video's current state; callers invoke it after each
     * mute change.
     */
    private class PlaybackIconUpdater(private val imageView: ImageView?, private val video: MyAppAdsVideoView): () -> Unit {
        override fun invoke() {
            imageView?.setImageResource(
                if (video.isMuted) R.drawable.ic_volume_off
                else R.drawable.ic_volume_up
            )
        }
    }

    private fun nextAd(): AppAd? {
        if (config!!.ads == null) {
            if (!config!!.isLoading)
                config!!.load(context,this)
            return null
        }
        val ads = config!!.ads!!
        Log.d("sample_myads",currentIndex.toString())
        // Rotate through the ads, starting over after the last one
        currentIndex = if (currentIndex < ads.size - 1) currentIndex + 1 else 0
        // Saved on every call so the rotation continues after the app restarts.
        editor.putInt(AdsManager::class.java.name, currentIndex).apply()
        return ads[currentIndex]
    }

    private fun swapVideoForImage(video: VideoView, image: ImageView, imageUrl: String) {
        video.setVideoURI(null)
        video.visibility = View.GONE
        image.visibility = View.VISIBLE
        Glide.with(context).load(imageUrl).into(image)
    }

    /**
     * Runs every queued action once, then empties the queue.
     */
    fun runPendingActions() {
        pendingActions.forEach { it.run() }
        pendingActions.clear()
        Log.d("sample_ads","invoke")
    }

    fun showAd(viewGroup: ViewGroup, resId: Int) {
        val ad = nextAd()
        if (ad == null){
            // The queued binding calls nextAd again when it runs.
            pendingActions.add {
                bindAd(viewGroup,resId)
            }
            return
        }
        bindAd(viewGroup,resId,ad)
        // Also flushes any bindings queued earlier, now that ads are available.
        pendingActions.forEach { it.run() }
        pendingActions.clear()
    }

    override fun invoke() {
        runPendingActions()
    }

    companion object Factory{
        private var instance: AdsManager? = null
        private var config: AdConfigLoader? = null

        /**
         * Only the first call creates the manager and starts the load; later calls just swap in
         * the newest context.
         */
        fun getInstance(context: Context): AdsManager {
            if (instance == null) {
                instance = AdsManager(context)
                config = AdConfigLoader()
                config!!.load(context, instance)
            }
            return instance!!.also { it.context = context }
        }
    }

    private class ClickCounterListener(private val reference: com.google.firebase.database.DatabaseReference): (Any?) -> Unit{
        override fun invoke(result: Any?) {
            val snapshot = result as com.google.firebase.database.DataSnapshot
            try {
                // Increment the stored click count, starting at 1 when none exists yet
                reference.updateChildren(
                    mapOf(
                        "count" to if(snapshot.exists())
                            snapshot.child("count").let {
                                // A stored 4 becomes 5, while a non-numeric count throws and the
                                // update is skipped.
                                it.value.toString().toLong()
                            }+1L else 1L
                    )
                )
            } catch (_: Exception){}
        }

    }
}
