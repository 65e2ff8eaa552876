package markers

/**
 * Marks the intro, pro-features and about screens.
 */
interface ActivityMarker
