package analytics.event2

/**
 * Analytics event names.
 */
enum class AnalyticsEvent(val eventName: String) {
    // Click Events
    ClickAction("click.action"),

    // Recommender Events
    RecommenderEvent("recommender.event"),

    // Click Events
    ClickNavigation("click.navigation"),
    
    // Page Display Events
    PageDisplay("page.display"),
    /**
     * Shares the "page.display" prefix but is a separate name, so an exact match on "page.display"
     * does not include it.
     */
    PageDisplayTopicPage("page.display.topicpage"),
    
    // Modal Events
    ModalImpression("modal.impression"),
    
    // User Authentication Events
    LoginAction("login.action"),
    
    // E-Commerce Events
    Purchase("purchase"),
    
    // Push Notification Events
    PushOpened("push.opened"),
    /**
     * Receiving and opening a push have separate names, so they can be counted apart.
     */
    PushReceived("push.received"),
    
    // Search Events
    InternalSearchResultDisplay("internal_search_result.display"),
    
    // Widget Events
    WidgetEvent("widget.event"),
    
    // Android Auto Events
    AutoEvent("android_auto.event"),
    
    // Module Events
    ModuleDisplay("module.display"),
    
    // Tooltip Events
    TooltipDisplay("tooltip.display");
}
