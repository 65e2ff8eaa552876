/*
 * Finds the launcher activity through the package manager, starts it with native graphics on a
 * fixed screen size, and runs the looper so its first work is done. Every shown window root, read
 * from WindowManagerGlobal by reflection, is drawn onto one bitmap of the decor view's size at its
 * own screen position, and its view tree is appended to a text dump. Both are written into the
 * launch.out folder; idle must come before the roots are read so dialogs and animations are
 * already in place.
 */
package com.dravezo.clipboard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * "Starts" the app for a person: launches the manifest's launcher activity under Robolectric,
 * then writes a PNG of every window and a text dump of the view tree.
 *   mvn -B test -Dtest=LaunchApp [-Dlaunch.out=target/launch]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LaunchApp {
    @Test
    fun launch() {
        val context = RuntimeEnvironment.getApplication()
        val intent: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("no launcher activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // Passing the launch intent lets the activity see what a real launch would give it.
        val activity = Robolectric.buildActivity(cls, intent).setup().visible().get()
        idle()
        // mkdirs does nothing when the folder already exists.
        val out = File(System.getProperty("launch.out") ?: "target/launch").apply { mkdirs() }
        val roots = rootViews(activity)
        val decor = activity.window.decorView
        // The canvas is the decor view's size, so any part of another window outside it is
        // clipped.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val dump = StringBuilder()
        for (root in roots) {
            val loc = IntArray(2).also { root.getLocationOnScreen(it) }
            canvas.save()
            // Moves the origin to the root's screen position less the decor's, so each window
            // lands where it shows over the activity; restore undoes this before the next root.
            canvas.translate(loc[0].toFloat() - decor.left, loc[1].toFloat() - decor.top)
            if (System.getProperty("robolectric.pixelCopyRenderMode") == "hardware") {
                // HWUI rendering (elevation shadows etc.), as PixelCopy does in this mode
                val layer = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                // Calls Robolectric's HardwareRenderingScreenshot.takeScreenshot, a static method
                // made accessible by reflection, which renders root into layer.
                Class.forName("org.robolectric.shadows.HardwareRenderingScreenshot")
                    .getDeclaredMethod("takeScreenshot", View::class.java, Bitmap::class.java)
                    .apply { isAccessible = true }
                    .invoke(null, root, layer)
                canvas.drawBitmap(layer, 0f, 0f, null)
            } else {
                root.draw(canvas)
            }
            canvas.restore()
            dump(root, 0, dump)
        }
        // PNG is lossless, so the quality of 100 is ignored by compress.
        FileOutputStream(File(out, "screen.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(out, "views.txt").writeText(dump.toString())
        println("wrote ${File(out, "screen.png").absolutePath} (${bitmap.width}x${bitmap.height}) and views.txt")
    }

    /** Runs posted work and advances the clock, so animations and database work finish. */
    private fun idle() {
        // 20 rounds of 50 ms move the looper clock 1 s ahead; the 10 ms real sleeps give
        // background threads time to post their results.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** All window roots (activity, dialogs, bottom sheets, popups), bottom-most first. */
    private fun rootViews(activity: Activity): List<View> = try {
        // mRoots holds one ViewRootImpl per window, bottom-most first; getView gives its root
        // view, and roots that are not shown are dropped.
        val wmg = Class.forName("android.view.WindowManagerGlobal")
        val instance = wmg.getMethod("getInstance").invoke(null)
        val field = wmg.getDeclaredField("mRoots").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (field.get(instance) as List<Any>).map { it.javaClass.getMethod("getView").invoke(it) as View }
            .filter { it.isShown }
    } catch (e: ReflectiveOperationException) {
        // If any reflective step fails, only the activity's own window is drawn and dumped.
        listOf(activity.window.decorView)
    }

    private fun dump(view: View, depth: Int, sb: StringBuilder) {
        // A GONE view and its whole subtree are left out; an INVISIBLE one is kept and marked.
        if (view.visibility == View.GONE) return
        // getResourceEntryName throws for an id not in the resources, which then gives no name.
        val id = if (view.id != View.NO_ID) try { "#" + view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" } else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val vis = if (view.visibility == View.INVISIBLE) " INVISIBLE" else ""
        // One line per view, indented two spaces per level, for example at depth 1: "
        // TextView#title [16,8 200x40] "Notes"".
        sb.append("  ".repeat(depth)).append(view.javaClass.simpleName).append(id)
            .append(" [${view.left},${view.top} ${view.width}x${view.height}]").append(vis).append(text).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1, sb)
    }
}
