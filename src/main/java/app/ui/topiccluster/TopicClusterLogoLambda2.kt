/*
 * Stores the magazine logo that topicClusterLogo shows for ClusterType.Magazine. It is one
 * composable lambda that draws the image full width, fitted and centred, with a localized
 * description.
 */
package app.ui.topiccluster

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object TopicClusterLogoLambda2 {
    val instance: @Composable () -> Unit = { Image(
            painter = painterResource(R.drawable.logo_magazines),
            contentDescription = stringResource(R.string.logo_magazine_cluster),
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        ) }
}
