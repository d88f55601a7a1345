/*
 * Supports a record-capture screen: caches destinations from the local database, shows a
 * zone-picking dialog and builds file URIs for photos. A zone pick flows from showZoneDialog
 * through the dialog's click handler into refreshDestination. That method refills the shared
 * listDestination and calls onRefreshZone, after onChoseZone has already received the zone name.
 * getUri and getMediaFileUri share one cached uri field, so whichever runs first fixes the file
 * name until setUri changes it.
 */
package Control;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dialog.ListViewDialog;
import com.bralaren.pinanda.entity.Destination;
import com.bralaren.pinanda.entity.initZoneEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordControl<T> extends BaseControl {
    public Uri uri;
    Context context;
    List<Destination> listDestination;
    RecordControlListener recordControlListener;
    String zoneName;
    ListViewDialog<T> listViewDialog;
    DBExecutor mDbExecutor;

    public RecordControl(Context context, RecordControlListener recordControlListener) {
        super(context);
        this.context = context;
        this.recordControlListener = recordControlListener;
        mDbExecutor = DBExecutor.getInstance(context);
    }

    public boolean isCanTakePic() {
        return isCanTakePic;
    }

    public void setCanTakePic(boolean canTakePic) {
        isCanTakePic = canTakePic;
    }

    /**
     * Defaults to true and is only read or written through the two accessors above.
     */
    public boolean isCanTakePic = true;

    public List<Destination> initDataDestinatin() {
        // Filled from the table once; later calls return the same list, whose contents
        // refreshDestination may since have replaced with one zone's rows.
        if (listDestination == null) {
            listDestination = new ArrayList<>();
            List<Destination> destinations = mDbExecutor.findAll(Destination.class);
            for (Destination destination : destinations) {
                listDestination.add(destination);
            }

        }
        return listDestination;
    }


    public List<initZoneEntity> loadZone() {
        List<initZoneEntity> stationInfos = mDbExecutor.findAll(initZoneEntity.class);
        // Returns null rather than an empty list when no zones exist, after showing a toast; the
        // dialog is then built with that null.
        if (stationInfos != null && stationInfos.size() > 0) {

            Log.i("ZS", stationInfos.toString());
            return stationInfos;
        } else {
            Toast.makeText(context, "未查询到相关目的地信息，请检查更新数据库。", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    public String showZoneDialog() {
        // The dialog and its zone list are built on the first call only, so later changes to the
        // zone table are not shown.
        if (listViewDialog == null) {
            listViewDialog = new ListViewDialog(context, loadZone(), new ListViewDialog.OnDialogListener() {
                @Override
                public void onItemClick(Object obj) {
                    initZoneEntity initZoneEntity1 = (initZoneEntity) obj;
                    zoneName = initZoneEntity1.getZoneName();
                    recordControlListener.onChoseZone(zoneName);
                    refreshDestination(zoneName);
                    listViewDialog.dismiss();
                }
            });
        }
        listViewDialog.show();
        // zoneName is set only inside the click handler, so this returns whatever the field held
        // when show returned, which is null before any pick.
        return zoneName;
    }

    private void refreshDestination(String district) {
        Sql sql = SqlFactory.makeSql(Destination.class, "select * from destination where zone = ?", new Object[]{district});
        List<Destination> destinations = mDbExecutor.executeQuery(sql);
        // Null and empty query results both send a fresh empty list and leave listDestination
        // untouched; only a non-empty result replaces its contents.
        if (destinations == null) {
            recordControlListener.onRefreshZone(new ArrayList<Destination>());
        } else {
            if (destinations.size() > 0) {
                if (listDestination == null) {
                    listDestination = new ArrayList<>();
                }
                // Refilling in place keeps any list already handed out by initDataDestinatin in
                // step with the chosen zone.
                listDestination.clear();
                for (Destination destination : destinations) {
                    listDestination.add(destination);
                }
                recordControlListener.onRefreshZone(listDestination);
            } else {
                recordControlListener.onRefreshZone(new ArrayList<Destination>());
            }
        }
    }

    public Uri getUri() {
        if (uri == null) {
            // The name joins site code, employee code and current milliseconds, for example site
            // S01, employee E02 and time 123456 give S01_E02_123456.jpg.
            String name = baseActivity.getUser_2().getSiteCode() + "_" + baseActivity.getUser_2().getEmpCode() + "_" + System.currentTimeMillis() + ".jpg";
            // Unlike getMediaFileUri, this fixed directory is not created here.
            File path = new File("/sdcard/JGExpress/Shoujian/");
            uri = Uri.fromFile(new File(path.getAbsoluteFile() + "/" + name));
            return uri;
        } else {
            return uri;
        }

    }

    public Uri getMediaFileUri() {
        if (uri == null) {
            // The child path is resolved under the public Pictures directory, giving
            // Pictures/DCIM/Camera.
            File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/DCIM/Camera");

            if (!path.exists()) {
                if (!path.mkdirs()) {
                    // Returning null leaves uri unset, so the next call tries to create the
                    // directory again.
                    return null;
                }
            }
            String name = baseActivity.getUser_2().getSiteCode() + "_" + baseActivity.getUser_2().getEmpCode() + "_" + System.currentTimeMillis() + ".jpg";

            uri = Uri.fromFile(new File(path.getAbsoluteFile() + "/" + name));

            return uri;
        } else {
            return uri;
        }


    }

    /**
     * Passing null makes the next getter call generate a new timestamped name.
     */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public interface RecordControlListener {

        public void onChoseZone(String zoneName);

        public void onRefreshZone(List<Destination> mData);


    }
}
