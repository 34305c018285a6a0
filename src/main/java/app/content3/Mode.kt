/*
 * Three-way mode choice: CIRCULAR, STATIC or NONE.
 */
package app.content3

enum class Mode {
    CIRCULAR,
    STATIC,
    NONE;
}
