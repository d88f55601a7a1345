// Stand-in for the Agricultural Bank of China app caller (a payment host): the bank app is not
// installed here, so no payment can be started and nothing is paid; a started payment is only
// logged. Only a test's own call to setBankABCAvailable may make it report the bank app as
// installed.
package com.example.caller;

import android.app.Activity;
import android.util.Log;

public class BankABCCaller {

    private static boolean bankABCAvailable;

    /** For tests only. */
    public static void setBankABCAvailable(boolean available) {
        bankABCAvailable = available;
    }

    public static boolean isBankABCAvaiable(Activity activity) {
        return bankABCAvailable;
    }

    public static void startBankABC(Activity activity, String appPackage, String resultClass,
                                    String method, String tokenId) {
        Log.i("BankABCCaller", "payment not started (no bank app): " + method + " token " + tokenId);
    }
}
