/*
 * Prints the shipping labels for one bill. It loads the bill records from either a server lookup
 * or a local database query and keeps them in a shared list. It then prints one label per sub
 * code, with a two-second pause between labels. doPrint splits the bill's semicolon-separated sub
 * codes into billCodeList and starts doPrintSub at the highest requested index. doPrintSub prints
 * one label and reposts itself through a Handler, counting down until it reaches startIndex.
 * setPrinter has to be called before printing, because mPritner is handed to every label. Server
 * lookup results reach the screen through OnPrintManagerControlerListener.
 */
package obmeTor;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import obmeTor.ui.PrintLabel100HanBangSubCode;
import obmeTor.ui.PrintManagerActivity;
import obmeTor.ui.getBillMSGAsyncTask;

import com.printer.sdk.PrinterInstance;
import com.bralaren.pinanda.activity.BaseActivity;
import com.bralaren.pinanda.async.AbsHttpAsyncTask;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.BillNumbel;
import com.bralaren.pinanda.entity.JGFilter;
import com.bralaren.pinanda.http.AbsHttpCallback;
import com.bralaren.pinanda.http.RouteInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrintManagerControler extends BaseControler {
    BillNumbel newBillRecordEntity;
    /**
     * Records passed to every label; each label reads only element 0. The setter, both lookups and
     * the async callback replace or refill this list.
     */
    List<BillNumbel> list = new ArrayList<>();
    /**
     * Lowest 1-based label number of the current run. doPrintSub stops rescheduling once it has
     * printed index startIndex - 1.
     */
    private int startIndex;
    /**
     * Sub codes of the bill being printed, indexed from 0. A label for index i uses entry i.
     */
    List<String> billCodeList = new ArrayList<>();
    Context context;
    Activity activity;
    PrinterInstance mPritner;
    public DBExecutor mDbExecutor;
    private RouteInterface router;
    // prints the next sub label when a delayed "print" message arrives
    private Handler mPrintHandlerSub = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A Handler built without a Looper argument is bound to the Looper of the thread that
            // constructs the controller, so delayed reprints run on that thread. arg1 already
            // holds the decremented index, and doPrintSub decrements it once more.
            if (msg.obj.equals("print")) {
                doPrintSub(msg.arg1);
            }
        }
    };
    OnPrintManagerControlerListener onPrintManagerControlerListener;

    /**
     * The context must be a PrintManagerActivity that is also a BaseActivity, or the casts throw
     * ClassCastException. The activity's router supplies the server URLs.
     */
    public PrintManagerControler(Context context, OnPrintManagerControlerListener onPrintManagerControlerListener) {
        this.onPrintManagerControlerListener = onPrintManagerControlerListener;
        this.context = context;
        activity = (PrintManagerActivity) context;
        mDbExecutor = DBExecutor.getInstance(context);
        router = ((BaseActivity) activity).router;
    }

    /**
     * Makes list hold exactly this record, so labels printed afterwards use it unless a later
     * lookup replaces the list.
     */
    public void setNewBillRecordEntity(BillNumbel newBillRecordEntity) {
        this.newBillRecordEntity = newBillRecordEntity;
        list.clear();
        list.add(newBillRecordEntity);
    }

    public BillNumbel getNewBillRecordEntity() {
        return newBillRecordEntity;
    }


    /**
     * Asynchronous: returns at once. list and the listener are updated later in onSuccess, and
     * only for a non-empty result. A null-data response leaves everything unchanged.
     */
    public void getUrlBillMSG(String billCode) {
        AbsHttpAsyncTask<List<BillNumbel>> task = new getBillMSGAsyncTask<List<BillNumbel>>(new AbsHttpCallback<List<BillNumbel>>(context) {
            @Override
            public void onSuccess(JGFilter<List<BillNumbel>> entry) {
                if (entry.getData() != null && !entry.getData().isEmpty()) {
                    // Replaces the list that doPrintSub passes to each label. An empty result is
                    // skipped.
                    list = entry.getData();
                    Log.i("123", list.get(0).getBillCodeSub());
                    Log.i("123", "寄件网点 编号=" + list.get(0).getStartStationCode());
                    onPrintManagerControlerListener.onGetBillMsgSuccess(list.get(0));
                }
            }

            @Override
            public void onSuccessDataNull(String message) {
            }
        });

        // Posts the bill code as form field "billCode" to the search URL supplied by the router.
        task.setURL(router.searchBillByCode());
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.put("billCode", billCode);
        task.execute(postMap);
    }

    /**
     * Synchronous lookup that replaces list with the query rows even when none match. It returns
     * the first row, or null.
     */
    public BillNumbel getBillMSG(String billCode) {
        Sql sql = SqlFactory.makeSql(BillNumbel.class, "select * from billnumber where billCode = ?", new Object[]{billCode});
        list = mDbExecutor.executeQuery(sql);
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * number is the lowest 1-based label to print and pieceNumber the highest. For example, with
     * number = 1 and pieceNumber = 3, indexes 2, 1 and 0 print in that order, two seconds apart.
     * The entity only supplies the sub codes; the label contents come from list. A null entity
     * shows a toast and prints nothing.
     */
    public void doPrint(BillNumbel newBillRecordEntity, int number, int pieceNumber) {
        if (newBillRecordEntity == null) {
            Toast.makeText(context, "打印实体类不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        startIndex = number;
        String billCodeSub = newBillRecordEntity.getBillCodeSub();
        int pieceNumbers = 1;
        try {
            pieceNumbers = Integer.valueOf(Integer.parseInt(newBillRecordEntity.getPieceNumber()));
        } catch (Exception e) {
            e.printStackTrace();
            pieceNumbers = 1;
        }
        // For example, "A;B;C" gives three codes, and index 0 ("A") goes on label 1.
        String[] billCodeSubs = billCodeSub.split(";");
        // Clears billCodeList first, so only the sub codes of this bill remain.
        billCodeList.clear();
        for (int i = 0; i < billCodeSubs.length; i++) {
            billCodeList.add(billCodeSubs[i]);
        }
        // Starts the countdown from the highest label; later labels follow through
        // mPrintHandlerSub.
        doPrintSub(pieceNumber);
    }

    /**
     * number is 1-based and is decremented before use, so the label receives a 0-based index into
     * billCodeList. Each label prints synchronously before the next one is scheduled.
     */
    private void doPrintSub(int number) {
        Message msg = Message.obtain();
        msg.arg1 = --number;
        msg.obj = "print";
        new PrintLabel100HanBangSubCode(context, mPritner, list, number, billCodeList).doPrint(mPritner);
        Log.i("cly", "number=" + number + "   startIndex=" + (startIndex - 1));
        // Reschedules only while the index just printed is above startIndex - 1. For example, with
        // startIndex = 1, index 0 fails 0 > 0 and the run ends.
        if (number > startIndex - 1) {
            Log.i("cly", "doPrintSub");
            mPrintHandlerSub.sendMessageDelayed(msg, 2000);
        }
    }

    /**
     * Receives the first record of a non-empty server lookup.
     */
    public interface OnPrintManagerControlerListener {
        void onGetBillMsgSuccess(BillNumbel billNumbel);
    }

    public void setPrinter(PrinterInstance printer) {
        this.mPritner = printer;
    }
}
