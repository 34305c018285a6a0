package app.navigation4

import app.content3.ContentItem
import app.content3.Tracking
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference

/**
 * Wraps navigation elements used for data transformation.
 */
sealed class NavigationElement : ContentItem {

    /**
     * Only this nested sealed class groups the navigation nodes. Section stays outside it and
     * holds plain ContentItems instead of NavigationElements. Both levels are sealed, so an
     * exhaustive when over NavigationElement needs five cases, and adding a subclass forces every
     * such when to be updated. TopLevelEntry, SubSection and SectionEntry implement
     * NavigationEntry, so code reading name and icon through that interface sees only those three.
     * SubSectionEntry has a name but no icon and does not implement it. The elements lists of
     * TopLevelEntry and SubSection accept any NavigationElement, including another section, so
     * these types put no limit on nesting depth.
     */
    sealed class NavigationSection : NavigationElement() {

        /**
         * Wraps a top level navigation [NavigationSection] which is displayed/visible to the user.
         * Does hosts parameters, name, title, configuration and [ContentReference] to load data.
         *
         * @param name displayable title of the navigation top level root.
         * @param label a generic string which can be used to further describe the content type of the navigation element.
         * @param tracking [Tracking] instance to track clicking
         * @param reference [ContentReference] instance pointing to content.
         * @param icon basic icon name.
         * @param elements list of sub-navigation items. They will be displayed below top level nodes in UI.
         */
        data class TopLevelEntry(
            override val name: String,
            val label: String?,
            val tracking: Tracking?,
            val reference: ContentReference?,
            override val icon: IconType?,
            val elements: List<NavigationElement>,
        ) : NavigationSection(), NavigationEntry

        /**
         * Wraps a sub-navigation section which is displayed/visible to the user.
         * Does host parameters such as it's [name], [label], [tracking], [reference] and [icon] to load data or host data.
         *
         * @param name displayable title of the navigation element.
         * @param label a generic string which can be used to further describe the content type of the navigation element.
         * @param tracking [Tracking] instance to track clicking
         * @param reference [ContentReference] instance pointing to content.
         * @param icon navigation element associated icon resource
         * @param elements list of sub-navigation items. They will be displayed below top level nodes in UI.
         */
        data class SubSection(
            override val name: String,
            val label: String?,
            val tracking: Tracking?,
            val reference: ContentReference?,
            override val icon: IconType?,
            val elements: List<NavigationElement>,
        ) : NavigationSection(), NavigationEntry

        /**
         * Wraps a navigation entry with an optional icon.
         */
        data class SectionEntry(
            override val name: String,
            val label: String?,
            val tracking: Tracking?,
            val reference: ContentReference?,
            override val icon: IconType?,
        ) : NavigationSection(), NavigationEntry

        /**
         * Wraps a sub-navigation item without icon.
         *
         * @param label a generic string which can be used to further describe the content type of the navigation element.
         * @param reference [ContentReference] instance pointing to content.
         */
        data class SubSectionEntry(
            val name: String,
            val label: String?,
            val tracking: Tracking?,
            val reference: ContentReference?,
        ) : NavigationSection()
    }

    /**
     * Wraps content navigation items which are displayed/visible to the user and hosts items referencing content to be loaded using reference.
     *
     * @param name displayable title of the navigation element.
     * @param label a generic string which can be used to further describe the content type of the navigation element.
     * @param elements list of items which will be displayed in UI below title.
     */
    data class Section(
        val name: String,
        val label: String?,
        val elements: List<ContentItem>,
    ) : NavigationElement()
}
