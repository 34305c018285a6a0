package app.visitor

/**
 * How a visitor id's lifetime is counted (written from app/adid/UuidAdIdentifier.kt, which names
 * only RELATIVE: the lifetime restarts on every read).
 */
enum class VisitorIdMode {
    RELATIVE,
}
