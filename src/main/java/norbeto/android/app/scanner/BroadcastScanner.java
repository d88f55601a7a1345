/*
 * A Scanner with onCreate and onDestroy hooks for registering and releasing a broadcast receiver.
 */
package norbeto.android.app.scanner;

public interface BroadcastScanner extends Scanner
{

    void onCreate();

    void onDestroy();
}
