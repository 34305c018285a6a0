/*
 * Holds an id, a URL and a runnable together in public mutable fields, with no logic.
 */
package de.welmelor.mobile.adapters;

public class ContentViewDataContainer {

    public Runnable deleteRunnable;
    public String id;
    public String url;

    public ContentViewDataContainer(String id, Runnable run, String url) {
        this.id = id;
        this.deleteRunnable = run;
        this.url = url;
    }
}
