package de.daltalix.lib.iomb

/** A page view for the audience measurement: its state, the page's category and a comment. */
data class IOMBViewEvent(val type: Type, val category: String?, val comment: String?) {
    enum class Type(val state: String) {
        Appeared("appeared"),
        Refreshed("refreshed"),
        Disappeared("disappeared"),
    }
}
