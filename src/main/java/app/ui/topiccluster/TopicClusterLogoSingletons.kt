/*
 * Gathers the logo lambdas as fixed instances in one object. logoLambda1 to logoLambda4 are read
 * by topicClusterLogo for BrandPlus, Magazine, OnlineBlog and Recipes, in that order.
 */
package app.ui.topiccluster

import androidx.compose.runtime.Composable

internal object TopicClusterLogoSingletons {
    val logoLambda1: @Composable () -> Unit = TopicClusterLogoLambda1.instance

    val logoLambda2: @Composable () -> Unit = TopicClusterLogoLambda2.instance

    val logoLambda3: @Composable () -> Unit = TopicClusterLogoLambda3.instance

    val logoLambda4: @Composable () -> Unit = TopicClusterLogoLambda4.instance

    val logoLambda5: @Composable () -> Unit = TopicClusterLogoLambda5.instance
}
