// Stand-in for the audience-measurement library's event types (IOL, a vendor SDK not served anywhere).
package de.daltalix.lib;

public enum IOLEventType {
    ViewAppeared
}
