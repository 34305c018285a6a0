/*
 * Shows a headline above a subline, both start-aligned and width-limited by contentWidthModifier.
 * They sit in a column centred within the bounds set by the caller's modifier.
 */
package app.onboarding.marketingcampaign

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.OneTheme
import app.theme.contentWidthModifier
import androidx.compose.foundation.layout.height
import app.ui.compose.OneText

@Composable
fun MarketingCampaignInfo(modifier: Modifier = Modifier) {

    // Arrangement.Center only has a visible effect when the caller's modifier gives the column
    // more height than its content needs.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        OneText(
            text = stringResource(R.string.Global_AlberoBSuggestionDescriptionTitle),
            color = OneTheme.colors.textHeadline,
            style = OneTheme.typography.headline,
            modifier = Modifier.contentWidthModifier(),
            textAlign = TextAlign.Start,
        )

        // The gap uses verticalSpacing, the same theme value the footer puts between its step
        // counter and buttons.
        Spacer(modifier = Modifier.height(OneTheme.dimensions.verticalSpacing))

        // Colour and style come from the theme's subline entries, which set the description apart
        // from the headline above.
        OneText(
            text = stringResource(R.string.Global_AlberoBSuggestionDescription),
            color = OneTheme.colors.textSubline,
            style = OneTheme.typography.subline,
            modifier = Modifier.contentWidthModifier(),
            textAlign = TextAlign.Start
        )

    }
}
