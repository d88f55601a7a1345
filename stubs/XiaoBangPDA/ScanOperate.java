// Stand-in for the XiaoBang PDA scanner SDK (a device): opens no scanner and posts no scans to
// mHandler.
package XiaoBangPDA;

import android.app.Activity;
import android.os.Handler;

public class ScanOperate {

    public Handler mHandler;

    public void onCreate(Activity activity, int soundResId) {
    }

    public void onDestroy(Activity activity) {
    }
}
