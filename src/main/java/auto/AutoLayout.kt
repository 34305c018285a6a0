/*
 * Lists the ways content can be laid out: list, small grid, large grid or Unknown.
 */
package auto

enum class AutoLayout {
    Unknown,
    List,
    SmallGrid,
    LargeGrid,
}
