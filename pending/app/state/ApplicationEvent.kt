/*
 * An IomEvent labelled "application" whose only other non-null argument is the lifecycle type's
 * value.
 */
package app.state

internal class ApplicationEvent(
    type: AppLifecycleEvent)
    : de.daltalix.lib.iomb.a_2("application", null, type.value, null, null), IomEvent
