/*
 * Shows yes/no confirmation dialogs for a print preview screen and passes each answer to the
 * PrintPreviewListener given at construction. The exit dialog and both coordinate-replacement
 * dialogs follow one pattern: build a SimpleDialog with a message, make it non-cancelable, show
 * it, and forward onCommit or onCancle to the matching listener method. The list and item
 * operations inherited from BaseControlNew are overridden with bodies that do nothing or return
 * false or null.
 */
package com.bralaren.pinanda.control;

import android.content.Context;
import android.widget.TextView;

import com.bralaren.pinanda.dialog.SimpleDialog;
import com.bralaren.pinanda.entity.PrintBlockEntity;
import com.bralaren.pinanda.entity.PrintBlockEntity2;
import com.bralaren.pinanda.listener.PrintPreviewListener;

import java.util.List;

public class PrintPreviewControl extends BaseControlNew<PrintBlockEntity,PrintBlockEntity> {

    /**
     * Receives every dialog answer from this class and is called without a null check, so the
     * constructor must be given a non-null listener.
     */
    PrintPreviewListener printPreviewListener;

    public PrintPreviewControl(Context context, PrintPreviewListener printPreviewListener) {
        super(context);
        this.printPreviewListener = printPreviewListener;
    }

    @Override
    public List<PrintBlockEntity> qry() {
        return null;
    }

    public  void   showExitdialog(String msg){

        SimpleDialog sd = new SimpleDialog(context, msg, new SimpleDialog.OnSimpleDialogClickedListener(){

            @Override
            public void onCommit() {
                printPreviewListener.exitDialogCommit();
            }

            @Override
            public void onCancle() {
                printPreviewListener.exitDialogCancle();
            }
        });
        // Made non-cancelable so the user has to choose commit or cancel, and each of those
        // reaches the listener.
        sd.setCancelable(false);
        sd.show();

    }

    @Override
    public boolean insertAll(List<PrintBlockEntity> list) {
        return false;
    }

    @Override
    public boolean insertOne(PrintBlockEntity printBlockEntity) {
        return false;
    }

    @Override
    public void showDeledialog(PrintBlockEntity entity) {

    }

    @Override
    public void showOverwritedialog(PrintBlockEntity entity) {

    }

    @Override
    public void upLoad() {

    }

    @Override
    public PrintBlockEntity isCodeRepeat(List<PrintBlockEntity> list, PrintBlockEntity printBlockEntity) {
        return null;
    }

    @Override
    public boolean delete(PrintBlockEntity item) {
        return false;
    }

    @Override
    public boolean update(PrintBlockEntity item) {
        return false;
    }

    @Override
    public boolean updateAll(List<PrintBlockEntity> list) {
        return false;
    }


    public  void   showEditAnotherViewdialog(final   PrintBlockEntity  data , final TextView newClickView, final TextView oldClickView){

        // The prompt asks whether to replace the coordinates shown on newClickView with those of
        // oldClickView. With old label A and new label B, it reads as using A's coordinates to
        // replace B's. Commit passes both the block and the newly clicked view to the listener,
        // while cancel passes only the block.
        SimpleDialog sd = new SimpleDialog(context, "用 "+oldClickView.getText().toString()+" 坐标替换 "+newClickView.getText()+" 的坐标吗?", new SimpleDialog.OnSimpleDialogClickedListener(){

            @Override
            public void onCommit() {
                printPreviewListener.editAnotherViewDialogCommit(data,newClickView);
            }

            @Override
            public void onCancle() {
                printPreviewListener.editAnotherViewCancle(data);
            }
        });
        sd.setCancelable(false);
        sd.show();

    }

    /**
     * Runs the same flow as showEditAnotherViewdialog for a PrintBlockEntity2, relying on listener
     * overloads that accept that type.
     */
    public  void   showEditAnotherViewdialog2(final   PrintBlockEntity2  data , final TextView newClickView, final TextView oldClickView){

        SimpleDialog sd = new SimpleDialog(context, "用 "+oldClickView.getText().toString()+" 坐标替换 "+newClickView.getText()+" 的坐标吗?", new SimpleDialog.OnSimpleDialogClickedListener(){

            @Override
            public void onCommit() {
                printPreviewListener.editAnotherViewDialogCommit(data,newClickView);
            }

            @Override
            public void onCancle() {
                printPreviewListener.editAnotherViewCancle(data);
            }
        });
        sd.setCancelable(false);
        sd.show();

    }
}
