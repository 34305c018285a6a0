/*
 * Contract with seven no-argument methods, setters for mode, name renderer, keyword set, excluded
 * set and format, and one keyword getter.
 */
package render.mapping;

import java.util.Set;

public interface SettingsSink {
    void prepare();

    void commit();

    void flush();

    void reset();

    void apply();

    void dispose();

    void clear();

    void setMode(u_2 mode);

    void setRenderer(NameRenderer nameRenderer);

    void setKeywords(Set keywords);

    void setExcluded(Set excluded);

    void setFormat(y_2 format);

    Set getKeywords();
}
