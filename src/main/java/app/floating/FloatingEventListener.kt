package app.floating

import android.graphics.Rect

/**
 * Told by the OverlayView whenever the visible display frame changes. displayFlags are the
 * system UI visibility flags, or -1 when none came with the change.
 */
interface FloatingEventListener {
    fun onDisplayChanged(floatingRect: Rect?, displayFlags: Int)
}
