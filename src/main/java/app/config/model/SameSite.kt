package app.config.model

/**
 * Each constant carries its lower-case name in an Ea.o annotation.
 */
enum class SameSite {
    @Ea.o(name = "none")
    NONE,

    @Ea.o(name = "strict")
    STRICT,

    @Ea.o(name = "lax")
    LAX,
}
