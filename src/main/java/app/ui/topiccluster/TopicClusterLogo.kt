/*
 * Shows the branded logo image that heads a topic cluster, centred in a Box. BrandPlus, Magazine,
 * OnlineBlog and Recipes each take their image content from TopicClusterLogoSingletons, while None
 * and Default emit nothing. The padding is chosen by type before the content is picked.
 */
package app.ui.topiccluster

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.OneTheme

@Composable
fun topicClusterLogo(
    clusterType: ClusterType,
    modifier: Modifier = Modifier,
) {
    // BrandPlus: spaceL top, spaceS bottom. All other types: spaceM top, spaceS bottom. The
    // padding is computed for None and Default too, but it is used only by the branches that draw
    // a logo.
    val logoModifier = when (clusterType) {
        ClusterType.BrandPlus -> modifier.padding(
            top = OneTheme.dimensions.spaceL,
            bottom = OneTheme.dimensions.spaceS
        )
        else -> modifier.padding(
            top = OneTheme.dimensions.spaceM,
            bottom = OneTheme.dimensions.spaceS
        )
    }
    // Each branch passes a stored lambda rather than an inline one, so every recomposition hands
    // clusterLogo the same content instance.
    when (clusterType) {
        ClusterType.BrandPlus -> {
            clusterLogo(
                modifier = logoModifier,
                content = TopicClusterLogoSingletons.logoLambda1
            )
        }
        ClusterType.Magazine -> {
            clusterLogo(
                modifier = logoModifier,
                content = TopicClusterLogoSingletons.logoLambda2
            )
        }
        ClusterType.OnlineBlog -> {
            clusterLogo(
                modifier = logoModifier,
                content = TopicClusterLogoSingletons.logoLambda3
            )
        }
        ClusterType.Recipes -> {
            clusterLogo(
                modifier = logoModifier,
                content = TopicClusterLogoSingletons.logoLambda4
            )
        }
        else -> {
            // Do nothing...
        }
    }
}

@Composable
private fun clusterLogo(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Alignment.Center centres the logo inside whatever size the padded modifier gives the Box.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
        content = {
            content()
        }
    )
}
