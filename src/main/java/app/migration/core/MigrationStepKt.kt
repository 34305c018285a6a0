/*
 * Runs the steps in list order, emitting 0 first and then the cumulative weight over the total
 * weight after each step finishes.
 */
package app.migration.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun List<MigrationStep>.executeAllWithProgress(): Flow<Float> = flow {
    emit(0f)

    this@executeAllWithProgress
        .fold(0) { acc, step -> acc + step.weight }
        .let { totalWeight ->
            this@executeAllWithProgress
                .fold(0) { acc, step ->
                    step.execute()
                    val newAcc = acc + step.weight
                    // Weights 1 and 3 give 0, 0.25 and 1; a zero total weight makes this NaN.
                    emit(newAcc / totalWeight.toFloat())
                    newAcc
                }
        }
}
