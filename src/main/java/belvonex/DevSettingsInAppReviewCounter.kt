/*
 * Renders one developer-settings row with a title and caption on the left and a delete icon on the
 * right. Clicking the icon calls resetInAppReview, and the row keeps no state of its own, so the
 * caller's callback has to carry out the reset.
 */
package belvonex

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.OneTheme
import app.ui.compose.oneText
import app.ui.compose.OneActionIcon as oneActionVectorIconComposable

@Composable
internal fun DevSettingsInAppReviewCounter(
    modifier: Modifier = Modifier,
    resetInAppReview: () -> Unit
) = Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically
) {
    // The weights 0.8 and 0.2 split the row width four to one between the text column and the
    // icon, so a 400 dp row gives 320 dp and 80 dp.
    Column(
        modifier = Modifier.weight(0.8f)
    ) {
        oneText(
            text = stringResource(R.string.dev_settings_in_app_review_title),
            color = OneTheme.colors.text,
            style = OneTheme.typography.body
        )
        Spacer(modifier = Modifier.height(OneTheme.dimensions.spacerHeight))
        // The fixed values 20 and 10 are filled into the description's format arguments in that
        // order.
        oneText(
            text = stringResource(R.string.dev_settings_in_app_review_description, 20, 10),
            color = OneTheme.colors.text,
            style = OneTheme.typography.caption
        )
    }
    oneActionVectorIconComposable(
        imageVector = Icons.Default.Delete,
        contentDescription = "",
        modifier = Modifier.weight(0.2f),
        onClick = resetInAppReview
    )
}
