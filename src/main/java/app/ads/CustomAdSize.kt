package app.ads

/**
 * An object holding the ad width and height values.
 *
 * @property width A width to be used when building an ad size.
 * @property height A height to be used when building an ad size.
 */
data class CustomAdSize(val width: Int, val height: Int)
