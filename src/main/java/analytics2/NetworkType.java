package analytics2;

/** The kind of the active network; NONE without one, UNKNOWN before it is read. */
public enum NetworkType {
    UNKNOWN, NONE, MOBILE, WIFI, ETHERNET, OTHER
}
