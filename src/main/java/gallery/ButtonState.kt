/*
 * Four display states for the gallery toggle button; HIDE draws no button.
 */
package gallery

enum class ButtonState {
    HIDE, SHOW, SHOW_MORE, COLLAPSE
}
