/*
 * Lays out a wrapping row of icon buttons, one for each non-null contact reference, always in the
 * order facebook, mailto, twitter, rss. Each click maps its target to an event and passes it to
 * handleEvent when mapping succeeds, then reports the link's label to
 * trackContactReferenceClicked.
 */
package author.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.theme.OneTheme
import app.ui.compose.oneActionIconResource
import author.model.ContactReferences
import com.google.accompanist.flowlayout.FlowRow

@Composable
fun ContactReferences(
    modifier: Modifier = Modifier,
    contactReferences: ContactReferences,
    contentColor: Color,
    trackContactReferenceClicked: (String) -> Unit,
    handleEvent: (EventInfo) -> Unit,
) {
    // Absent references leave no gap, and FlowRow wraps icons onto a new line when they exceed the
    // available width.
    FlowRow(
        modifier = modifier,
        mainAxisSpacing = OneTheme.spacing.iconSpacing,
    ) {
        contactReferences.facebook?.also { target ->
            val label = stringResource(R.string.onecms_author_facebook)
            oneActionIconResource(
                resourceId = R.drawable.ic_one_social_facebook,
                label = stringResource(R.string.onecms_author_facebook_description),
            ) {
                // When mapEntity yields null, nothing is navigated, yet the click is still tracked
                // on the next line.
                target.mapEntity()?.let(handleEvent)
                trackContactReferenceClicked(label)
            }
        }
        contactReferences.mailto?.also { target ->
            val label = stringResource(R.string.onecms_author_email)
            oneActionIconResource(
                resourceId = R.drawable.ic_one_social_email,
                label = stringResource(R.string.onecms_author_email_description),
            ) {
                target.mapEntity()?.let(handleEvent)
                trackContactReferenceClicked(label)
            }
        }
        contactReferences.twitter?.also { target ->
            val label = stringResource(R.string.onecms_author_twitter)
            oneActionIconResource(
                resourceId = R.drawable.ic_one_social_twitter,
                label = stringResource(R.string.onecms_author_twitter_description),
            ) {
                target.mapEntity()?.let(handleEvent)
                trackContactReferenceClicked(label)
            }
        }
        contactReferences.rss?.also { target ->
            val label = stringResource(R.string.onecms_author_rss)
            oneActionIconResource(
                resourceId = R.drawable.ic_one_social_rss,
                label = stringResource(R.string.onecms_author_rss_description),
            ) {
                target.mapEntity()?.let(handleEvent)
                trackContactReferenceClicked(label)
            }
        }
    }
}
