/*
 * Flattens a tree of content items into the flat list of sidebar rows a menu renders, walking
 * nested elements depth-first so children follow their parent. Each recognised element becomes one
 * row. Sections always include their children. Top-level entries and sub-sections include their
 * children only when their name is absent from the collapsed list. Item types not listed produce
 * no rows.
 */
package contentmenu

import app.content3.ContentItem
import app.content3.TagList
import app.navigation4.NavigationElement
import navigation.SidebarItem

/**
 * Example: a top-level entry named A holding two section entries gives three rows when collapsed
 * is empty, but only the A row, flagged as collapsed, when collapsed contains A.
 */
fun List<ContentItem>.toContentItems(collapsed: List<String>): List<SidebarItem> =
    flatMap { item ->
        when (item) {
            is TagList -> listOf(element = SidebarItem.TagListItems(item.tags))
            is NavigationElement.Section -> listOf<SidebarItem>(element = SidebarItem.Section(item))
                .plus(item.elements.toContentItems(collapsed))
            is NavigationElement.NavigationSection.TopLevelEntry -> mutableListOf<SidebarItem>(
                SidebarItem.TopLevelEntry(item, collapsed.contains(item.name))
            )
                .also { items ->
                    when {
                        // A collapsed entry keeps its own row and drops all its descendants. Names
                        // are matched exactly, so two entries that share a name collapse and
                        // expand together.
                        collapsed.contains(item.name) -> Unit
                        else -> items.addAll(item.elements.toContentItems(collapsed))
                    }
                }

            is NavigationElement.NavigationSection.SectionEntry -> listOf<SidebarItem>(
                element = SidebarItem.SectionEntry(item)
            )
            is NavigationElement.NavigationSection.SubSection -> mutableListOf<SidebarItem>(
                SidebarItem.SubSection(item, collapsed.contains(item.name))
            )
            .also { items ->
                when {
                    // Same rule as for top-level entries: the row stays and the children are
                    // skipped.
                    collapsed.contains(item.name) -> Unit
                    else -> items.addAll(item.elements.toContentItems(collapsed))
                }
            }
            is NavigationElement.NavigationSection.SubSectionEntry -> listOf<SidebarItem>(
                element = SidebarItem.SubSectionEntry(item)
            )
            else -> emptyList()
        }
    }
