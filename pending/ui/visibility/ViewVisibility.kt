package ui.visibility

import annotations.Label

/**
 * Labels are lowercase strings; Unknown is the only value without one.
 */
enum class ViewVisibility {
    @Label("initial")
    Initial,

    @Label("inview")
    InView,

    Unknown;
}
