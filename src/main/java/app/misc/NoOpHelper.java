package app.misc;

/**
 * Helper whose only method does nothing.
 */
public final class NoOpHelper {

    /**
     * Has no body, so calling it changes no state and cannot fail.
     */
    public static void noOp() {
    }
}
