package app.navigation4

/**
 * Hosts shared properties of title element mapped for command passing (clicking on them).
 */
interface NavigationEntry {

    /** Name of the element (used to map other resources) */
    val name: String

    /** Icon resource type */
    val icon: IconType?
}
