// Stand-in for the Beeprt CPCL print port (a device SDK); the callers only create it.
package com.beeprtcpcl.print;

public class PrintPort {
}
