/*
 * Cluster kinds that decide which logo and footer style is shown.
 */
package app.ui.topiccluster

enum class ClusterType {
    None,
    Default,
    BrandPlus,
    Magazine,
    OnlineBlog,
    Recipes
}
