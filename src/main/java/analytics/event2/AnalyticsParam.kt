/*
 * Enum of event parameter keys; each constant holds its wire name in paramName.
 */
package analytics.event2

/**
 * Analytics Event Parameters
 */
enum class AnalyticsParam(val paramName: String) {
    Click("click"),
    ModalType("modal_type"),
    PurchaseAction("purchase_action"),
    IseKeyword("ise_keyword"),
    RecommenderAction("recommender_action")
}
