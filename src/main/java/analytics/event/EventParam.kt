/*
 * Lists the event parameters as enum constants, each paired with a fixed lowercase key string held
 * in paramName.
 */
package analytics.event

/**
 * Callers should read paramName, not the constant's name, because several differ: PlayerMode maps
 * to player_modus and AutoConnected to is_android_auto.
 */
enum class EventParam(val paramName: String) {
    BrandProduct("brand_product"),
    ButtonName("button_name"),
    UserPosition("user_position"),
    TabbarAction("tabbar_action"),
    DocType("doctype"),
    ClickDocType("click_doctype"),
    Quantity("quantity"),
    Group("group"),
    GroupTitle("group_title"),
    Action("action"),
    FontSize("font_size"),
    DarkMode("darkmode"),
    PushChannel("push_channel"),
    Method("method"),
    Outcome("outcome"),
    DialogHeadline("dialog_headline"),
    Count("count"),
    SharingService("sharing_service"),
    ActionCanceled("action_canceled"),
    SubTab("sub_tab"),
    NavigationType("navigation_type"),
    Keyword("keyword"),
    Icon("icon"),
    PlayerTimestamp("player_timestamp"),
    PlayerRestart("player_restart"),
    /**
     * The key here is player_modus, not player_mode; renaming it changes the key for every use of
     * this constant.
     */
    PlayerMode("player_modus"),
    /**
     * PlayerControl, PlayerSkipDirection and PlayerSkipRange have bare keys with no player_
     * prefix, unlike the other player constants.
     */
    PlayerControl("control"),
    PlayerSkipDirection("direction"),
    PlayerSkipRange("range"),
    PlayerSpeed("speed"),
    AutoConnected("is_android_auto"),
    AutoInApp("is_auto_in_app"),
    Position("position"),
    MainTopic("main_topic"),
    PagePath("page_path"),
    Selection("selection"),
    SystemPushes("system_pushes"),
    EventUrl("event_url"),
    ItemCount("item_count"),
    ObjectId("object_id"),
    WidgetType("widget_type"),
    ProductId("product_id"),
    OfferId("offer_id"),
    Experiments("experiments"),
    ItemList("item_list"),
    PlayerStatus("player_status"),
    Module("module"),
    Name("name"),
    Title("title"),
    Content("content")
    ;
}
