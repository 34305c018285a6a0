/*
 * Stores the online-news logo that topicClusterLogo shows for ClusterType.OnlineBlog. It is one
 * composable lambda that draws the image full width, fitted without cropping and centred, with a
 * localized description.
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

internal object TopicClusterLogoLambda3 {
    val instance: @Composable () -> Unit = { Image(
            painter = painterResource(R.drawable.logo_ohnews),
            contentDescription = stringResource(R.string.logo_oh_news_cluster),
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        ) }
}
