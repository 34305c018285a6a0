/*
 * Pairs a suspend migration action with its weight toward overall progress.
 */
package app.migration.core

class MigrationStep(
    val weight: Int,
    val execute: suspend () -> Unit,
)
