/*
 * Declares an empty marker type with no members.
 */
package norbeto.android.app;

public interface RFIDScanner {}
