/*
 * Lists configuration update triggers, each with a short code and a label; toString joins them, so
 * C1 gives "C1(TTL-Update)".
 */
package analytics2;

/**
 * Config update trigger codes.
 */
public enum ConfigUpdateTrigger {
    C1("C1", "TTL-Update"),
    C2("C2", "Default-Config-Fallback"),
    C3("C3", "Force-Config-Update");

    public final String code;
    public final String label;

    ConfigUpdateTrigger(String code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public String toString() {
        return code + "(" + label + ")";
    }
}
