/*
 * Models each kind of row a sidebar can show as a closed set of cases: a search bar, a list of
 * text-link tags, and wrappers around navigation sections, subsections and their entries.
 */
package navigation

import app.content3.TextLink
import app.navigation4.NavigationElement
import app.navigation4.NavigationElement.NavigationSection

sealed class SidebarItem {
    data object SearchBar : SidebarItem()
    data class TagListItems(val tagList: List<TextLink>) : SidebarItem()

    /**
     * Only this case and SubSection implement Collapsible, carrying a collapsed flag alongside
     * their section.
     */
    data class TopLevelEntry(
        override val navigation: NavigationSection.TopLevelEntry,
        override val collapsed: Boolean,
    ) : SidebarItem(), Collapsible

    data class SubSection(
        override val navigation: NavigationSection.SubSection,
        override val collapsed: Boolean,
    ) :SidebarItem(), Collapsible

    data class Section(val navigation: NavigationElement.Section) : SidebarItem()

    data class SectionEntry(val navigation: NavigationSection.SectionEntry) : SidebarItem()

    data class SubSectionEntry(val navigation: NavigationSection.SubSectionEntry) : SidebarItem()
}
