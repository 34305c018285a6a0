package analytics2;

import android.app.Application;

import java.util.HashMap;

/**
 * Base class for all event types.
 */
public abstract class Event2 {

    public String name;

    public HashMap parameters;

    public String url;

    public String title;

    public String contentId;

    public Application application;

    /**
     * Subclasses return a fixed type name, such as "view".
     */
    public abstract String getType();
}
