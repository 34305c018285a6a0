/*
 * Wraps a callback in a function object that forwards each invocation unchanged.
 */
package contentmenu.compose

class EntryClickAction(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
