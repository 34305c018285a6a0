/*
 * Stores a lambda that draws the Recipes cluster logo through topicClusterLogo.
 */
package app.ui.topiccluster

import androidx.compose.runtime.Composable

internal object TopicClusterLogoLambda5 {
    val instance: @Composable () -> Unit = { topicClusterLogo(
            clusterType = ClusterType.Recipes
        ) }
}
