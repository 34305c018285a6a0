/*
 * Models navigation JSON as a sealed tree and turns it into NavigationElement values. A Section
 * holds ApiFallback children of any kind, while the Entry subtypes carry a name, an optional
 * label, tracking and a reference, and TopLevelEntry and SubSection also hold nested ApiNavigation
 * children. Each toNavigationElement just returns toContent, so both calls give the same result.
 * Conversion walks the tree depth-first: tracking goes through toTracking, a reference through its
 * own toContent, and icon passes through unchanged.
 */
package de.fenvatec.szapp.weltatra.data.model.navigation

import com.squareup.moshi.JsonClass
import app.content2.ApiFallback
import de.fenvatec.szapp.core.shared.data.model.ApiReference
import de.fenvatec.szapp.core.shared.data.model.ApiTracking
import app.mapping2.toTracking
import app.navigation4.IconType
import app.navigation4.NavigationElement

/**
 * Every subtype implements both ApiFallback's toContent and the toNavigationElement declared
 * below, so a node can be converted from either view; the type field is carried as data only and
 * never read by the conversion.
 */
sealed class ApiNavigation : ApiFallback {
    @JsonClass(generateAdapter = true)
    data class Section(
        val type: String = "section",
        val name: String,
        val label: String?,
        val elements: List<ApiFallback?>,
    ) : ApiNavigation() {
        override fun toNavigationElement(): NavigationElement {
            return toContent()
        }

        /**
         * mapNotNull drops a null child, or one whose toContent gives null, and keeps the rest in
         * order, so [a, null, b] yields two elements.
         */
        override fun toContent() = NavigationElement.Section(
            name = name,
            label = label,
            elements = elements.mapNotNull { it?.toContent() },
        )
    }

    /**
     * Groups the four entry kinds: SectionEntry and SubSectionEntry are leaves, while
     * TopLevelEntry and SubSection recurse into their elements.
     */
    sealed class Entry : ApiNavigation() {
        @JsonClass(generateAdapter = true)
        data class SectionEntry(
            val type: String = "sectionEntry",
            val name: String,
            val label: String?,
            val tracking: ApiTracking?,
            val reference: ApiReference?,
            val icon: IconType?,
        ) : Entry() {
            override fun toNavigationElement(): NavigationElement {
                return toContent()
            }

            /**
             * A missing tracking or reference stays null instead of failing the conversion.
             */
            override fun toContent() = NavigationElement.NavigationSection.SectionEntry(
                name = name,
                label = label,
                tracking = tracking?.toTracking(),
                reference = reference?.toContent(),
                icon = icon,
            )
        }

        @JsonClass(generateAdapter = true)
        data class SubSectionEntry(
            val type: String = "subSectionEntry",
            val name: String,
            val label: String?,
            val tracking: ApiTracking?,
            val reference: ApiReference?,
        ) : Entry() {
            override fun toNavigationElement(): NavigationElement {
                return toContent()
            }

            override fun toContent() = NavigationElement.NavigationSection.SubSectionEntry(
                name = name,
                label = label,
                tracking = tracking?.toTracking(),
                reference = reference?.toContent(),
            )
        }

        @JsonClass(generateAdapter = true)
        data class TopLevelEntry(
            val type: String = "topLevelEntry",
            val name: String,
            val label: String?,
            val tracking: ApiTracking?,
            val reference: ApiReference?,
            val elements: List<ApiNavigation>,
            val icon: IconType?,
        ) : Entry() {
            override fun toNavigationElement(): NavigationElement {
                return toContent()
            }

            /**
             * Children are converted through toNavigationElement, so nesting goes as deep as the
             * JSON does, with each level recursing in turn.
             */
            override fun toContent() = NavigationElement.NavigationSection.TopLevelEntry(
                name = name,
                label = label,
                tracking = tracking?.toTracking(),
                reference = reference?.toContent(),
                icon = icon,
                elements = elements.mapNotNull { it?.toNavigationElement() },
            )
        }

        @JsonClass(generateAdapter = true)
        data class SubSection(
            val type: String = "subSection",
            val name: String,
            val label: String?,
            val tracking: ApiTracking?,
            val reference: ApiReference?,
            val elements: List<ApiNavigation>,
            val icon: IconType?,
        ) : Entry() {
            override fun toNavigationElement(): NavigationElement {
                return toContent()
            }

            override fun toContent() = NavigationElement.NavigationSection.SubSection(
                name = name,
                label = label,
                tracking = tracking?.toTracking(),
                reference = reference?.toContent(),
                icon = icon,
                elements = elements.mapNotNull { it?.toNavigationElement() },
            )
        }
    }

    /**
     * Every concrete subtype implements this by returning its toContent result.
     */
    abstract fun toNavigationElement(): NavigationElement
}
