/*
 * Adapts RongQiSupplier for one model. The native library is picked from the build display string
 * and the API level, and the scanner model may be refined from a system property.
 */
package norbeto.android.app.pda;

import android.os.Build;
import android.os.SystemProperties;

import norbeto.android.app.ScannerModel;
import norbeto.android.sdk.PDALog;

public class NorbetoK7 extends RongQiSupplier {

    public NorbetoK7(Factory factory) {
        super(factory);
    }

    /**
     * The checks run in order. Characters 2 and 3 of Build.DISPLAY equal to 73 win on any API
     * level. Otherwise API 23+ picks the u library, and only at API 22 or below does 72 select the
     * s library. A DISPLAY shorter than four characters makes substring throw.
     */
    @Override
    protected String getSoName() {
        if (Build.DISPLAY.substring(2, 4).equalsIgnoreCase("73")) {
            return "kaicomk7_73";
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return "kaicomk7u";
        } else if (Build.DISPLAY.substring(2, 4).equalsIgnoreCase("72")) {
            return "kaicomk7s";
        }
        return "kaicomk7";
    }

    /**
     * Only an SE955 result is refined: the boogoob.scan.type property is parsed as an int and
     * passed to ScannerModel.of. An unset or non-numeric property makes parseInt throw, which is
     * logged, and SE955 is kept.
     */
    @Override
    public ScannerModel getScannerModel() {
        ScannerModel model = super.getScannerModel();
        if (model == ScannerModel.SE955) {
            try {
                model = ScannerModel.of(Integer.parseInt(SystemProperties.get("boogoob.scan.type")));
            } catch (Exception e) {
                PDALog.e(e);
            }
        }
        PDALog.d("NorbetoK7#getScannerModel: " + model.description());
        return model;
    }
}
