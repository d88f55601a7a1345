// Stand-in for the Agricultural Bank of China app caller (a payment host): the bank app is not
// installed here, so no payment can be started and nothing is paid; a started payment is only
// logged.
package com.example.caller;

import android.app.Activity;
import android.util.Log;

public class BankABCCaller {

    public static boolean isBankABCAvaiable(Activity activity) {
        return false;
    }

    public static void startBankABC(Activity activity, String appPackage, String resultClass,
                                    String method, String tokenId) {
        Log.i("BankABCCaller", "payment not started (no bank app): " + method + " token " + tokenId);
    }
}
