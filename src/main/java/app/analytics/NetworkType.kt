/*
 * Network states, each carrying a key string identical to its constant's name.
 */
package app.analytics

enum class NetworkType(val key: String) {
    MOBILE("MOBILE"),
    WIFI("WIFI"),
    OFFLINE("OFFLINE"),
    UNKNOWN("UNKNOWN");
}
