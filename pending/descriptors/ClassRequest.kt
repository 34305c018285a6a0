/*
 * Bundles a class id with its type parameter counts, innermost class first.
 */
package descriptors

import names.ClassId

data class ClassRequest(
        val classId: ClassId,
        val typeParametersCount: List<Int>,
)
