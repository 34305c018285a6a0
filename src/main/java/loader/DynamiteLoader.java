/*
 * Contract for reading a module's local version and selecting which version to load.
 */
package loader;

import android.content.Context;

public interface DynamiteLoader {
    public int getLocalVersion(Context context, String name);
    public int selectModuleVersion(Context context, String name, boolean prefer_local);
}
