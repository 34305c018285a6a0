/*
 * An IomEvent labelled "internetConnection" that carries the interface status value. The category,
 * comment and custom parameters default to null and are not passed to the base class.
 */
package app.state

internal data class IOLInternetConnectionEventPrivate(
    val type: InterfaceStatus,
    val _category: String? = null,
    val _comment: String? = null,
    val _customParams: Map<String, Any>? = null)
    : de.daltalix.lib.iomb.a_2("internetConnection", null, type.value, null, null), IomEvent
