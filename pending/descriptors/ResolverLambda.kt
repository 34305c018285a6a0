/*
 * Acts as a one-argument function that resolves through a TypeResolver. Kind 0 turns an FqName
 * into a lazy package view. Any other kind turns a ClassRequest into class descriptor info,
 * resolving its enclosing class through the same resolver.
 */
package descriptors

import core.ModuleDescriptor
import names.FqName
import packages.LazyPackageView

class ResolverLambda(val resolver: TypeResolver, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(parameter: Any?): Any {
        when (kind) {
            0 -> {
                // A kind of 0 with an argument that is not an FqName fails here with
                // ClassCastException.
                val fqName = parameter as FqName
                return LazyPackageView(
                    resolver.packageFragmentProvider as PackageFragmentProvider?,
                    fqName,
                    1
                )
            }

            else -> {
                val request = parameter as ClassRequest
                val classId = request.classId
                val typeParametersCount = request.typeParametersCount
                if (classId.isLocal) {
                    throw UnsupportedOperationException("Unresolved local class: $classId")
                }
                val outerClassId = classId.outerClassId

                // A nested class resolves its outer class with the counts minus the first: [1, 2]
                // passes [2] to the outer class. A top-level class, or an outer lookup that
                // returns null, falls back to notFoundClasses.
                val containerClassDescriptor = outerClassId?.let {
                    resolver.resolveClass(
                        it,
                        typeParametersCount.drop(1).toList()
                    )
                } ?: resolver.notFoundClasses.getClass(classId.relativeClassName)

                return ClassDescriptorInfo(
                    resolver.module as ModuleDescriptor?,
                    containerClassDescriptor,
                    classId.isNestedClass,
                    !classId.packageFqName.parent().isRoot,
                    typeParametersCount.firstOrNull() ?: 0
                )
            }
        }
    }
}
