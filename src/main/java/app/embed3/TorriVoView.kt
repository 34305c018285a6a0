/*
 * Renders a consent notice for embedded third-party content and routes its actions to a
 * NewsViewModel. The public composable collects the view model's setting elements and passes the
 * privacy content reference, along with two view model methods, to a private stateless overload.
 * That overload lays out a title, a subtitle, a consent button and a linked privacy paragraph.
 * PrivacyView builds an annotated string whose two link spans are found by their own text and
 * tagged with it. It then resolves taps by looking up annotations at the tapped offset.
 */
package app.embed3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.fenvatec.szapp.core.shared.domain.entity.ContentReference
import app.navigation7.EventInfo
import app.navigation7.mapEntity
import app.theme.OneTheme
import app.theme.defaultContentWidth
import app.ui.compose.oneText
import app.ui.compose.oneTextAnnotated
import app.ui.util.findRange
import buttons.TextButton
import news.viewmodel.NewsViewModel

/**
 * Shows a consent notice for embedded content from [vendorName], with a button to give consent
 * and links to the privacy policy and the privacy manager.
 */
@Composable
fun TorriVoView(
    vendorName: String,
    onConsentClicked: () -> Unit,
    handleEvent: (EventInfo?) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: NewsViewModel,
) {
    // The initial value is null until settingElements emits, so privacy starts as null; until then
    // a privacy-policy tap passes null to handleEvent.
    val privacy = viewModel.settingElements.collectAsStateWithLifecycle(null).value?.privacy

    // Hands the view model's giveConsent and showPrivacyManager to the private overload as plain
    // callbacks.
    TorriVoView(
        vendorName = vendorName,
        onGiveConsent = viewModel::giveConsent,
        onShowPrivacy = viewModel::showPrivacyManager,
        contentReference = privacy,
        onConsentClicked = onConsentClicked,
        handleEvent = handleEvent,
        modifier = modifier,
    )
}

@Composable
private fun TorriVoView(
    vendorName: String,
    onGiveConsent: () -> Unit,
    onShowPrivacy: () -> Unit,
    contentReference: ContentReference?,
    onConsentClicked: () -> Unit,
    handleEvent: (EventInfo?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is chained last, so it acts inside the fixed width, the 2 dp border
    // and the padding rather than replacing them.
    Column(
        modifier =
            Modifier
                .defaultContentWidth()
                .border(BorderStroke(2.dp, OneTheme.colors.border))
                .padding(horizontal = OneTheme.spacing.spacingXs)
                .padding(top = OneTheme.spacing.spacingM, bottom = OneTheme.spacing.spacingXs)
                .then(modifier),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The consent template takes two format arguments: the embedded-vendor label resource
        // first, then vendorName.
        oneText(
            text =
                stringResource(
                    R.string.player_consent_info,
                    stringResource(R.string.player_embedded_vendor),
                    vendorName,
                ),
            color = OneTheme.colors.primary,
            style = OneTheme.typography.title,
            textAlign = TextAlign.Center,
        )
        oneText(
            text = stringResource(R.string.player_consent_subinfo),
            color = OneTheme.colors.primary,
            style = OneTheme.typography.body,
            modifier = Modifier.padding(top = OneTheme.spacing.spacingXs),
            textAlign = TextAlign.Center,
        )
        // Consent is recorded through onGiveConsent before the caller's onConsentClicked runs.
        TextButton(
            text = stringResource(R.string.player_consent_button),
            modifier = Modifier.padding(vertical = OneTheme.spacing.spacingM),
            onClick = {
                onGiveConsent()
                onConsentClicked()
            },
        )
        // The privacy-policy link maps its title through the privacy content reference, and
        // handleEvent receives null when there is no reference; the data-processing link calls
        // onShowPrivacy.
        PrivacyView(
            vendorName = vendorName,
            handleLink = { title ->
                handleEvent(
                    contentReference?.let {
                        it.mapEntity(
                            title,
                        )
                    },
                )
            },
            onConsentClicked = onShowPrivacy,
        )
    }
}

@Composable
private fun PrivacyView(
    vendorName: String,
    handleLink: (String) -> Unit,
    onConsentClicked: () -> Unit,
) {
    val privacyPolicy = stringResource(R.string.player_privacy_policy)
    val dataProcessing = stringResource(R.string.player_data_processing)

    val textMessage =
        stringResource(
            R.string.player_consent_details,
            vendorName,
            privacyPolicy,
            dataProcessing,
        )
    // Both link texts are inserted into the message as format arguments, and their ranges are then
    // located by searching the formatted message for those same strings.
    val privacyPolicyRange = textMessage.findRange(privacyPolicy)
    val dataProcessingRange = textMessage.findRange(dataProcessing)
    // Each link text is also used as the tag of its click annotation.
    val processingAndPolicy =
        buildAnnotatedString {
            append(textMessage)
            addStyle(
                style = SpanStyle(textDecoration = TextDecoration.Underline),
                start = privacyPolicyRange.first,
                end = privacyPolicyRange.second,
            )
            // The annotation value is empty; only the tag is read when the text is clicked.
            addStringAnnotation(
                tag = privacyPolicy,
                annotation = "",
                start = privacyPolicyRange.first,
                end = privacyPolicyRange.second,
            )
            addStyle(
                style = SpanStyle(textDecoration = TextDecoration.Underline),
                start = dataProcessingRange.first,
                end = dataProcessingRange.second,
            )
            addStringAnnotation(
                tag = dataProcessing,
                annotation = "",
                start = dataProcessingRange.first,
                end = dataProcessingRange.second,
            )
        }

    // This title, not the privacy-policy link text, is what a tap on that link passes to
    // handleLink.
    val oneNews = stringResource(R.string.oneNews)
    // Each tap offset is checked against each tag with a zero-width range at that offset. Both
    // checks always run, so a position inside both spans would fire both callbacks.
    oneTextAnnotated(
        processingAndPolicy,
        color = OneTheme.colors.secondary,
        style = OneTheme.typography.small,
        onClick = { position ->
            processingAndPolicy.getStringAnnotations(
                tag = privacyPolicy,
                start = position,
                end = position,
            ).firstOrNull()?.let {
                handleLink(oneNews)
            }
            processingAndPolicy.getStringAnnotations(
                tag = dataProcessing,
                start = position,
                end = position,
            ).firstOrNull()?.let {
                // This onConsentClicked is the onShowPrivacy callback that the private TorriVoView
                // passes in.
                onConsentClicked()
            }
        },
    )
}
