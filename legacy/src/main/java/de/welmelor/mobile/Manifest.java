package de.welmelor.mobile;

/**
 * Holds the nested class for the application's permissions.
 */
public final class Manifest {

    /**
     * The permission used to receive GCM messages.
     */
    public static final class permission {

        /**
         * GCM requires this exact form: the application package followed by
         * .permission.C2D_MESSAGE.
         */
        public static final String C2D_MESSAGE = "de.welmelor.mobile.permission.C2D_MESSAGE";
    }
}
