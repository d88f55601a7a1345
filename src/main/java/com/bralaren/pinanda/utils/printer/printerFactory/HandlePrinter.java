/*
 * Declares what a printer backend must offer: connection setup by Bluetooth device or address,
 * closing with a result code, initialisation and status, and one print method per slip type taking
 * a PrintEntity2. Some print methods also take phone-empty flags or a sub-bill index.
 */
package com.bralaren.pinanda.utils.printer.printerFactory;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.bralaren.pinanda.entity.PrintEntity2;

public interface HandlePrinter {
    void getPrinterStatus();
    public Object getPrinter();
    public void openConnection(String cardAddress) ;
    public void closeConnection(int result);
    public void connect(final BluetoothDevice device, final Context context,  String cardAddress);
    public void initPrinter();

    public void printHuoKuan(PrintEntity2 entity);
    public void printHuiDan(PrintEntity2 entity);
    public void printLiuCunAndCunGen(PrintEntity2 entity,boolean isAcceptPhoneNull,boolean isSendPhoneNull);
    public void printJiJianKeHu(PrintEntity2 entity);
    public void printShouPai(PrintEntity2 entity);
    public void printQianShou(PrintEntity2 entity,boolean isAcceptPhoneNull,boolean isSendPhoneNull);
    public void printJiJianWangDian(PrintEntity2 entity);
    public void printSubBill(PrintEntity2 entity,int index);
    public void printSubBill2(PrintEntity2 entity,int index);
}
