/*
 * Edits and stores the child print settings of one print block for one printer type: printer
 * choice, content kind, margins, text size, bar and QR sizes, image ID, and the style and
 * alignment flags. On first load, initData finds or creates the matching PrintBlockChildEntity2
 * row, the views are bound, initEvent wires the listeners, and initUI copies the row into the
 * widgets. Choosing another printer reloads the row for that type and refills the option lists
 * behind the two PopUpWindow selectors; choosing a content kind only shows and hides fields.
 * Commit copies the widgets back through getData, saves the row and notifies the listener; cancel
 * only notifies and closes.
 */
package com.bralaren.pinanda.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.printfactory.BaseDiaglogNew0;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.PrintBlockChildEntity2;
import com.bralaren.pinanda.entity.PrintBlockEntity2;
import com.bralaren.pinanda.view.PopUpWindow;

import java.util.ArrayList;
import java.util.List;

public class PrintPreviewDialog2 extends BaseDiaglogNew0 {

    Context context;
    PrintBlockEntity2 printBlockEntity;
    DBExecutor dbExecutor;
    /**
     * Row being edited. initData replaces it each time the printer type changes, so the listeners
     * always read this field afresh rather than holding an older reference.
     */
    PrintBlockChildEntity2 printBlockChildEntity;
    /**
     * Told about the outcome only after a successful save or a cancel click, in each case just
     * before the dialog dismisses.
     */
    OnPrintPreviewDialogListener onPrintPreviewDialogListener;
    TextView tvBlockName;
    TextView tvCommit;
    TextView tvCancle;
    RadioGroup rgChoosePrinter;
    RadioButton rbSiPu;
    RadioButton rbHanYin;
    RadioButton rbZhiKe;
    RadioGroup rgChoosePrintTextType;
    RadioButton rbText;
    RadioButton rbBar;
    RadioButton rbQrcode;
    RadioButton rbPic;
    CheckBox cbAlignTop;
    CheckBox cbAlignButton;
    CheckBox cbAlignLeft;
    CheckBox cbAlignRight;
    CheckBox cbBlod;
    CheckBox cbConverse;
    CheckBox cbUnderline;
    EditText etBarWidth;
    EditText etBarHeight;
    TextView tvQrHeight;
    TextView tvImageID;
    TextView lableTextSize;
    TextView tvTextSize;
    TextView lableBarWidth;
    TextView lableBarHeight;
    TextView lableQrHeight;
    TextView lableImageID;
    LinearLayout llAlign;
    LinearLayout llMargin2;

    EditText etMarginLeft;
    EditText etMarginTop;
    EditText etMarginRignt;
    EditText etMarginButtom;

    /**
     * These list objects are handed to the PopUpWindow instances in initEvent, and the init*Config
     * methods clear and refill the same objects rather than assigning new ones.
     */
    List<String> listTextSize = new ArrayList<>();
    PopUpWindow popTextSize;
    List<String> listQrHeight = new ArrayList<>();
    PopUpWindow popQrHeight;


    /**
     * Only stores references and the database executor; no views exist yet, so all view work waits
     * for firstLoad.
     */
    public PrintPreviewDialog2(Context context, PrintBlockEntity2 printBlockEntity, OnPrintPreviewDialogListener onPrintPreviewDialogListener) {
        super(context);
        this.context = context;
        this.printBlockEntity = printBlockEntity;
        this.onPrintPreviewDialogListener = onPrintPreviewDialogListener;
        dbExecutor = DBExecutor.getInstance(context);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.dialog_print_preview;
    }

    @Override
    protected void firstLoad() {
        // When initData fails (the insert gave no ID) the dialog is already dismissing, so no
        // views are bound and no listeners are set.
        if (initData(printBlockEntity.getPrinterType())) {
            tvBlockName = (TextView) findViewById(R.id.tvBlockName);
            tvCommit = (TextView) findViewById(R.id.tvCommit);
            tvCancle = (TextView) findViewById(R.id.tvCancle);
            rgChoosePrinter = (RadioGroup) findViewById(R.id.rgChoosePrinter);
            rgChoosePrintTextType = (RadioGroup) findViewById(R.id.rgChoosePrintTextType);

            rbSiPu = (RadioButton) findViewById(R.id.rbSiPu);
            rbHanYin = (RadioButton) findViewById(R.id.rbHanYin);
            rbZhiKe = (RadioButton) findViewById(R.id.rbZhiKe);

            rbText = (RadioButton) findViewById(R.id.rbText);
            rbBar = (RadioButton) findViewById(R.id.rbBar);
            rbQrcode = (RadioButton) findViewById(R.id.rbQrcode);
            rbPic = (RadioButton) findViewById(R.id.rbPic);

            cbAlignTop = (CheckBox) findViewById(R.id.cbAlignTop);
            cbAlignButton = (CheckBox) findViewById(R.id.cbAlignButton);
            cbAlignLeft = (CheckBox) findViewById(R.id.cbAlignLeft);
            cbAlignRight = (CheckBox) findViewById(R.id.cbAlignRight);
            cbBlod = (CheckBox) findViewById(R.id.cbBlod);
            cbConverse = (CheckBox) findViewById(R.id.cbConverse);
            cbUnderline = (CheckBox) findViewById(R.id.cbUnderline);

            etBarWidth = (EditText) findViewById(R.id.etBarWidth);
            etBarHeight = (EditText) findViewById(R.id.etBarHeight);
            tvQrHeight = (TextView) findViewById(R.id.tvQrHeight);
            tvImageID = (TextView) findViewById(R.id.tvImageID);
            llAlign = (LinearLayout) findViewById(R.id.llAlign);
            llMargin2 = (LinearLayout) findViewById(R.id.llMargin2);

            lableTextSize = (TextView) findViewById(R.id.lableTextSize);
            tvTextSize = (TextView) findViewById(R.id.tvTextSize);
            lableBarWidth = (TextView) findViewById(R.id.lableBarWidth);
            lableBarHeight = (TextView) findViewById(R.id.lableBarHeight);
            lableQrHeight = (TextView) findViewById(R.id.lableQrHeight);
            lableImageID = (TextView) findViewById(R.id.lableImageID);

            etMarginLeft = (EditText) findViewById(R.id.etMarginLeft);
            etMarginTop = (EditText) findViewById(R.id.etMarginTop);
            etMarginRignt = (EditText) findViewById(R.id.etMarginRignt);
            etMarginButtom = (EditText) findViewById(R.id.etMarginButtom);

            // The block name is wrapped in double angle brackets, so a block named Header shows as
            // <<Header>>.
            tvBlockName.setText("<<" + printBlockEntity.getPrintBlockName() + ">>");

            // initEvent must run before initUI: when initUI checks a printer radio and that
            // changes the group's selection, the group listener fires, and that is what first
            // fills the text size and QR size lists.
            initEvent();
            initUI();
        }
    }

    /**
     * Pushes the current row into the widgets. Printer types 1 and 2 also hide the alignment row,
     * and any value outside 0 to 2 shows a toast and dismisses. A content type outside 0 to 3
     * leaves the content radios as they are.
     */
    private void initUI() {
        if (printBlockChildEntity.getPrinterType() == 0) {
            // Checking a radio here can fire the printer group listener, which calls initData and
            // then initUI again; on that second pass the radio is already checked, so no further
            // event follows.
            rbSiPu.setChecked(true);
        } else if (printBlockChildEntity.getPrinterType() == 1) {
            rbHanYin.setChecked(true);
            setGONE(llAlign);
        } else if (printBlockChildEntity.getPrinterType() == 2) {
            setGONE(llAlign);
            rbZhiKe.setChecked(true);
        } else {
            toast("取打印机类型异常");
            dismiss();
        }

        // Checking a content radio fires the content group listener, which sets the field
        // visibility for that kind.
        if (printBlockChildEntity.getTextPrintType() == 0) {
            rbText.setChecked(true);
        } else if (printBlockChildEntity.getTextPrintType() == 1) {
            rbBar.setChecked(true);
        } else if (printBlockChildEntity.getTextPrintType() == 2) {
            rbQrcode.setChecked(true);
        } else if (printBlockChildEntity.getTextPrintType() == 3) {
            rbPic.setChecked(true);
        }

        // Numbers become text by string concatenation, for example a margin of 5 shows as "5";
        // getData parses the text back.
        etMarginLeft.setText(printBlockChildEntity.getMarginLeft() + "");
        etMarginTop.setText(printBlockChildEntity.getMarginTop() + "");
        tvTextSize.setText(printBlockChildEntity.getTextSize() + "");
        etBarWidth.setText(printBlockChildEntity.getBarWidth() + "");
        etBarHeight.setText(printBlockChildEntity.getBarHeight() + "");
        tvQrHeight.setText(printBlockChildEntity.getQrCodeSize() + "");
        tvImageID.setText(printBlockChildEntity.getImageID() + "");

        etMarginRignt.setText(printBlockChildEntity.getMarginRight() + "");
        etMarginButtom.setText(printBlockChildEntity.getMarginButtom() + "");

        // Sets the style and alignment checkboxes from the two bit masks held in the row.
        setCheckBox();
    }

    //初始化数据
    private boolean initData(int printerType) {
        // Matches on block name, draw map name and printer type, with the type passed as a string.
        FindSql sql = SqlFactory.find(PrintBlockChildEntity2.class).where("printBlockName", "=", printBlockEntity.getPrintBlockName()).and("drawMapNamer", "=", printBlockEntity.getDrawMapNamer()).and("printerType", "=", printerType + "");
        List<PrintBlockChildEntity2> list = dbExecutor.executeQuery(sql);
        // Exactly one match is reused. Zero matches, or several, lead to a fresh row being
        // inserted with only the three key fields set, so the code never chooses between
        // duplicates.
        if (list != null && list.size() == 1) {
            printBlockChildEntity = list.get(0);
        } else {
            printBlockChildEntity = new PrintBlockChildEntity2();
            printBlockChildEntity.setPrintBlockName(printBlockEntity.getPrintBlockName());
            printBlockChildEntity.setDrawMapNamer(printBlockEntity.getDrawMapNamer());
            printBlockChildEntity.setPrinterType(printerType);
            // insertGetId returns the new row ID as a long; it is narrowed to int for setID, and
            // any value of zero or below is treated as failure.
            long id = dbExecutor.insertGetId(printBlockChildEntity);
            if (id > 0) {
                printBlockChildEntity.setID((int) id);
            } else {
                toast("插入表tab_print_block_detail_child异常");
                dismiss();
                return false;
            }
        }
        // Runs for both the found and the created row, so the draw map name always follows the
        // parent block.
        printBlockChildEntity.setDrawMapNamer(printBlockEntity.getDrawMapNamer());
        return true;
    }

    private void initEvent() {
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Widget state must be copied into the row before saving, or the old values would
                // be written.
                getData();

                // updateOrInsertById works from the row's ID. On success the parent block takes
                // the saved printer type, so the next opening of this dialog queries the same
                // type.
                if (dbExecutor.updateOrInsertById(printBlockChildEntity)) {
                    printBlockEntity.setPrinterType(printBlockChildEntity.getPrinterType());
                    onPrintPreviewDialogListener.onDialogEditInSideCommit();
                    dismiss();
                } else {
                    toast("操作表tab_print_block_detail_child失败");
                }
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is written back here, so widget edits are lost; a row that initData
                // inserted on opening stays in the database.
                onPrintPreviewDialogListener.onDialogEditInSideCancle();
                dismiss();
            }
        });
        // Selecting a printer swaps the edited row for the one stored under that printer type, so
        // unsaved widget edits made for the previous type are dropped.
        rgChoosePrinter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                printBlockChildEntity.setDrawMapNamer(printBlockEntity.getDrawMapNamer());
                switch (checkedId) {
                    // These cases compare against R.id constants. Java only accepts them in a
                    // switch if they are compile-time constants.
                    case R.id.rbSiPu:
                        initSiPuConfig(0);
                        break;
                    case R.id.rbHanYin:
                        initHanYinConfig(1);
                        break;
                    case R.id.rbZhiKe:
                        initZhiKeConfig(2);
                        break;
                }
            }
        });

        rgChoosePrintTextType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A visibility table per content kind. The printer type is read from the current
                // row, which a printer change has already reloaded.
                switch (checkedId) {
                    case R.id.rbBar://条码
                        if (printBlockChildEntity.getPrinterType() == 0) {
                            // For a barcode, the alignment row is shown only for printer type 0.
                            setVisibility(lableBarHeight, etBarHeight, lableBarWidth, etBarWidth, llAlign);
                        } else {
                            setVisibility(lableBarHeight, etBarHeight, lableBarWidth, etBarWidth);
                        }
                        setGONE(lableTextSize, tvTextSize, cbBlod, cbConverse, cbUnderline, lableQrHeight, tvQrHeight, lableImageID, tvImageID, llMargin2);
                        break;
                    case R.id.rbPic: //图片
                        setVisibility(lableImageID, tvImageID);
                        setGONE(lableTextSize, tvTextSize, cbBlod, cbConverse, cbUnderline, lableBarHeight, etBarHeight, lableBarWidth, etBarWidth, lableQrHeight, tvQrHeight, llAlign, llMargin2);
                        break;
                    case R.id.rbQrcode:  //二维码
                        setVisibility(lableQrHeight, tvQrHeight);
                        setGONE(lableTextSize, tvTextSize, cbBlod, cbConverse, cbUnderline, lableBarHeight, etBarHeight, lableBarWidth, etBarWidth, lableImageID, tvImageID, llAlign, llMargin2);
                        break;
                    case R.id.rbText: //普通文本
                        // For plain text, the alignment row and the second margin row are shown
                        // only for printer type 0. For other printers, the setGONE below leaves
                        // both rows untouched, so they keep whatever visibility they had.
                        if (printBlockChildEntity.getPrinterType() == 0) {
                            setVisibility(lableTextSize, tvTextSize, cbBlod, cbConverse, cbUnderline, llAlign, llMargin2);
                        } else {
                            setVisibility(lableTextSize, tvTextSize, cbBlod, cbConverse, cbUnderline);
                        }
                        setGONE(lableBarHeight, etBarHeight, lableBarWidth, etBarWidth, lableQrHeight, tvQrHeight,
                                lableImageID, tvImageID);
                        break;
                }
            }
        });

        // The popups receive the option lists while they may still be empty; the lists are filled
        // later by the init*Config methods.
        popTextSize = new PopUpWindow(context, tvTextSize, listTextSize);
        popQrHeight = new PopUpWindow(context, tvQrHeight, listQrHeight);

        tvTextSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popTextSize.showPopUpWindow(tvTextSize, tvTextSize);
            }
        });
        tvQrHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popQrHeight.showPopUpWindow(tvQrHeight, tvQrHeight);
            }
        });
    }

    /**
     * Radio checks set the printer and content types. A blank numeric field keeps the row's
     * previous value. Non-blank text is trimmed and parsed with Integer.parseInt, so " 12 "
     * becomes 12, while non-numeric text throws NumberFormatException.
     */
    public void getData() {
        if (rbSiPu.isChecked()) {
            printBlockChildEntity.setPrinterType(0);
        }
        if (rbHanYin.isChecked()) {
            printBlockChildEntity.setPrinterType(1);
        }
        if (rbZhiKe.isChecked()) {
            printBlockChildEntity.setPrinterType(2);
        }
        if (rbText.isChecked()) {
            printBlockChildEntity.setTextPrintType(0);
        }
        if (rbBar.isChecked()) {
            printBlockChildEntity.setTextPrintType(1);
        }
        if (rbQrcode.isChecked()) {
            printBlockChildEntity.setTextPrintType(2);
        }
        if (rbPic.isChecked()) {
            printBlockChildEntity.setTextPrintType(3);
        }
        if (!TextUtils.isEmpty(etMarginLeft.getText().toString().trim())) {
            printBlockChildEntity.setMarginLeft(Integer.parseInt(etMarginLeft.getText().toString().trim()));
        }
        if (!TextUtils.isEmpty(etMarginTop.getText().toString().trim())) {
            printBlockChildEntity.setMarginTop(Integer.parseInt(etMarginTop.getText().toString().trim()));
        }
        if (!TextUtils.isEmpty(etMarginRignt.getText().toString().trim())) {
            printBlockChildEntity.setMarginRight(Integer.parseInt(etMarginRignt.getText().toString().trim()));
        }
        if (!TextUtils.isEmpty(etMarginButtom.getText().toString().trim())) {
            printBlockChildEntity.setMarginButtom(Integer.parseInt(etMarginButtom.getText().toString().trim()));
        }

        if (!TextUtils.isEmpty(tvTextSize.getText().toString().trim())) {
            printBlockChildEntity.setTextSize(Integer.parseInt(tvTextSize.getText().toString().trim()));
        }

        // Both flag masks are rebuilt from the checkboxes whether or not those checkboxes are
        // visible.
        setOther();
        setAlign();

        if (!TextUtils.isEmpty(etBarWidth.getText().toString().trim())) {
            printBlockChildEntity.setBarWidth(Integer.parseInt(etBarWidth.getText().toString().trim()));
        }
        if (!TextUtils.isEmpty(etBarHeight.getText().toString().trim())) {
            printBlockChildEntity.setBarHeight(Integer.parseInt(etBarHeight.getText().toString().trim()));
        }

        if (!TextUtils.isEmpty(tvQrHeight.getText().toString().trim())) {
            printBlockChildEntity.setQrCodeSize((Integer.parseInt(tvQrHeight.getText().toString().trim())));
        }
        if (!TextUtils.isEmpty(tvImageID.getText().toString().trim())) {
            printBlockChildEntity.setImageID(Integer.parseInt(tvImageID.getText().toString().trim()));
        }
    }

    /**
     * Builds the style mask with bold as 4, converse as 2 and underline as 1. For example, bold
     * plus underline gives 4 | 1 = 5.
     */
    private void setOther() {
        if (printBlockChildEntity != null) {
            Integer i = 0;
            if (cbBlod.isChecked()) {
                i = i | 4;
            }
            if (cbConverse.isChecked()) {
                i = i | 2;
            }
            if (cbUnderline.isChecked()) {
                i = i | 1;
            }
            printBlockChildEntity.setOther(i);
        }
    }

    /**
     * Builds the alignment mask with top as 8, bottom as 4, left as 2 and right as 1. For example,
     * top plus left gives 8 | 2 = 10.
     */
    private void setAlign() {
        if (printBlockChildEntity != null) {
            Integer i = 0;
            if (cbAlignTop.isChecked()) {
                i = i | 8;
            }
            if (cbAlignButton.isChecked()) {
                i = i | 4;
            }
            if (cbAlignLeft.isChecked()) {
                i = i | 2;
            }
            if (cbAlignRight.isChecked()) {
                i = i | 1;
            }
            printBlockChildEntity.setAlign(i);
        }
    }

    /**
     * Reverses setOther and setAlign by testing each bit. For example, a style value of 6 checks
     * bold and converse and unchecks underline, and an alignment value of 1 checks only right.
     */
    private void setCheckBox() {
        Integer i = printBlockChildEntity.getOther();

        if ((i & 4) == 4) {
            cbBlod.setChecked(true);
        } else {
            cbBlod.setChecked(false);
        }
        if ((i & 2) == 2) {
            cbConverse.setChecked(true);
        } else {
            cbConverse.setChecked(false);
        }
        if ((i & 1) == 1) {
            cbUnderline.setChecked(true);
        } else {
            cbUnderline.setChecked(false);
        }


        Integer j = printBlockChildEntity.getAlign();

        if ((j & 8) == 8) {
            cbAlignTop.setChecked(true);
        } else {
            cbAlignTop.setChecked(false);
        }
        if ((j & 4) == 4) {
            cbAlignButton.setChecked(true);
        } else {
            cbAlignButton.setChecked(false);
        }
        if ((j & 2) == 2) {
            cbAlignLeft.setChecked(true);
        } else {
            cbAlignLeft.setChecked(false);
        }
        if ((j & 1) == 1) {
            cbAlignRight.setChecked(true);
        } else {
            cbAlignRight.setChecked(false);
        }
    }

    //重新出初始化页面
    private void initSiPuConfig(int type) {
        // Reloads or creates the row for this printer type before refreshing the widgets, so every
        // value shown belongs to the new type.
        initData(type);
        initUI();
        etMarginLeft.setText(printBlockChildEntity.getMarginLeft() + "");
        etMarginTop.setText(printBlockChildEntity.getMarginTop() + "");

        // The text size options for this printer run from 16 to 96 across seven steps, and the QR
        // size options below run from 1 to 12.
        listTextSize.clear();
        listTextSize.add("16");
        listTextSize.add("24");
        listTextSize.add("32");
        listTextSize.add("48");
        listTextSize.add("64");
        listTextSize.add("72");
        listTextSize.add("96");

        tvTextSize.setText(printBlockChildEntity.getTextSize() + "");

        listQrHeight.clear();
        listQrHeight.add("1");
        listQrHeight.add("2");
        listQrHeight.add("3");
        listQrHeight.add("4");
        listQrHeight.add("5");
        listQrHeight.add("6");
        listQrHeight.add("7");
        listQrHeight.add("8");
        listQrHeight.add("9");
        listQrHeight.add("10");
        listQrHeight.add("11");
        listQrHeight.add("12");

        tvQrHeight.setText(printBlockChildEntity.getQrCodeSize() + "");
        //普通文本显示对齐
        if (printBlockChildEntity.getTextPrintType() == 0) {
            setVisibility(llAlign, llMargin2);
        } else if (printBlockChildEntity.getTextPrintType() == 1) {
            setVisibility(llAlign);
        }
    }

    /**
     * Clears the text size list and does not refill it, so the text size popup has no options for
     * printer type 1. The QR list keeps whatever the previously selected printer put in it.
     */
    private void initHanYinConfig(int type) {
        initData(type);
        initUI();
        etMarginLeft.setText(printBlockChildEntity.getMarginLeft() + "");
        etMarginTop.setText(printBlockChildEntity.getMarginTop() + "");

        listTextSize.clear();
        tvTextSize.setText(printBlockChildEntity.getTextSize() + "");
        // Hides both the alignment row and the second margin row for this printer, whatever the
        // content kind.
        setGONE(llAlign, llMargin2);
    }


    /**
     * Text size options here are 1 to 7 and QR size options are 1 to 5. Only the alignment row is
     * hidden, so the second margin row keeps its current visibility.
     */
    private void initZhiKeConfig(int type) {
        initData(type);
        initUI();
        etMarginLeft.setText(printBlockChildEntity.getMarginLeft() + "");
        etMarginTop.setText(printBlockChildEntity.getMarginTop() + "");

        listTextSize.clear();
        listTextSize.add("1");
        listTextSize.add("2");
        listTextSize.add("3");
        listTextSize.add("4");
        listTextSize.add("5");
        listTextSize.add("6");
        listTextSize.add("7");

        tvTextSize.setText(printBlockChildEntity.getTextSize() + "");

        listQrHeight.clear();
        listQrHeight.add("1");
        listQrHeight.add("2");
        listQrHeight.add("3");
        listQrHeight.add("4");
        listQrHeight.add("5");

        tvQrHeight.setText(printBlockChildEntity.getQrCodeSize() + "");

        setGONE(llAlign);
    }

    /**
     * Makes each given view VISIBLE; passing no views does nothing.
     */
    public void setVisibility(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes each given view from layout with GONE rather than INVISIBLE, so it takes no space;
     * passing no views does nothing.
     */
    public void setGONE(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the caller to react after the dialog closes. Commit is called only after a
     * successful save, and cancel only from the cancel button.
     */
    public interface OnPrintPreviewDialogListener {
        void onDialogEditInSideCommit();

        void onDialogEditInSideCancle();
    }
}
