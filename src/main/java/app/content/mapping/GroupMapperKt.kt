package app.content.mapping

import app.content.page.Footer
import app.content.page.FooterItem
import app.content.page.Header
import app.content.page.SecondaryHeader
import app.content.page.TeaserGroup
import app.content.page.resolveId
import app.embed2.EmbedItem
import app.teaser2.TeaserType

/**
 * Creates the footer item of a focus group
 */
private fun TeaserGroup.createMainItem() = FooterItem(
    title = title,
    titleReference = titleReference,
    tracking = tracking,
)

/**
 * The header is dropped only for an untitled first group. An untitled later group still gets a
 * header with a null title.
 */
private fun TeaserGroup.createOptionalItem(isFirstElement: Boolean) = if (title == null && isFirstElement) {
    null
} else {
    Header(
        title = title,
        titleReference = titleReference,
        tracking = tracking,
        isFirstElementInList = isFirstElement,
    )
}

/**
 * Same rule as the focus header: omitted only when the group is untitled and first.
 */
private fun TeaserGroup.createSecondaryItem(isFirstElement: Boolean) = if (title == null && isFirstElement) {
    null
} else {
    SecondaryHeader(
        title = title,
        titleReference = titleReference,
        tracking = tracking,
        isFirstElementInList = isFirstElement,
    )
}

/**
 * Creates a list of items for a teaser group
 * @param origin the tracking origin related to the content the processed items are coming from
 * @param isFirstElement whether the teaser group is the first
 * @param collapsedGroupIds a list of group ids that are currently collapsed
 * @param expandedClusters a list of cluster ids that are currently expanded
 * @param wasConsented returns whether the given embed was consented
 * @param updateConsentedEmbeds function to call back once consented embed status has changed
 * @param addDividers whether to add dividers between items
 * @param isLastElement is this the last element in the list or not
 * @param teaserStyle the parent styling, can change layout or spacing
 */
internal fun TeaserGroup.toGroupItems(
    origin: String,
    isFirstElement: Boolean,
    collapsedGroupIds: Set<String>,
    expandedClusters: Set<String>,
    wasConsented: (EmbedItem) -> Boolean,
    updateConsentedEmbeds: (EmbedItem) -> Unit,
    addDividers: Boolean,
    isLastElement: Boolean,
    teaserStyle: TeaserType?,
) = if (isFocusTopic) {
    // Focus topics always use TeaserType.FocusGroup and ignore the passed teaserStyle.
    val content = content.toListItems(
        origin = origin,
        collapsedGroupIds = collapsedGroupIds,
        expandedClusters = expandedClusters,
        parentGroupId = resolveId(),
        addDividers = false,
        wasConsented = wasConsented,
        updateConsentedEmbeds = updateConsentedEmbeds,
        teaserStyle = TeaserType.FocusGroup,
    )

    // The order is optional header, content, then footer, with any divider after the footer so it
    // closes the whole group.
    listOf(
        listOfNotNull(createOptionalItem(isFirstElement)),
        content,
        listOf(createMainItem()).applyDividers(addDividers && !isLastElement),
    ).flatten()
} else {
    // Non-focus groups hand the caller's teaserStyle to their content, which may be null so
    // teasers keep their own style.
    val content = content.toListItems(
        origin = origin,
        collapsedGroupIds = collapsedGroupIds,
        expandedClusters = expandedClusters,
        parentGroupId = resolveId(),
        addDividers = false,
        wasConsented = wasConsented,
        updateConsentedEmbeds = updateConsentedEmbeds,
        teaserStyle = teaserStyle,
    )

    listOf(
        // an optional secondary header, omitted for an untitled first group
        listOfNotNull(createSecondaryItem(isFirstElement)),
        content,
        listOf(Footer).applyDividers(addDividers && !isLastElement),
    ).flatten()
}
