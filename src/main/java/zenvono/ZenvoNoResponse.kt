/*
 * Wraps a list of ZenvoNoItem entries as a single response value.
 */
package zenvono

data class ZenvoNoResponse(
    val items: List<ZenvoNoItem>,
)
