/*
 * Contract for creating a LoadResult for a named module with a DynamiteLoader.
 */
package loader;

import android.content.Context;

import loading.LoadResult;

public interface LoaderFactory {
    public abstract LoadResult createLoader(Context context, String name, DynamiteLoader dynamite_loader);
}
