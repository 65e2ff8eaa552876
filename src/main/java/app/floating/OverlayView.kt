package app.floating

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

/**
 * An empty window, one pixel wide and as tall as the screen, that takes no touches. Each time it
 * is laid out (rotation, system bars shown or hidden) it tells the listener the visible display
 * frame.
 */
class OverlayView(context: Context, private val listener: FloatingEventListener?)
    : View(context), ViewTreeObserver.OnGlobalLayoutListener {

    private val displayRect = Rect()

    val windowLayoutParams = WindowManager.LayoutParams(
            1, WindowManager.LayoutParams.MATCH_PARENT, overlayWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            PixelFormat.TRANSLUCENT
    )

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDetachedFromWindow()
    }

    override fun onGlobalLayout() {
        getWindowVisibleDisplayFrame(displayRect)
        listener?.onDisplayChanged(displayRect, -1)
    }
}

/**
 * The window type of every floating window: an application overlay from Android 8.
 */
@Suppress("DEPRECATION")
internal fun overlayWindowType(): Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
} else {
    WindowManager.LayoutParams.TYPE_PHONE
}
