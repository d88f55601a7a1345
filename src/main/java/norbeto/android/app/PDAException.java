package norbeto.android.app;

/**
 * Unchecked error of the PDA layer, e.g. when a device service it needs is missing.
 */
public class PDAException extends RuntimeException {

    public PDAException(String message) {
        super(message);
    }
}
