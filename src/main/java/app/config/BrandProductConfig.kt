package app.config

/**
 * Holds the brand product identifier.
 */
data class BrandProductConfig(val brandProduct: String) {
    /**
     * toString prints the name "Config", not the class name.
     */
    override fun toString() = "Config(brandProduct=$brandProduct)"
}
