/*
 * Holds one reusable composable lambda that draws the app logo at the top centre of a full-width
 * box, with its size and tint taken from the theme.
 */
package app.onboarding.marketingcampaign

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.theme.OneTheme

/**
 * Composable content of the marketing campaign images pager: the tinted logo.
 */
public object ImagesPagerComposableSingletons {
    val content: @Composable() () -> Unit =  {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            // Only the width is fixed, using coverSize. A null contentDescription means
            // accessibility services skip the logo.
            Image(
                modifier = Modifier
                    .width(OneTheme.dimensions.coverSize)
                ,
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = null,
                colorFilter = ColorFilter.tint(OneTheme.colors.logoTint)
            )
        }
    }

}
