// Stand-in for the Vungle SDK 6.2 (com.vungle.warren): its error with a code.
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int CONFIGURATION_ERROR = 3;
    public static final int VUNGLE_NOT_INTIALIZED = 9;
    public static final int NO_SERVE = 1;
    public static final int PLACEMENT_NOT_FOUND = 13;
    private final int code;

    public VungleException(int code) {
        super("Vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}
