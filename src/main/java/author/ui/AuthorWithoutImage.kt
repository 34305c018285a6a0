/*
 * Draws the author header for an author without an image, placing name, job title and contact
 * references inside a full-width accent box in on-accent colours, with the optional expandable
 * description below the box. The caller's modifier reaches the box and each child, and showMore
 * drives whether the description is expanded.
 */
package author.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.navigation7.EventInfo
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.oneText
import author.model.AuthorHeaderItem

@Composable
private fun AuthorContact(
    item: AuthorHeaderItem.AuthorItem,
    trackContactReferenceClicked: (String) -> Unit,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier
) {
    // The Column centres the texts, because here they sit inside a Box rather than in the caller's
    // layout.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        oneText(
            text = item.author.name,
            color = OneTheme.colors.textOnAccent,
            style = OneTheme.typography.headline,
            modifier = modifier.padding(
                top = OneTheme.dimensions.extraSmall,
                bottom = OneTheme.dimensions.small
            )
        )

        item.author.jobTitle?.let {
            oneText(
                text = it,
                textAlign = TextAlign.Center,
                color = OneTheme.colors.textOnAccent,
                style = OneTheme.typography.caption,
                modifier = modifier.padding(bottom = OneTheme.dimensions.medium).contentWidthModifier()
            )
        }

        item.author.contactReferences?.let {
            ContactReferences(
                modifier = modifier.padding(bottom = OneTheme.dimensions.extraLarge),
                contactReferences = it,
                contentColor = OneTheme.colors.linkOnAccent,
                trackContactReferenceClicked = trackContactReferenceClicked,
                handleEvent = handleEvent
            )
        }
    }
}

@Composable
private fun AuthorHeader(
    item: AuthorHeaderItem.AuthorItem,
    trackContactReferenceClicked: (String) -> Unit,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier
) {
    // The caller's modifier is chained after the background and is passed again to AuthorContact,
    // so it applies both to the box and to each text inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(OneTheme.colors.backgroundAccent)
            .then(modifier),
        contentAlignment = Alignment.TopCenter
    ) {
        AuthorContact(
            item = item,
            trackContactReferenceClicked = trackContactReferenceClicked,
            handleEvent = handleEvent,
            modifier = modifier
        )
    }
}

@Composable
internal fun AuthorWithoutImage(
    item: AuthorHeaderItem.AuthorItem,
    showMore: Boolean,
    onShowMoreClicked: () -> Unit,
    trackContactReferenceClicked: (String) -> Unit,
    handleEvent: (EventInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    AuthorHeader(
        item = item,
        trackContactReferenceClicked = trackContactReferenceClicked,
        handleEvent = handleEvent,
        modifier = modifier
    )

    // The description sits outside the accent box, so it keeps the ordinary background, as in the
    // image variant.
    item.author.description?.let {
        AuthorDescription(
            description = it,
            expanded = showMore,
            onShowMoreClicked = onShowMoreClicked,
            modifier = modifier
        )
    }
}
