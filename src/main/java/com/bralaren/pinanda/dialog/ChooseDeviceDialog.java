/*
 * Shows the printer-type radio list from dialog_choose_device. The dialog handles no selection
 * itself; the caller reads or listens to the public radioChooseDevice field.
 */
package com.bralaren.pinanda.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioGroup;

import com.bralaren.pinanda.R;

/**
 * 选择打印机类型（思普、汉印、智科）的对话框
 */
public class ChooseDeviceDialog extends Dialog {

    public RadioGroup radioChooseDevice;

    public ChooseDeviceDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_choose_device);
        radioChooseDevice = (RadioGroup) findViewById(R.id.radioChooseDevice);
    }
}
