/*
 * Pairs a property set with a persistence flag, false by default, and event names, empty by
 * default.
 */
package app.analytics

data class ContextProperty(
    val properties: Set<Header>,
    val persistent: Boolean = false,
    val eventNames: Collection<String> = emptyList(),
)
