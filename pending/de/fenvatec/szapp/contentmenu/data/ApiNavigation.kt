/*
 * Defines the JSON-bound navigation nodes and turns each into its domain counterpart. Section,
 * TopLevelEntry and SubSection hold child lists and convert them recursively through toElement or
 * toNavigationItem, while SectionEntry and SubSectionEntry are leaves. Every node copies name and
 * label straight across, maps optional tracking and references only when present, and skips null
 * children, so a partly null payload still yields a tree.
 */
package de.fenvatec.szapp.contentmenu.data

import de.fenvatec.szapp.core.shared.data.model.ApiTracking

import json.JsonClass

import mapping.TrackingMapping

import model.ApiReference
import model.ApiSectionElement

import navigation.ApiNavigationEntry
import navigation.ApiNavigationItem
import navigation.NavigationIcon
import navigation.NavigationItem
import navigation.NavigationSection
import navigation.NavigationSectionEntry
import navigation.NavigationSubSection
import navigation.NavigationSubSectionEntry
import navigation.NavigationTopLevelEntry

/**
 * Only groups the nested types; each extends ApiNavigationItem or ApiNavigationEntry rather than
 * this class.
 */
internal sealed class ApiNavigation {

    /**
     * The type field has a default and is not carried into the domain object.
     */
    @JsonClass(generateAdapter = true)
    internal data class Section(
        val type: String = "section",
        val name: String,
        val label: String?,
        val elements: List<ApiSectionElement?>,
    ) : ApiNavigationItem() {
        override fun toNavigationItem(): NavigationItem = toDomain()

        /**
         * Null elements are dropped, so elements of [a, null, b] give a section with two entries.
         */
        override fun toDomain() = NavigationSection(
            name = name,
            label = label,
            elements = elements.mapNotNull { it?.toElement() },
        )
    }

    /**
     * Also only a grouping scope; its members subclass ApiNavigationEntry.
     */
    internal sealed class Entry {

        @JsonClass(generateAdapter = true)
        internal data class TopLevelEntry(
            val type: String = "topLevelEntry",
            val name: String,
            val label: String?,
            val tracking: ApiTracking?,
            val reference: ApiReference?,
            val elements: List<ApiNavigationItem?>,
            val icon: NavigationIcon?,
        ) : ApiNavigationEntry() {
            override fun toNavigationItem(): NavigationItem = toDomain()

            override fun toDomain() = NavigationTopLevelEntry(
                name = name,
                label = label,
                tracking = tracking?.let { TrackingMapping.toTracking(it) },
                reference = reference?.toReference(),
                icon = icon,
                elements = elements.mapNotNull { it?.toNavigationItem() },
            )
        }

        @JsonClass(generateAdapter = true)
        internal data class SectionEntry(
            val type: String = "sectionEntry",
            val name: String,
            val label: String?,
            val tracking: ApiTracking?,
            val reference: ApiReference?,
            val icon: NavigationIcon?,
        ) : ApiNavigationEntry() {
            override fun toNavigationItem(): NavigationItem = toDomain()

            /**
             * A leaf: unlike TopLevelEntry it has no children to convert.
             */
            override fun toDomain() = NavigationSectionEntry(
                name = name,
                label = label,
                tracking = tracking?.let { TrackingMapping.toTracking(it) },
                reference = reference?.toReference(),
                icon = icon,
            )
        }

        @JsonClass(generateAdapter = true)
        internal data class SubSection(
            val type: String = "subSection",
            val name: String,
            val label: String?,
            val tracking: ApiTracking?,
            val reference: ApiReference?,
            val elements: List<ApiNavigationItem?>,
            val icon: NavigationIcon?,
        ) : ApiNavigationEntry() {
            override fun toNavigationItem(): NavigationItem = toDomain()

            override fun toDomain() = NavigationSubSection(
                name = name,
                label = label,
                tracking = tracking?.let { TrackingMapping.toTracking(it) },
                reference = reference?.toReference(),
                icon = icon,
                elements = elements.mapNotNull { it?.toNavigationItem() },
            )
        }

        @JsonClass(generateAdapter = true)
        internal data class SubSectionEntry(
            val type: String = "subSectionEntry",
            val name: String,
            val label: String?,
            val tracking: ApiTracking?,
            val reference: ApiReference?,
        ) : ApiNavigationEntry() {
            override fun toNavigationItem(): NavigationItem = toDomain()

            /**
             * Leaf without an icon; the domain entry receives only name, label, tracking and
             * reference.
             */
            override fun toDomain() = NavigationSubSectionEntry(
                name = name,
                label = label,
                tracking = tracking?.let { TrackingMapping.toTracking(it) },
                reference = reference?.toReference(),
            )
        }
    }
}
