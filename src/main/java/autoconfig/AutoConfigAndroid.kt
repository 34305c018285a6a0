/*
 * Android part of the auto config; the tab list may be empty.
 */
package autoconfig

data class AutoConfigAndroid(
    val tabs: List<AutoConfigTab>
)
