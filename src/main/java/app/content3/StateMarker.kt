package app.content3

/**
 * Marker interface.
 */
interface StateMarker
