/*
 * Converts a NavigationElement tree into the matching ApiNavigation tree, one branch for each
 * element kind. Name and label are copied as they are, while tracking and reference are converted
 * only when present and otherwise stay null. Entries that have children recurse through
 * toApiNavigation, so one call converts the whole subtree. The when is used as an expression and
 * has no else branch, so it must cover every kind of NavigationElement, and adding a new kind
 * stops compilation until a branch is added here.
 */
package de.fenvatec.szapp.weltatra.data.model.navigation

import app.content3.TagList
import app.content3.toApi
import de.fenvatec.szapp.core.shared.data.model.toApiReference
import app.mapping2.toApiTracking
import app.navigation4.NavigationElement

/**
 * Recursion depth equals the depth of the navigation tree, and every child list keeps the order of
 * its source list.
 */
fun NavigationElement.toApiNavigation(): ApiNavigation =
    when (this) {
        is NavigationElement.NavigationSection.TopLevelEntry -> {
            // A top-level entry keeps its icon, and its children are converted one by one with the
            // same function.
            ApiNavigation.Entry.TopLevelEntry(
                name = this.name,
                label = this.label,
                tracking = this.tracking?.toApiTracking(),
                reference = this.reference?.toApiReference(),
                elements = this.elements.map { it.toApiNavigation() },
                icon = this.icon,
            )
        }

        is NavigationElement.Section -> {
            // Section children are mixed: tag lists go through their own toApi conversion and
            // nested elements recurse. Any other kind becomes null in place rather than being
            // dropped, so the list keeps its length and positions.
            ApiNavigation.Section(
                name = this.name,
                label = this.label,
                elements =
                    this.elements.map { element ->
                        when (element) {
                            is TagList -> element.toApi()
                            is NavigationElement -> element.toApiNavigation()
                            else -> null
                        }
                    },
            )
        }

        is NavigationElement.NavigationSection.SectionEntry -> {
            // A section entry is a leaf: it has no child list to convert.
            ApiNavigation.Entry.SectionEntry(
                name = this.name,
                label = this.label,
                tracking = this.tracking?.toApiTracking(),
                reference = this.reference?.toApiReference(),
                icon = this.icon,
            )
        }

        is NavigationElement.NavigationSection.SubSection -> {
            // A sub-section has the same shape as a top-level entry, including its icon and its
            // recursively converted children.
            ApiNavigation.Entry.SubSection(
                name = this.name,
                label = this.label,
                tracking = this.tracking?.toApiTracking(),
                reference = this.reference?.toApiReference(),
                elements = this.elements.map { it.toApiNavigation() },
                icon = this.icon,
            )
        }

        is NavigationElement.NavigationSection.SubSectionEntry -> {
            // A sub-section entry carries neither icon nor children, so only name, label, tracking
            // and reference are mapped.
            ApiNavigation.Entry.SubSectionEntry(
                name = this.name,
                label = this.label,
                tracking = this.tracking?.toApiTracking(),
                reference = this.reference?.toApiReference(),
            )
        }
    }
