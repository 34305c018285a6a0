/*
 * Holds the full-width foodist logo image, with its localized content description, as one
 * composable lambda that is created once with the object.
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

/** Logo content of [topicClusterLogo] for [ClusterType.BrandPlus]. */
internal object TopicClusterLogoLambda1 {
    /**
     * ContentScale.Fit scales the image to fit the available width without cropping and keeps its
     * aspect ratio. Alignment.Center places it in the middle of that space.
     */
    val instance: @Composable () -> Unit = { Image(
            painter = painterResource(R.drawable.logo_foodist),
            contentDescription = stringResource(R.string.logo_foodist_cluster),
            modifier = Modifier.fillMaxWidth(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        ) }
}
