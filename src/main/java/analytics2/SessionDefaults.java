package analytics2;

/**
 * Default values for a new IOLSession.
 */
public abstract class SessionDefaults {

    /**
     * Holds the enum constant name "LIN", not the lowercase code "lin".
     */
    public static final String defaultPrivacyType = PrivacyType.LIN.name();

}
