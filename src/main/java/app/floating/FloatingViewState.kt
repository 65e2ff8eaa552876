package app.floating

/**
 * Where a FloatingView is on its way to the trash.
 */
enum class FloatingViewState {
    // follows the finger, and snaps to the edge when let go
    STATE_NORMAL,
    // held over the trash
    STATE_INTERSECTING,
    // dropped on the trash: removed once the trash closes
    STATE_FINISHING
}
