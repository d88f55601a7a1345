/*
 * Printer abstraction that callers use without knowing the device. It offers a connection
 * lifecycle of connect, open, status check and close, plus one method per label type that takes
 * the bill to print. The connection methods return nothing, so any outcome must be reported by the
 * implementation.
 */
package com.bralaren.pinanda.printfactory;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.bralaren.pinanda.entity.BillBean;
import com.bralaren.pinanda.entity.SubReprintBean;

import java.util.List;

public interface HandlePrinter {
    void initPrinter();

    /**
     * Expected to run before openConnection and any print call.
     */
    void connect(BluetoothDevice mDevice, Context context, String print_address);

    void getPrinterStatus();

    void closeConnection(int selectID);

    void openConnection(String strBtAddress);

    Object getPrinter();

    void printJiJianDian(BillBean billBean);

    void printShouJianKeHu(BillBean billBean);

    void printPaijianDan(BillBean billBean);

    void printJiaodan(BillBean billBean);

    void printSubBillcode(BillBean billBean);

    void printSubReprint(BillBean billBean,List<SubReprintBean> listSubReprint);

    /**
     * Prints only those sub-codes of the bill that match entries in the list.
     */
    void printSubReprint2(BillBean billBean,List<SubReprintBean> listSubReprint);

    void printReturnBillcode(BillBean billBean);

    void printFankuanBillcode(BillBean billBean);

    void printTuoPan(BillBean billBean);

    void printYunDaQianShou(BillBean billBean);

    void printYunDaZhuDan(BillBean billBean);

    void printYdkdMain(BillBean billBean);

    void printYunDaHuiDan(BillBean billBean);

    void printYunDaSub(BillBean billBean);

    void printYunDaHuiDanBack(BillBean billBean);

    void printYunDaSub2(BillBean billBean, List<SubReprintBean> listSubReprint);
}
