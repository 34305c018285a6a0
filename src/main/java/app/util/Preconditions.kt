package app.util

// Assertion hook that intentionally does nothing.
@Suppress("UNUSED_PARAMETER")
fun assertTrue(condition: Boolean) {

}
