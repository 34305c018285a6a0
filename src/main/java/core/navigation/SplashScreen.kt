/*
 * Draws a full-screen splash on the theme background, with the logo centred horizontally and
 * tinted with the theme's logo colour.
 */
package core.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.compose.renderIcon
import app.theme.OneTheme

@Composable
internal fun SplashScreen() {
    Column(
        modifier = Modifier
            .background(OneTheme.colors.background)
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 0.4 and 0.6 weights share out the height the icon leaves free, which puts the logo
        // above centre. For example, in a 1000 px column with a 200 px icon, the top spacer gets
        // 320 px and the bottom spacer gets 480 px.
        Spacer(modifier = Modifier.weight(0.4f))

        renderIcon(
            painterResource(app.compose.R.drawable.ic_logo),
            stringResource(app.compose.R.string.logo_image),
            tint = OneTheme.colors.logoTint
        )

        Spacer(modifier = Modifier.weight(0.6f))
    }
}
