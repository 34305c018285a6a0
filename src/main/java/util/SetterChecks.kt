package util

object SetterChecks {
    /** A fixed setup property accepts only its own value; anything else is refused. */
    fun checkAssignment(value: Any?, current: Any?) {
        require(value == current) { "This value is fixed to $current and cannot be set to $value." }
    }
}
