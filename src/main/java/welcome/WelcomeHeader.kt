/*
 * Draws the top of a welcome screen in a centred column: a header image, then a headline and a
 * subline. The image height depends on the device orientation. Because the code reads the current
 * Configuration through LocalConfiguration, a change in configuration such as a rotation
 * recomposes the header and picks the other height.
 */
package welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.OneTheme
import app.theme.contentWidthModifier
import app.ui.compose.oneText
import android.content.res.Configuration

@Composable
fun WelcomeHeader(
    modifier: Modifier = Modifier
) {

    // Only the headline and subline take this width limit; the image is sized by height alone.
    val contentWidthModifier = Modifier.contentWidthModifier()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val headerImageResId = R.drawable.welcome_header_image

        // Reading this inside the composition makes the image height follow orientation changes.
        val configuration = LocalConfiguration.current

        // The contentDescription reuses the "lets get started" string, so accessibility services
        // announce that text for the image.
        Image(
            painter = painterResource(id = headerImageResId),
            contentDescription = stringResource(R.string.welcome_lets_get_started),
            modifier = Modifier.height(
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait gets the large height; every other orientation value, including
                    // landscape and undefined, falls to the small one below.
                    OneTheme.dimensions.largeHeaderImageHeight
                } else {
                    // With FillHeight the image is scaled to this fixed height, and its width
                    // follows the image's own aspect ratio.
                    OneTheme.dimensions.smallHeaderImageHeight
                }
            ),
            contentScale = ContentScale.FillHeight,
        )

        Spacer(Modifier.height(OneTheme.dimensions.spacing))

        // Headline and subline use separate colour and typography tokens, so each can be restyled
        // alone.
        oneText(
            text = stringResource(R.string.welcome_header),
            color = OneTheme.colors.textHeadline,
            style = OneTheme.typography.headline,
            modifier = contentWidthModifier,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(OneTheme.dimensions.spacing))

        oneText(
            text = stringResource(R.string.welcome_sub_header),
            color = OneTheme.colors.textSubline,
            style = OneTheme.typography.subline,
            modifier = contentWidthModifier,
            textAlign = TextAlign.Center
        )
    }
}
