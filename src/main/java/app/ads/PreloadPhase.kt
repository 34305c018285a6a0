package app.ads

/**
 * The phase in which an ad instance is preloaded.
 */
enum class PreloadPhase { Initial, InView, Unknown }
