/*
 * Simple TabBarClicked event with hand-written value semantics, where equality, hashing and the
 * text form all use the three fields, so two clicks with the same name, position and action
 * compare equal.
 */
package analytics.event

class TabBarClickedEvent(
    val buttonName: String?,
    val userPosition: String?,
    val tabBarAction: UiEventAction.NavigationAction
) : AnalyticsEvent.SimpleEvent(AnalyticsEventType.TabBarClicked) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabBarClickedEvent) return false

        if (buttonName != other.buttonName) return false
        if (userPosition != other.userPosition) return false
        if (tabBarAction != other.tabBarAction) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, and each later field is folded in as 31 * result plus its
        // hash.
        var result = buttonName?.hashCode() ?: 0
        result = 31 * result + (userPosition?.hashCode() ?: 0)
        result = 31 * result + tabBarAction.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabBarClickedEvent(buttonName=$buttonName, userPosition=$userPosition, tabBarAction=$tabBarAction)"
    }
}
