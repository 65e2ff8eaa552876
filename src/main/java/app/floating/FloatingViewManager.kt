/*
 * Keeps several draggable floating views in the window manager, together with one shared overlay
 * view and one trash view, and removes a view when it is dropped onto the trash. Touches on any
 * floating view arrive in onTouch. It makes the touched view current, tracks whether it overlaps
 * the trash, and forwards each event to the trash view. The floating view then reports motion and
 * display changes back through the event-listener callbacks. The field floatingView holds the
 * current view and is dereferenced with !! everywhere, so addFloatingView must run before any
 * touch or callback. The dismiss listener is told about releases and about the list becoming
 * empty.
 */
package app.floating

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

class FloatingViewManager(private val context: Context, private val listener: FloatingDismissListener?)
    : FloatingEventListener, View.OnTouchListener, TrashViewListener {

    private val resources = context.resources
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val displayMetrics = DisplayMetrics()
    private val floatingRect = Rect()
    private val trashRect = Rect()
    /**
     * Set by ACTION_DOWN; while it is false, every other touch action is ignored. Display changes
     * and releases reset it.
     */
    private var isTouchActive = false
    private var visibilityMode = VISIBILITY_MODE_SHOW_ALWAYS // 显示模式，参考VISIBILITY_MODE_*
    private val safeInsetRect = Rect()
    private val floatingViewList = ArrayList<FloatingView>()
    private val overlayView = OverlayView(context, this)
    private val trashView = TrashView(context)
    /**
     * First set to the first view added, then to whichever view received the latest touch.
     */
    private var floatingView: FloatingView? = null

    /**
     * Fills the shared trashRect and floatingRect as a side effect. onTouch later reuses
     * floatingRect as the trash-space origin while the view is intersecting.
     */
    private fun isOverlappingTrash(): Boolean {
        // 判断悬浮球是否和删除区域重合
        if (!trashView.isTrashEnabled) {
            return false
        }
        trashView.getTrashRect(trashRect)
        floatingView!!.getBounds(floatingRect)
        return Rect.intersects(trashRect, floatingRect)
    }

    /**
     * WindowManager throws IllegalArgumentException for a view it does not hold, so views that
     * were never added or were already removed are skipped quietly.
     */
    private fun removeViewSafely(view: View) {
        try {
            windowManager.removeViewImmediate(view)
        } catch (ignore: IllegalArgumentException) {
        }
    }

    /**
     * The listener fires whenever the list is empty after the call, even when the given view was
     * not in the list.
     */
    private fun removeFloatingView(view: FloatingView) {
        val index = floatingViewList.indexOf(view)
        if (index != -1) {
            removeViewSafely(view)
            floatingViewList.removeAt(index)
        }
        if (floatingViewList.isEmpty()) {
            listener?.onAllFloatingViewsRemoved()
        }
    }

    /**
     * In motion states 2 and 3, dragging is switched off for every floating view, not only the
     * moving one.
     */
    override fun onMotionStateChanged(motionState: Int) {
        if (motionState == 2 || motionState == 3) {
            var i = 0
            val size = floatingViewList.size
            while (i < size) {
                floatingViewList[i].isDraggable = false
                i++
            }
        }
    }

    /**
     * Removes the current view if it ended in the finishing state, then restores dragging for the
     * views that remain.
     */
    override fun onMotionFinished(motionState: Int) {
        if (floatingView!!.state === FloatingViewState.STATE_FINISHING) {
            removeFloatingView(floatingView!!)
        }
        var i = 0
        val size = floatingViewList.size
        while (i < size) {
            floatingViewList[i].isDraggable = true
            i++
        }
    }

    /**
     * The status bar counts as shown when the rect's top is 0. With displayFlags -1, full screen
     * means the rect matches the real display size; for example, width 1080 and bottom 2340 on a
     * 1080x2340 display gives true. Otherwise bit value 2 of the flags decides.
     */
    override fun onDisplayChanged(floatingRect: Rect?, displayFlags: Int) {
        val isFullScreen: Boolean
        val isStatusBarShown = floatingRect!!.top == 0
        if (displayFlags == -1) {
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            isFullScreen = floatingRect.width() - displayMetrics.widthPixels == 0 &&
                    floatingRect.bottom - displayMetrics.heightPixels == 0
        } else {
            isFullScreen = displayFlags and 2 == 2
        }
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        floatingView!!.updateLayout(isStatusBarShown, isFullScreen, isPortrait, floatingRect)
        // Layout is always updated, but the visibility and intersect handling below applies only
        // in the show-always mode.
        if (visibilityMode != VISIBILITY_MODE_SHOW_ALWAYS) {
            return
        }

        // Cancels any touch in progress, so moves arriving after a display change are ignored
        // until the next ACTION_DOWN.
        isTouchActive = false
        val state = floatingView!!.state
        if (state === FloatingViewState.STATE_NORMAL) {
            // In the normal state, all floating views are hidden while the status bar is judged
            // shown and made visible otherwise.
            val visibility = if (isStatusBarShown) {
                View.GONE
            } else {
                View.VISIBLE
            }
            var i = 0
            val size = floatingViewList.size
            while (i < size) {
                floatingViewList[i].visibility = visibility
                i++
            }
            trashView.refresh()
        } else if (state === FloatingViewState.STATE_INTERSECTING) {
            // 只需要处理主球的情况
            floatingView!!.finishIntersecting()
            trashView.refresh()
        }
    }

    /**
     * The trash target is sized from the current view's measured size and shape, so it follows
     * whichever view was touched last.
     */
    override fun onTrashSizeChanged() {
        val width = floatingView!!.measuredWidth.toFloat()
        val height = floatingView!!.measuredHeight.toFloat()
        trashView.updateSize(
                width, height,
                floatingView!!.shape
        )
    }

    fun addFloatingView(view: View, options: FloatingOptions) {
        // Computed before the list grows, so it is true only for the first view, which alone gets
        // the overlay and becomes current.
        val shouldAddOverlay = floatingViewList.isEmpty()
        val floatingView = FloatingView(context)
        floatingView.setInitialPosition(options.initialX, options.initialY)
        floatingView.setOnTouchListener(this)
        floatingView.setShape(options.shape)
        floatingView.setOverMargin(options.overMargin)
        floatingView.setOverMarginX(options.overMarginX)
        floatingView.setOverMarginY(options.overMarginY)
        floatingView.setMoveDirection(options.moveDirection)
        floatingView.setSnapToEdge(options.snapToEdge)
        floatingView.setAnimateInitialMove(options.animateInitialMove)
        floatingView.setSafeInsetRect(safeInsetRect)
        val layoutParams = FrameLayout.LayoutParams(options.width, options.height)
        view.layoutParams = layoutParams
        floatingView.addView(view)

        // 如果在windowManager里没有任何view，将overlayView也加载进windowManager
        // 在overlayView添加进windowManager前要保证floatingView已经被加载
        if (visibilityMode == VISIBILITY_MODE_HIDE_ALWAYS) {
            floatingView.visibility = View.GONE
        }
        floatingViewList.add(floatingView)
        trashView.setTrashViewListener(this)
        windowManager.addView(floatingView, floatingView.windowLayoutParams)
        if (shouldAddOverlay) {
            windowManager.addView(overlayView, overlayView.windowLayoutParams)
            this.floatingView = floatingView
        } else {
            // 如果是后添加的view的话，需要先删除trashView
            removeViewSafely(trashView)
        }
        // The trash view is attached after each floating view; for later views it was detached
        // just before, so it is attached again after the newest view.
        windowManager.addView(trashView, trashView.windowLayoutParams)
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val action = event.action
        if (action != MotionEvent.ACTION_DOWN && !isTouchActive) {
            return false
        }
        // The state is read from the view that was current before this event, ahead of the switch
        // to the touched view, and that value decides both the branches and the dispatch below.
        val state = this.floatingView!!.state
        val floatingView = view as FloatingView
        this.floatingView = floatingView
        run {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    isTouchActive = true
                }
                MotionEvent.ACTION_MOVE -> {
                    val isOverlappingTrash = isOverlappingTrash()
                    val wasIntersecting = state === FloatingViewState.STATE_INTERSECTING
                    if (isOverlappingTrash) {
                        // While overlapping, the view is pulled toward the trash icon's center on
                        // every move.
                        floatingView.snapToTrash(
                                trashView.trashIconCenterX.toInt(),
                                trashView.trashIconCenterY.toInt()
                        )
                    }
                    if (isOverlappingTrash && !wasIntersecting) {
                        floatingView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        trashView.setScaleTrashIcon(true)
                        // return@run leaves only the run block, so the event is still dispatched
                        // to the trash view below.
                        return@run
                    }
                    if (!isOverlappingTrash && wasIntersecting) {
                        floatingView.stopIntersecting()
                        trashView.setScaleTrashIcon(false)
                    }
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    if (state === FloatingViewState.STATE_INTERSECTING) {
                        floatingView.finishIntersecting()
                        trashView.setScaleTrashIcon(false)
                    }
                    isTouchActive = false
                    // Read after finishIntersecting, so the listener learns whether this drop puts
                    // the view into the finishing state.
                    val isFinishing = floatingView.state === FloatingViewState.STATE_FINISHING
                    val layoutParams = floatingView.windowLayoutParams
                    listener?.onFloatingViewReleased(isFinishing, layoutParams.x, layoutParams.y)
                }
            }
        }

        // 下面这行代码比较难理解
        // 如果主球处于fixed位置(STATE_INTERSECTING)的话，传递给trashView的坐标应该是主球对应trashView里的坐标。
        // 否则(STATE_NORMAL/STATE_FINISHING)，传给trashView的坐标应该是主球在窗口中的坐标。
        if (state === FloatingViewState.STATE_INTERSECTING) {
            trashView.dispatchTouch(event, floatingRect.left, floatingRect.top)
        } else {
            val layoutParams = floatingView.windowLayoutParams
            trashView.dispatchTouch(event, layoutParams.x, layoutParams.y)
        }
        // Returning false leaves the event unconsumed, so the floating view's own touch handling
        // still receives it.
        return false
    }

    /**
     * Detaches everything and empties the list without calling the dismiss listener.
     */
    fun removeAllViews() {
        removeViewSafely(overlayView)
        removeViewSafely(trashView)
        for (v in floatingViewList) {
            removeViewSafely(v)
        }
        floatingViewList.clear()
    }

    fun setActionTrashIcon(resourceId: Int) {
        trashView.setActionTrashIconImage(resourceId)
    }

    /**
     * The mode is stored before the switch, so a later display change respects it; values other
     * than the three constants are only stored.
     */
    fun setVisibilityMode(visibilityMode: Int) {
        this.visibilityMode = visibilityMode
        when (visibilityMode) {
            VISIBILITY_MODE_SHOW_ALWAYS, VISIBILITY_MODE_FULLSCREEN -> {
                for (view in floatingViewList) {
                    view.visibility = View.VISIBLE
                }
            }
            VISIBILITY_MODE_HIDE_ALWAYS -> {
                for (view in floatingViewList) {
                    view.visibility = View.GONE
                }
                trashView.refresh()
            }
        }
    }

    fun setFixedTrashIcon(resourceId: Int) {
        trashView.setFixedTrashIconImage(resourceId)
    }

    /**
     * Defaults used by addFloatingView; width and height size the hosted child view inside its
     * FloatingView.
     */
    class FloatingOptions {

        var shape = 1f
        var overMargin = 0
        var overMarginX = 0
        var overMarginY = 0
        var initialX = Int.MIN_VALUE
        var initialY = Int.MIN_VALUE
        var moveDirection = 0

        var width = WindowManager.LayoutParams.WRAP_CONTENT
        var height = WindowManager.LayoutParams.WRAP_CONTENT

        var snapToEdge = true

        var animateInitialMove = true

    }

    companion object {
        private const val VISIBILITY_MODE_SHOW_ALWAYS = 3
        private const val VISIBILITY_MODE_FULLSCREEN = 1
        private const val VISIBILITY_MODE_HIDE_ALWAYS = 2
    }
}
