/*
 * Shows the migration screen. MigrationScreen collects the view model's migration state while the
 * lifecycle allows and hands it to MigrationContent. MigrationContent draws a centred logo and the
 * app name, and adds a progress bar and a percentage line only while the state is Ongoing. Initial
 * and Finished therefore look the same.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.migration.core

import androidx.compose.foundation.Image
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.migration.core.MigrationHandle.MigrationState
import app.migration.core.MigrationHandle.MigrationState.Ongoing
import app.theme.OneTheme
import app.theme.screenPadding
import app.ui.compose.OneText as Text
import kotlin.math.roundToInt
import org.koin.androidx.compose.koinViewModel

@Composable
fun MigrationScreen(viewModel: MigrationViewModel = koinViewModel()) {
    OneTheme {
        // For a StateFlow this reads the current value first, so no initial value is passed; the
        // delegate recomposes the content on each new state.
        val migrationState by viewModel.migrationState.collectAsStateWithLifecycle()

        MigrationContent(migrationState)
    }
}

@Composable
private fun MigrationContent(state: MigrationState) {
    // Insets padding keeps the content clear of the status and navigation bars, and every child is
    // centred horizontally.
    Column(
        Modifier.windowInsetsPadding(WindowInsets.systemBars).fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The logo spans 70% of the width, scales to fit and is tinted with the theme logo colour;
        // the null description marks it as decorative for accessibility services.
        Image(
            painterResource(id = R.drawable.il_logo),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(0.7f),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(OneTheme.colors.logo),
        )

        Spacer(Modifier.height(OneTheme.dimensions.medium))

        Text(
            text = stringResource(id = R.string.app_name),
            color = OneTheme.colors.textPrimary,
            style = OneTheme.typography.title,
            modifier = Modifier.screenPadding(),
            textAlign = TextAlign.Center,
        )

        // The smart cast to Ongoing gives access to progress. For example, a progress of 0.456
        // shows a bar about half full and the text 46.
        if (state is Ongoing) {
            Spacer(Modifier.height(OneTheme.dimensions.small))

            // The positional arguments are progress, modifier, indicator colour and track colour,
            // so reordering them would swap their meanings.
            LinearProgressIndicator(
                state.progress,
                Modifier.screenPadding(),
                OneTheme.colors.progressIndicator,
                OneTheme.colors.progressTrack,
            )

            Spacer(Modifier.height(OneTheme.dimensions.small))

            // Progress is shown as a whole percentage
            Text(
                text = stringResource(id = R.string.migration_progress, (state.progress * 100).roundToInt()),
                color = OneTheme.colors.textSecondary,
                style = OneTheme.typography.body,
                modifier = Modifier.screenPadding(),
                textAlign = TextAlign.Center,
            )
        }
    }
}
