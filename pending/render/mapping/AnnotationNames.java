/*
 * Exposes one shared set built by X_2.h from two Kn.c_2 name values.
 */
package render.mapping;

import Im.X_2;

import java.util.Set;

public abstract class AnnotationNames {
    public static final Set annotationNames = X_2.h(new Kn.c_2[]{new Kn.c_2("kotlin.internal.NoInfer"),
                                                        new Kn.c_2("kotlin.internal.Exact")});
}
