/*
 * Article refresher contract, adding nothing beyond the inherited refreshContent method.
 */
package content

interface ArticleRefresher : ContentRefresher
