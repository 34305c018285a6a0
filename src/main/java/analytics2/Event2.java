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
    /** The state, category and comment a view or context event carries. */
    public String state;

    public String category;

    public String comment;

    public abstract String getType();
}
