/*
 * Pairs a PrintActivityListener with the BaseControlNew base. Every DBOperateListener method
 * returns null or false or does nothing, so the class contributes only the inherited progress
 * dialogs, toasts and busy flag.
 */
package com.bralaren.pinanda.control;

import android.content.Context;

import com.bralaren.pinanda.entity.PrintEntity2;

import java.util.List;

public class PrintActivityControl extends BaseControlNew<PrintEntity2, PrintEntity2> {
    PrintActivityListener printActivityListener;

    public PrintActivityControl(Context context, PrintActivityListener printActivityListener) {
        super(context);
        this.printActivityListener = printActivityListener;
    }

    /**
     * Returns null rather than an empty list, so callers must check before iterating.
     */
    @Override
    public List<PrintEntity2> qry() {
        return null;
    }

    /**
     * This and the other write methods return false whatever the input.
     */
    @Override
    public boolean delete(PrintEntity2 data) {
        return false;
    }

    @Override
    public boolean updateAll(List<PrintEntity2> data) {
        return false;
    }

    @Override
    public boolean update(PrintEntity2 data) {
        return false;
    }

    @Override
    public boolean insertOne(PrintEntity2 data) {
        return false;
    }

    @Override
    public boolean insertAll(List<PrintEntity2> data) {
        return false;
    }

    /**
     * Always returns null, whatever the list or data.
     */
    @Override
    public PrintEntity2 isCodeRepeat(List<PrintEntity2> list, PrintEntity2 data) {
        return null;
    }

    @Override
    public void showDeledialog(PrintEntity2 data) {

    }

    @Override
    public void showOverwritedialog(PrintEntity2 data) {

    }

    @Override
    public void upLoad() {

    }

    /**
     * Declares no methods, so the listener stored above receives no callbacks.
     */
    public interface PrintActivityListener {
    }
}
