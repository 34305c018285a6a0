/*
 * Groups UI actions into sealed families, and each data object carries a fixed string value.
 */
package analytics.event

/**
 * Sealed, so a when over UiEventAction or over any family is exhaustive. The value property is
 * declared on each family, not on this root, so code that holds only a UiEventAction must first
 * match a family before it can read the value.
 */
sealed class UiEventAction {

    sealed class ArticleAction(val value: String) : UiEventAction() {
        data object DeleteArticleCanceled : ArticleAction("delete_article_canceled")
    }

    sealed class FoldAction(val value: String) : UiEventAction() {
        data object FoldOut : FoldAction("fold_out")
    }

    sealed class FollowAction(val value: String) : UiEventAction() {
        data object Followed : FollowAction("followed")
        data object Unfollowed : FollowAction("unfollowed")
    }

    sealed class PageAction(val value: String) : UiEventAction() {
        data object PageDisplay : PageAction("page_display")
        data object TeaserClicked : PageAction("teaser_clicked")
    }

    sealed class DialogAction(val value: String) : UiEventAction() {
        data object Positive : DialogAction("positive")
        data object Negative : DialogAction("negative")
    }

    /**
     * HorizontalNavigationClickedEvent takes this family as its navigationType, so only Click or
     * Swipe can be passed there.
     */
    sealed class InputAction(val value: String) : UiEventAction() {
        data object Click : InputAction("click")
        data object Swipe : InputAction("swipe")
    }

    sealed class NavigationAction(val value: String) : UiEventAction() {
        data object Navigation : NavigationAction("navigation")
        data object Root : NavigationAction("root")
        data object ScrollToTop : NavigationAction("scroll_to_top")
    }

    /**
     * Install and Refresh carry a widget_ prefix, while ArticleClicked maps to article_click
     * rather than article_clicked.
     */
    sealed class WidgetAction(val value: String): UiEventAction() {
        data object Install : WidgetAction("widget_install")
        data object Refresh: WidgetAction("widget_refresh")
        data object ArticleClicked: WidgetAction("article_click")
        data object ArticleSaved: WidgetAction("article_saved")

    }
}
