/*
 * Holds one eagerly created shared instance, made at class initialisation.
 */
package render.mapping;

public final class Singleton {
    public static final Singleton instance = new Singleton();
}
