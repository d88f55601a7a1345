/*
 * Null-check helpers that return the checked reference unchanged so callers can assign it inline,
 * or throw NullPointerException otherwise.
 */
package luban;

final class Preconditions {

    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing here.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
