/*
 * Provides an Android screen for laying out the named print blocks of one canvas, identified by
 * drawMapNamer. Blocks are loaded from the database, drawn as TextViews inside rlDrawMap, placed
 * through four coordinate fields or dragged by touch, and saved back in scaled form. The
 * coordinate EditTexts carry geometry between the list, the canvas and the entity: list clicks and
 * initDrawMap write them, creatView and savePositionToEntity read them, and refreshLTRB refills
 * them from the laid-out view. printBlockEntity is the shared current block that switchEntity,
 * getEntity and touch-down on a block reassign, and most helpers act on it implicitly. Unsaved
 * changes are detected by comparing the string EncodingUtils returns for blocksNameList.toString()
 * against the one stored when the data was loaded.
 */
package com.bralaren.pinanda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.PrintBlockAdapter;
import com.bralaren.pinanda.annotation.PrintItemAnnotation;
import com.bralaren.pinanda.control.PrintPreviewControl;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dialog.PrintPreviewDialog;
import com.bralaren.pinanda.entity.PositionSuggestionEntity;
import com.bralaren.pinanda.entity.PrintBlockEntity;
import com.bralaren.pinanda.entity.PrintEntity2;
import com.bralaren.pinanda.entity.PrintPreviewListEntity;
import com.bralaren.pinanda.listener.OnTitleClickListener;
import com.bralaren.pinanda.listener.PrintPreviewListener;
import com.bralaren.pinanda.listener.ScrollControlListener;
import com.bralaren.pinanda.utils.EncodingUtils;
import com.bralaren.pinanda.utils.autoFixScreen.utils.L;
import com.bralaren.pinanda.view.InLikeHorizontalScrollView;
import com.bralaren.pinanda.view.InLikeScrollView;
import com.bralaren.pinanda.view.tabView.TabView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the title bar, the delete icon, both canvas scroll views through
 * isLitmitScroll(), PrintPreviewControl and the block-edit dialog. Several of those callbacks have
 * empty bodies.
 */
public class PrintPreviewActivity extends BaseRedScanActivity implements OnTitleClickListener, View.OnClickListener,
        ScrollControlListener, PrintPreviewListener<PrintBlockEntity>, PrintPreviewDialog.OnPrintPreviewDialogListener {

    EditText etMatchBlockName;
    EditText edStartX;
    EditText edStartY;
    EditText edEndX;
    EditText edEndY;
    EditText etScacleX;
    EditText etScacleY;
    TextView edCurruntView;

    RelativeLayout rlDrawMap;

    float curruntY;
    float curruntX;

    CheckBox cbPrintLeftLine;
    CheckBox cbPrintTopLine;
    CheckBox cbPrintRightLine;
    CheckBox cbPrintButtomLine;
    CheckBox cbFloat;

    ListView lvBlocksName;

    ImageView ivDelView;

    /**
     * Touch-down position inside the dragged block, in the block's own coordinates. ACTION_MOVE
     * subtracts it from each new event position to get the drag offset.
     */
    float oldX;
    float oldY;

    TabView tabView;

    PrintPreviewControl printPreviewControl;

    /**
     * The block being edited. It is a reference into blocksNameList, so setters on it change the
     * same list entries that save() writes and that the change check compares.
     */
    PrintBlockEntity printBlockEntity;

    Button btnEdit;

    PrintBlockAdapter printBlockAdapter;

    InLikeHorizontalScrollView drawMapHorizontalScroll;
    InLikeScrollView drawMapScroll;

    /**
     * Canvas views keyed by printBlockName. A key present here means the block is on screen, and
     * createBlockIfNotExist relies on that to choose between creating a view and updating one.
     */
    Map<String, TextView> viewMap = new HashMap<String, TextView>();

    /**
     * Baseline string for judgeDataChange, renewed on every initData.
     */
    String oldData;

    int curruntClickViewCode;

    /**
     * 是否限制滚动
     */
    public boolean isLitmitScroll = false;

    /**
     * All blocks of this canvas, both loaded and newly inserted. The adapter is built on this same
     * list, so it is cleared and refilled in place rather than replaced.
     */
    List<PrintBlockEntity> blocksNameList = new ArrayList<PrintBlockEntity>();

    /**
     * 画布文件名称
     */
    public String drawMapNamer = "测试画布";

    /**
     * Operation codes understood by operateBlock.
     */
    final int ADD_BLOCK = 1;
    final int DELETE_BLOCK = 2;
    final int REFRESH_BLOCK = 3;

    /**
     * Offsets added to the fixed fallback spot 570,500 that creatView uses when the typed
     * rectangle is not free.
     */
    int offsectTop = 0;
    int offsectLeft = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The canvas name is read from the printPreviewListEntity extra before initView, because
        // initView shows drawMapNamer as the title. initData must come after initView, since it
        // notifies the adapter that initView creates.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_print_preview);

        printPreviewControl = new PrintPreviewControl(this, this);

        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        PrintPreviewListEntity printPreviewListEntity = (PrintPreviewListEntity) extras.get("printPreviewListEntity");
        drawMapNamer = printPreviewListEntity.getDrawMapNamer();

        initView();
        initEvent();
        initData();
    }

    /**
     * 新建块元素并新增至画布
     *
     * @param blockName 块元素名称
     */
    private void addNewBlockToDrawMap(String blockName) {
        // Selecting the block first makes printBlockEntity point at it, so setPrintLineUI shows
        // its line flags and ADD_BLOCK draws it from the coordinate fields.
        switchEntity(blockName);
        setPrintLineUI();
        operateBlock(ADD_BLOCK);
    }

    /**
     * 获得当前选中的视图
     */
    private TextView getCurruntView() {
        return edCurruntView;
    }

    /**
     * 设置当前操作的视图
     *
     * @param edCurruntView 当前视图
     */
    private void setCurruntView(TextView edCurruntView) {
        // Recolours before syncing the checkboxes. setPrintLineUI reads printBlockEntity, so
        // callers must switch the entity before calling this.
        this.edCurruntView = edCurruntView;
        refreshBlockColor(this.edCurruntView);
        setPrintLineUI();
    }

    /**
     * Paints every canvas block with error_color, then the given view with solid_yellow, so only
     * the selected block stands out. A null view leaves every block unhighlighted.
     */
    private void refreshBlockColor(TextView view) {
        for (Map.Entry<String, TextView> entry : viewMap.entrySet()) {
            entry.getValue().setBackgroundColor(getResources().getColor(R.color.error_color));
        }

        if (view != null) {
            view.setBackgroundColor(getResources().getColor(R.color.solid_yellow));
        }
    }

    private void initEvent() {
        lvBlocksName.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Choosing from the list needs both start coordinates and end coordinates other than
                // 0 or empty. The text fields are the source of the new block's geometry.
                if ((edEndX.getText().toString().trim().equals("0") || TextUtils.isEmpty(edEndX.getText().toString().trim()))
                        || (edEndY.getText().toString().trim().equals("0") || TextUtils.isEmpty(edEndY.getText().toString().trim()))
                        || TextUtils.isEmpty(edStartX.getText().toString().trim()) || TextUtils.isEmpty(edStartY.getText().toString().trim())) {
                    toast("坐标值不合法");
                    return;
                }

                // The block on the canvas decides the outcome. A drawn block that differs from the
                // current selection asks for confirmation first. Any other block with a view is
                // moved to the typed coordinates and selected. A block with no view is created at
                // those coordinates.
                PrintBlockEntity printBlockEntity = (PrintBlockEntity) parent.getItemAtPosition(position);

                TextView textView = viewMap.get(printBlockEntity.getPrintBlockName());

                if (textView != null) {
                    if (isClickAnotherView(textView)) {
                        // 单击到其他view的时候进行提示
                        printPreviewControl.showEditAnotherViewdialog(printBlockEntity, textView, getCurruntView());
                    } else {
                        // 编辑该view
                        refreshDrawMap(textView);
                    }
                } else {
                    addNewBlockToDrawMap(printBlockEntity.getPrintBlockName());
                }
            }
        });

        // Each of the five boxes only rebuilds printBlockEntity's printLine from all five states.
        // None of them redraws the block.
        cbPrintLeftLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPrintLine();
            }
        });

        cbPrintTopLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPrintLine();
            }
        });

        cbPrintRightLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPrintLine();
            }
        });

        cbPrintButtomLine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPrintLine();
            }
        });

        cbFloat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPrintLine();
            }
        });

        etMatchBlockName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing re-ranks the list, then scrolls to the block with the highest match
                // weight found by getMatchBlockNameIndex.
                printBlockAdapter.selectLike(blocksNameList, charSequence.toString());
                printBlockAdapter.notifyDataSetChanged();
                lvBlocksName.smoothScrollToPosition(getMatchBlockNameIndex());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void refreshDrawMap(TextView textView) {
        // Applies the typed coordinates to the named block. Width and height are end minus start:
        // start 100,50 with end 300,150 gives a 200 by 100 block at 100,50. REFRESH_BLOCK then
        // relays out the existing view from the entity.
        switchEntity(textView.getText().toString());
        printBlockEntity.setCurruntX(Integer.parseInt(edStartX.getText().toString().trim()));
        printBlockEntity.setCurruntY(Integer.parseInt(edStartY.getText().toString().trim()));
        printBlockEntity.setBlockWidth(Integer.parseInt(edEndX.getText().toString().trim()) -
                Integer.parseInt(edStartX.getText().toString().trim()));
        printBlockEntity.setBlockHeight(Integer.parseInt(edEndY.getText().toString().trim()) -
                Integer.parseInt(edStartY.getText().toString().trim()));
        printBlockAdapter.notifyDataSetChanged();
        setCurruntView(textView);
        operateBlock(REFRESH_BLOCK);
    }

    private void initDrawMap(String matchBlockName) {
        // Copies a saved block's geometry into the coordinate fields, because ADD_BLOCK reads them
        // in creatView. For example, x 20 with width 80 writes start 20 and end 100, so the block
        // is redrawn where it was stored.
        switchEntity(matchBlockName);
        edStartX.setText(printBlockEntity.getCurruntX() + "");
        edStartY.setText(printBlockEntity.getCurruntY() + "");
        edEndX.setText((printBlockEntity.getCurruntX() + printBlockEntity.getBlockWidth()) + "");
        edEndY.setText((printBlockEntity.getCurruntY() + printBlockEntity.getBlockHeight()) + "");
        setPrintLineUI();
        operateBlock(ADD_BLOCK);
    }


    /**
     * 设置打印分割线UI
     */
    private void setPrintLineUI() {
        // printLine bits are 16 float, 8 left, 4 top, 2 right and 1 bottom, so 9 checks only left
        // and bottom. The value is read into a local first because each setChecked that changes a
        // box fires setPrintLine, which rewrites printLine from the boxes midway. Once all five
        // boxes are set, the stored value matches again.
        Integer line = printBlockEntity.getPrintLine();

        if ((line & 16) == 16) {
            cbFloat.setChecked(true);
        } else {
            cbFloat.setChecked(false);
        }
        if ((line & 8) == 8) {
            cbPrintLeftLine.setChecked(true);
        } else {
            cbPrintLeftLine.setChecked(false);
        }

        if ((line & 4) == 4) {
            cbPrintTopLine.setChecked(true);
        } else {
            cbPrintTopLine.setChecked(false);
        }

        if ((line & 2) == 2) {
            cbPrintRightLine.setChecked(true);
        } else {
            cbPrintRightLine.setChecked(false);
        }

        if ((line & 1) == 1) {
            cbPrintButtomLine.setChecked(true);
        } else {
            cbPrintButtomLine.setChecked(false);
        }
    }

    /**
     * 单击时是否是单击其他view，若是，则需要进行提示
     *
     * @return true表示单击了其他view
     */
    boolean isClickAnotherView(TextView textView) {
        // getEntity reassigns printBlockEntity as a side effect, so the current block is saved and
        // restored around the lookup.
        PrintBlockEntity current = printBlockEntity;
        PrintBlockEntity entity = getEntity(textView.getText().toString().trim());
        printBlockEntity = current;

        // True only when the clicked block is marked drawn, some view is selected, and their
        // trimmed names differ.
        if (entity != null && entity.getIsDrawing() == 1) {
            return getCurruntView() != null && !getCurruntView().getText().toString().trim().equals(textView.getText().toString().trim());
        }

        return false;
    }

    private PrintBlockEntity getEntity(String matchBlockName) {
        // Returns the first block with exactly this name and also makes it printBlockEntity. When
        // nothing matches it returns null and leaves printBlockEntity as it was.
        for (PrintBlockEntity blockEntity : blocksNameList) {
            if (blockEntity.getPrintBlockName().equals(matchBlockName)) {
                printBlockEntity = blockEntity;
                return printBlockEntity;
            }
        }
        return null;
    }

    void setCurruntViewCode(View v) {
        curruntClickViewCode = v.hashCode();
    }

    int getCurruntViewCode() {
        return curruntClickViewCode;
    }

    public PositionSuggestionEntity getRecentlyObstacle(List<PositionSuggestionEntity> positionSuggestionEntityList) {
        // Returns the first entry whose isRecently is 1. A null list, or one with no such entry,
        // gives null.
        if (positionSuggestionEntityList != null) {
            for (PositionSuggestionEntity positionSuggestionEntity : positionSuggestionEntityList) {
                if (positionSuggestionEntity.getIsRecently() == 1) {
                    return positionSuggestionEntity;
                }
            }
        }

        return null;
    }

    private void initData() {
        // The baseline is computed from the database rows alone, before addBlockNameList appends
        // any blocks it inserts for missing fields.
        List<PrintBlockEntity> printBlockEntityList = getPrintBlockEntities();

        setEncodingData(printBlockEntityList.toString());

        // Each field of PrintEntity2 that carries PrintItemAnnotation defines one block the canvas
        // is expected to have.
        Field[] declaredFields = PrintEntity2.class.getDeclaredFields();

        List<PrintBlockEntity> list = new ArrayList<>();
        addBlockNameList(printBlockEntityList, declaredFields, list, 0);

        printBlockAdapter.notifyDataSetChanged();

        // Each block marked as drawn is redrawn in turn, with its geometry passed through the
        // coordinate fields by initDrawMap.
        for (int i = 0; i < blocksNameList.size(); i++) {
            if (blocksNameList.get(i).getIsDrawing() == 1) {
                initDrawMap(blocksNameList.get(i).getPrintBlockName());
            }
        }
    }

    private void setEncodingData(String data) {
        oldData = EncodingUtils.String2SHA256StrJava(data);

        L.e("oldData=" + oldData);
    }

    private boolean judgeDataChange(String data) {
        // Empty data always counts as changed. Otherwise the result is false only when
        // EncodingUtils returns the same string as for the baseline.
        if (!TextUtils.isEmpty(data)) {
            String dat = EncodingUtils.String2SHA256StrJava(data);

            L.e("数据摘要=" + dat);

            if (dat.equals(oldData)) {
                return false;
            }
        }
        return true;
    }

    private List<PrintBlockEntity> getPrintBlockEntities() {
        // Fetches only the rows whose drawMapNamer matches this canvas, ordered on curruntY.
        FindSql findSql = SqlFactory.find(PrintBlockEntity.class).where("drawMapNamer", "=", drawMapNamer).
                orderBy("curruntY", false);
        List<PrintBlockEntity> printBlockEntityList = mDbExecutor.executeQuery(findSql);
        return printBlockEntityList;
    }

    /**
     * @param dbList         画布的块信息列表
     * @param declaredFields 打印实体类的所有属性
     * @param insertToDb     新增插入数据库的块信息集合
     */
    private void addBlockNameList(List<PrintBlockEntity> dbList, Field[] declaredFields, List<PrintBlockEntity> insertToDb, int initialPrintEntiTyDataType) {
        // Clearing first keeps the rebuild after save from duplicating entries. The resulting list
        // holds the database rows first, then the inserted blocks.
        blocksNameList.clear();

        for (int i = 0; i < declaredFields.length; i++) {
            if (declaredFields[i].isAnnotationPresent(PrintItemAnnotation.class)) {
                PrintItemAnnotation anno = declaredFields[i].getAnnotation(PrintItemAnnotation.class);

                // The annotation's name is resolved through getString, and that label is matched
                // exactly against stored block names.
                String splitId = getString(anno.name());
                boolean isCotainDb = false;
                for (PrintBlockEntity element : dbList) {
                    // Clears each loaded row's match name and weight, so search weights from
                    // before a reload do not carry over.
                    element.setPrintBlockNameMatch("");
                    element.setMatchWeight(0);
                    if (element.getPrintBlockName().equals(splitId)) {
                        isCotainDb = true;
                    }
                }
                if (!isCotainDb) {
                    // A missing block is inserted with 0, this canvas name and the label. It is
                    // kept with its new id only when insertGetId returns a positive id; otherwise
                    // a toast is shown and the block is left out.
                    PrintBlockEntity printBlockEntity = new PrintBlockEntity(0, drawMapNamer, getString(anno.name()));
                    long blockId = mDbExecutor.insertGetId(printBlockEntity);
                    if (blockId > 0) {
                        printBlockEntity.setID((int) blockId);
                        insertToDb.add(printBlockEntity);
                    } else {
                        toast("新增块信息进数据库出错");
                    }
                }
            }
        }

        blocksNameList.addAll(dbList);
        blocksNameList.addAll(insertToDb);
    }

    private void initView() {

        tabView = (TabView) findViewById(R.id.tabView);
        tabView.setOnTitleClickListener(this);
        // The title bar shows the canvas name, and its right button is labelled save, which
        // onRightButtonClick handles.
        tabView.mTvTitle.setText(drawMapNamer);
        tabView.mImgRight.setText(getString(R.string.save));

        ivDelView = (ImageView) findViewById(R.id.ivDelView);
        ivDelView.setOnClickListener(this);

        edStartX = (EditText) findViewById(R.id.edStartX); // 原点x坐标
        edStartY = (EditText) findViewById(R.id.edStartY);  // 原点y坐标
        edEndX = (EditText) findViewById(R.id.edEndX);  // 最大x坐标
        edEndY = (EditText) findViewById(R.id.edEndY);  // 最大y坐标
        etScacleX = (EditText) findViewById(R.id.etScacleX); // x方向缩放比例
        etScacleY = (EditText) findViewById(R.id.etScacleY); // y方向缩放比例

        cbPrintLeftLine = (CheckBox) findViewById(R.id.cbPrintLeftLine); //左边线分割线
        cbPrintTopLine = (CheckBox) findViewById(R.id.cbPrintTopLine);
        cbPrintRightLine = (CheckBox) findViewById(R.id.cbPrintRightLine);
        cbPrintButtomLine = (CheckBox) findViewById(R.id.cbPrintButtomLine);
        cbFloat = (CheckBox) findViewById(R.id.cbFloat);

        rlDrawMap = (RelativeLayout) findViewById(R.id.rlDrawMap);

        drawMapScroll = (InLikeScrollView) findViewById(R.id.drawMapScroll);
        drawMapScroll.setOnScrollControlListener(this);

        drawMapHorizontalScroll = (InLikeHorizontalScrollView) findViewById(R.id.drawMapHorizontalScroll);
        drawMapHorizontalScroll.setOnScrollControlListener(this);

        btnEdit = (Button) findViewById(R.id.btnEdit);

        etMatchBlockName = (EditText) findViewById(R.id.etMatchBlockName);
        lvBlocksName = (ListView) findViewById(R.id.lvBlocksName);
        printBlockAdapter = new PrintBlockAdapter(blocksNameList, this);
        lvBlocksName.setAdapter(printBlockAdapter);

        // While a finger is on the block list, isLitmitScroll is true. Both canvas scroll views
        // registered above query it through isLitmitScroll(). Returning false lets the list still
        // handle the touch itself.
        lvBlocksName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isLitmitScroll = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        isLitmitScroll = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        isLitmitScroll = false;
                        break;
                }
                return false;
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing requires a selected block that is currently drawn on the canvas.
                if (printBlockEntity == null || printBlockEntity.getIsDrawing() != 1) {
                    toast("请先选中一个区域");
                    return;
                }
                // The dialog receives the entity itself with drawMapNamer set, and is not
                // cancelable, so it closes only through its own buttons.
                printBlockEntity.setDrawMapNamer(drawMapNamer);
                PrintPreviewDialog printPreviewDialog = new PrintPreviewDialog(context, printBlockEntity,
                        PrintPreviewActivity.this);
                printPreviewDialog.setCancelable(false);
                printPreviewDialog.show();
            }
        });
    }

    private void setPrintLine() {
        // Rebuilds printLine from the five boxes, using the same bits setPrintLineUI reads; top
        // and right checked give 4|2 = 6. It does nothing while no block is selected.
        if (printBlockEntity != null) {
            Integer line = 0;
            if (cbFloat.isChecked()) {
                line |= 16;
            }
            if (cbPrintLeftLine.isChecked()) {
                line |= 8;
            }
            if (cbPrintTopLine.isChecked()) {
                line |= 4;
            }
            if (cbPrintRightLine.isChecked()) {
                line |= 2;
            }
            if (cbPrintButtomLine.isChecked()) {
                line |= 1;
            }

            printBlockEntity.setPrintLine(line);
        }
    }

    @Override
    public void onLeftButtonClick() {
        // Same check as the back key: on changed data the exit dialog appears instead of closing.
        if (judgeDataChange(blocksNameList.toString())) {
            printPreviewControl.showExitdialog("有数据变动，是否保存？");
        } else {
            finish();
        }
    }

    @Override
    public void onRightButtonClick() {
        save();
    }

    /**
     * Returns true only when the scale fields are filled in and the database write succeeds.
     */
    private boolean save() {
        if (checkParams()) {
            // Positions come from the laid-out views, not from the entity. Blocks without a view
            // on the canvas keep their stored values.
            for (PrintBlockEntity element : blocksNameList) {
                TextView editText = viewMap.get(element.getPrintBlockName());

                if (editText != null) {
                    // Each edge is scaled and truncated: left 300 with scale X 0.5 stores 150.
                    // Height uses scale Y and width uses scale X, matching their axes.
                    element.setCurruntX((int) ((double) (editText.getLeft()) * Double.parseDouble(etScacleX.getText().toString())));
                    element.setCurruntY((int) ((double) (editText.getTop()) * Double.parseDouble(etScacleY.getText().toString())));
                    element.setBlockHeight((int) ((double) (editText.getHeight()) * Double.parseDouble(etScacleY.getText().toString())));
                    element.setBlockWidth((int) ((double) (editText.getWidth()) * Double.parseDouble(etScacleX.getText().toString())));
                    element.setScacleX(Double.parseDouble(etScacleX.getText().toString().trim()));
                    element.setScacleY(Double.parseDouble(etScacleY.getText().toString().trim()));
                }
            }

            long stard = System.currentTimeMillis();

            // Writes the whole list. On failure nothing is cleared and false is returned, so
            // exitDialogCommit keeps the screen open.
            if (!mDbExecutor.updateAllOrInsertById(blocksNameList)) {
                toast("插入块坐标异常");
                return false;
            }

            L.e("更改数据用时" + (System.currentTimeMillis() - stard));
            // The canvas, view map and list are rebuilt from the database through initData. That
            // also renews the baseline, so leaving right after a save is not reported as a change.
            rlDrawMap.removeAllViews();
            viewMap.clear();
            blocksNameList.clear();
            initData();

            // Scales return to 1.0 because the stored positions are already in scaled form.
            etScacleX.setText("1.0");
            etScacleY.setText("1.0");
            toast("保存成功");

            return true;
        }

        return false;
    }

    private boolean checkParams() {
        // Only the two scale fields must be non-empty. The width total is computed but does not
        // affect the result.
        int tatalWidth = 0;

        if (TextUtils.isEmpty(etScacleX.getText().toString())) {
            toast("横缩放比不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etScacleY.getText().toString())) {
            toast("纵缩放比不能为空");
            return false;
        }

        for (PrintBlockEntity element : blocksNameList) {
            tatalWidth += element.getBlockWidth();
        }
        L.e("tatalWidth=" + tatalWidth);
        return true;
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onClick(View v) {
        /**
         *  操作区域
         */
        if (v.getId() == R.id.ivDelView) {
            operateBlock(DELETE_BLOCK);
        }

    }

    public void operateBlock(int operateType) {
        // ADD and REFRESH behave the same. createBlockIfNotExist creates a view when the current
        // block has none, and otherwise relays out the existing one from the entity.
        switch (operateType) {
            case ADD_BLOCK:    //新建块
                createBlockIfNotExist();
                break;
            case REFRESH_BLOCK:
            /*
             * 刷新块
             * 不存在则创建，否则修改已存在块的坐标及边框
             */
                createBlockIfNotExist();
                break;
            case DELETE_BLOCK:   //删除块
                // Removal from viewMap is keyed by printBlockEntity's name, so it depends on the
                // selected view belonging to the current entity, as switchEntity and
                // setCurruntView keep them. The end fields go back to 0, so the list click check
                // rejects a new placement until end coordinates are typed again.
                if (edCurruntView == null) {
                    toast("未选中有区域");
                } else {
                    rlDrawMap.removeView(edCurruntView);
                    viewMap.remove(printBlockEntity.getPrintBlockName());
                    edCurruntView = null;
                    printBlockEntity.setIsDrawing(0);
                    printBlockEntity.setIsFocous(0);
                    edEndX.setText("0");
                    edEndY.setText("0");
                    edStartX.setText("0");
                    edStartY.setText("0");
                    etScacleX.setText("1.0");
                    etScacleY.setText("1.0");
                    printBlockAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void createBlockIfNotExist() {
        // Works on printBlockEntity, so it reports an error when no block has been selected yet.
        if (printBlockEntity == null) {
            toast("未有初始化信息");
            return;
        }

        if (viewMap.get(printBlockEntity.getPrintBlockName()) == null) {
            // 块无创建则新建块
            TextView editText = new TextView(PrintPreviewActivity.this);
            // creatView places the new view at the typed rectangle or the fallback spot. The view
            // is then added and registered, the block is marked drawn and selected, and listeners
            // are reattached to every canvas view.
            creatView(editText);
            View tempView = viewMap.get(printBlockEntity.getPrintBlockName());
            if (tempView == null) {
                rlDrawMap.addView(editText);
            } else {
                rlDrawMap.removeView(tempView);
            }
            viewMap.put(printBlockEntity.getPrintBlockName(), editText);
            printBlockEntity.setIsDrawing(1);
            addBlockListener();
            setCurruntView(editText);
        } else {
            // 块已创建则修改块
            refreshView(viewMap.get(printBlockEntity.getPrintBlockName()));
            toast(printBlockEntity.getPrintBlockName() + "修改成功");
        }
    }

    private void savePositionToEntity() {
        // Same arithmetic as refreshDrawMap: width is endX - startX and height is endY - startY.
        printBlockEntity.setCurruntX(Integer.parseInt(edStartX.getText().toString().trim()));
        printBlockEntity.setCurruntY(Integer.parseInt(edStartY.getText().toString().trim()));
        printBlockEntity.setBlockWidth(Integer.parseInt(edEndX.getText().toString().trim()) -
                Integer.parseInt(edStartX.getText().toString().trim()));
        printBlockEntity.setBlockHeight(Integer.parseInt(edEndY.getText().toString().trim()) -
                Integer.parseInt(edStartY.getText().toString().trim()));
    }

    public int getBlockNameIndex(String blockName) {
        // Returns the index of the first block with that name, or 0 when none matches, which
        // scrolls the list to its top.
        for (int i = 0; i < blocksNameList.size(); i++) {
            if (blocksNameList.get(i).getPrintBlockName().equals(blockName)) {
                return i;
            }
        }
        return 0;
    }

    public int getMatchBlockNameIndex() {
        // Picks the first block with the highest weight above 0. Weights 0.2, 0.7, 0.7 give index
        // 1, and all-zero weights give 0.
        int temp = 0;
        float weight = 0;

        for (int i = 0; i < blocksNameList.size(); i++) {
            if (blocksNameList.get(i).getMatchWeight() > weight) {
                weight = blocksNameList.get(i).getMatchWeight();
                temp = i;
            }
        }
        return temp;
    }

    private void addBlockListener() {
        // Replaces the click and touch listeners on every canvas view, not only the newest, so it
        // runs after each view is added.
        for (Map.Entry<String, TextView> entry : viewMap.entrySet()) {
            entry.getValue().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView editText = (TextView) v;
                    // A click refills the coordinate fields from the view's layout and scrolls the
                    // list to that block.
                    refreshLTRB(editText);
                    lvBlocksName.smoothScrollToPosition(getBlockNameIndex(editText.getText().toString().trim()));
                }
            });

            entry.getValue().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: //按下事件 记录按下时的坐标

                            // Touch-down makes this block the current entity and selection before
                            // any move, because ACTION_MOVE updates printBlockEntity.
                            switchEntity(((TextView) v).getText().toString());

                            setCurruntView((TextView) v);

                            isLitmitScroll = true;

                            oldX = event.getX();
                            oldY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE: //滑动按钮
                            // The offset is the finger's travel since touch-down, in the block's
                            // own coordinates, and it is added to the stored position. A stored x
                            // of 100 with the finger 40 right of its down point tries 140. Both
                            // axes are clamped at 0.
                            printBlockEntity.setOffestX(event.getX() - oldX);
                            printBlockEntity.setOffestY(event.getY() - oldY);

                            float tempX = printBlockEntity.getCurruntX();
                            float tempY = printBlockEntity.getCurruntY();

                            tempX += printBlockEntity.getOffestX(); // 将要移动的x距离
                            tempY += printBlockEntity.getOffestY(); // 将要移动的y距离

                            if (tempX <= 0f) {
                                tempX = 0f;
                            }

                            if (tempY <= 0f) {
                                tempY = 0f;
                            }

                            refreshViewPosition(v, tempX, tempY);

                            break;
                        case MotionEvent.ACTION_UP: //按钮放手之后取消事件
                            // On release the fields show the view's laid-out edges, so a list
                            // click afterwards reuses the dragged position.
                            isLitmitScroll = false;
                            refreshLTRB((TextView) v);
                            break;
                        case MotionEvent.ACTION_CANCEL:  //事件取消
                            isLitmitScroll = false;
                            refreshLTRB((TextView) v);
                            break;
                    }
                    // Returning false lets the view's own touch handling run, which is what still
                    // delivers the click listener.
                    return false;
                }
            });
        }
    }

    private void refreshLTRB(TextView editText) {
        // Also makes the view the current one, without recolouring it. Left 40 with width 60
        // writes start 40 and end 100.
        edCurruntView = editText;
        edEndX.setText((edCurruntView.getLeft() + edCurruntView.getWidth()) + "");
        edEndY.setText((edCurruntView.getTop() + edCurruntView.getHeight()) + "");
        edStartX.setText(edCurruntView.getLeft() + "");
        edStartY.setText(edCurruntView.getTop() + "");
    }

    /**
     * 若当前实体块已经存在则切换实体块
     *
     * @param blockNmaer 实体区域名称
     */
    private void switchEntity(String blockNmaer) {
        // Focuses only blocks with exactly this name and makes the last such block current. An
        // unknown name clears focus everywhere while printBlockEntity stays as it was.
        for (PrintBlockEntity element : blocksNameList) {
            if (element.getPrintBlockName().equals(blockNmaer)) {
                printBlockEntity = element;
                element.setIsFocous(1);
            } else {
                element.setIsFocous(0);
            }
        }
        printBlockAdapter.notifyDataSetChanged();
    }

    private void refreshView(TextView editText) {
        // Builds fresh layout params from the entity's size and position, and highlights the block
        // yellow as the selected one.
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(printBlockEntity.getBlockWidth(),
                printBlockEntity.getBlockHeight());

        layoutParam.leftMargin = printBlockEntity.getCurruntX();
        layoutParam.topMargin = printBlockEntity.getCurruntY();
        editText.setBackgroundColor(getResources().getColor(R.color.solid_yellow));
        editText.setText(printBlockEntity.getPrintBlockName());
        editText.setLayoutParams(layoutParam);
    }

    private void creatView(TextView editText) {
        // First tries the typed rectangle. If tryPositionView rejects it, the block keeps its
        // typed size but goes to the fallback spot, and the fields are rewritten to match. A 100
        // by 40 block then lands at 570,500 with end 670,540 while both offsets are 0.
        if (tryPositionView(editText,
                Integer.parseInt(edStartX.getText().toString().trim()),
                Integer.parseInt(edStartY.getText().toString().trim()),
                Integer.parseInt(edEndX.getText().toString().trim()),
                Integer.parseInt(edEndY.getText().toString().trim()))) {
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    Integer.parseInt(edEndX.getText().toString().trim()) - Integer.parseInt(edStartX.getText().toString().trim()),
                    Integer.parseInt(edEndY.getText().toString().trim()) - Integer.parseInt(edStartY.getText().toString().trim()));
            layoutParam.leftMargin = Integer.parseInt(edStartX.getText().toString().trim());
            layoutParam.topMargin = Integer.parseInt(edStartY.getText().toString().trim());
            editText.setBackgroundColor(getResources().getColor(R.color.error_color));
            editText.setText(printBlockEntity.getPrintBlockName());
            editText.setLayoutParams(layoutParam);
            // Only the accepted branch copies the fields into the entity; the fallback branch sets
            // the entity directly below.
            savePositionToEntity();
        } else {
            int blockWidth = Integer.parseInt(edEndX.getText().toString().trim()) - Integer.parseInt(edStartX.getText().toString().trim());
            int blockHeight = Integer.parseInt(edEndY.getText().toString().trim()) - Integer.parseInt(edStartY.getText().toString().trim());

            // 没有空闲位置则在固定位置创建块
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(blockWidth, blockHeight);
            layoutParam.leftMargin = offsectLeft + 570;
            layoutParam.topMargin = offsectTop + 500;
            editText.setBackgroundColor(getResources().getColor(R.color.error_color));
            editText.setText(printBlockEntity.getPrintBlockName());
            editText.setLayoutParams(layoutParam);

            printBlockEntity.setCurruntX(layoutParam.leftMargin);
            printBlockEntity.setCurruntY(layoutParam.topMargin);
            printBlockEntity.setBlockWidth(blockWidth);
            printBlockEntity.setBlockHeight(blockHeight);

            edEndX.setText((printBlockEntity.getCurruntX() + printBlockEntity.getBlockWidth()) + "");
            edEndY.setText((printBlockEntity.getCurruntY() + printBlockEntity.getBlockHeight()) + "");
            edStartX.setText(printBlockEntity.getCurruntX() + "");
            edStartY.setText(printBlockEntity.getCurruntY() + "");
        }
        // In both branches the horizontal scroll view moves to x 570, the fallback column, after
        // 200 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawMapHorizontalScroll.setScrollX(570);
            }
        }, 200);
    }

    /**
     * 刷新所指定View的位置
     *
     * @param v 指定View
     * @param x 将要移动到的x坐标
     * @param y 将要移动到的y坐标
     * @return true表示可移动， false 表示不可移动
     */
    private boolean refreshViewPosition(View v, float x, float y) {
        // A free target is applied directly. Otherwise the block is nudged one pixel along a
        // single axis in the drag direction. With xLock false it tries X; a blocked X step is
        // undone and sets xLock, so the next event tries Y. A blocked Y step is undone and clears
        // xLock again.
        int thisX = (int) x;
        int thisY = (int) y;

        if (tryPositionView(v, thisX, thisY, thisX + v.getWidth(), thisY + v.getHeight())) {
            printBlockEntity.setCurruntX((int) (x));
            printBlockEntity.setCurruntY((int) (y));
            refreshView(v, (int) (x), (int) (y));
            return true;
        } else {

            // 左上
            if (printBlockEntity.getOffestX() < 0 && printBlockEntity.getOffestY() < 0) {
                if (!xLock) {
                    printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() - 1);
                    if (tryPositionView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(),
                            printBlockEntity.getCurruntX() + v.getWidth(),
                            printBlockEntity.getCurruntY() + v.getHeight())) {
                        refreshView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
                    } else {
                        printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() + 1);
                        xLock = true;
                    }
                } else {
                    printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() - 1);
                    if (tryPositionView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(),
                            printBlockEntity.getCurruntX() + v.getWidth(),
                            printBlockEntity.getCurruntY() + v.getHeight())) {
                        refreshView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
                    } else {
                        printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() + 1);
                        xLock = false;
                    }
                }
            } else
                // 左下
                if (printBlockEntity.getOffestX() < 0 && printBlockEntity.getOffestY() > 0) {
                    if (!xLock) {
                        printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() - 1);
                        if (tryPositionView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(),
                                printBlockEntity.getCurruntX() + v.getWidth(),
                                printBlockEntity.getCurruntY() + v.getHeight())) {
                            refreshView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
                        } else {
                            printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() + 1);
                            xLock = true;
                        }
                    } else {
                        printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() + 1);
                        if (tryPositionView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(),
                                printBlockEntity.getCurruntX() + v.getWidth(),
                                printBlockEntity.getCurruntY() + v.getHeight())) {
                            refreshView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
                        } else {
                            printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() - 1);
                            xLock = false;
                        }
                    }
                } else
                    // 右上
                    if (printBlockEntity.getOffestX() > 0 && printBlockEntity.getOffestY() < 0) {
                        if (!xLock) {
                            printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() + 1);
                            if (tryPositionView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(),
                                    printBlockEntity.getCurruntX() + v.getWidth(),
                                    printBlockEntity.getCurruntY() + v.getHeight())) {
                                refreshView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
                            } else {
                                printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() - 1);
                                xLock = true;
                            }
                        } else {
                            printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() - 1);
                            if (tryPositionView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(),
                                    printBlockEntity.getCurruntX() + v.getWidth(),
                                    printBlockEntity.getCurruntY() + v.getHeight())) {
                                refreshView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
                            } else {
                                printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() + 1);
                                xLock = false;
                            }
                        }
                    } else
                        // 右下
                        if (printBlockEntity.getOffestX() > 0 && printBlockEntity.getOffestY() > 0) {
                            if (!xLock) {
                                printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() + 1);
                                if (tryPositionView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(),
                                        printBlockEntity.getCurruntX() + v.getWidth(),
                                        printBlockEntity.getCurruntY() + v.getHeight())) {
                                    refreshView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
                                } else {
                                    printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() - 1);
                                    xLock = true;
                                }
                            } else {
                                printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() + 1);
                                if (tryPositionView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(),
                                        printBlockEntity.getCurruntX() + v.getWidth(),
                                        printBlockEntity.getCurruntY() + v.getHeight())) {
                                    refreshView(v, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
                                } else {
                                    printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() - 1);
                                    xLock = false;
                                }
                            }
                        }

            // false is returned even when a one-pixel nudge succeeded.
            return false;
        }
    }

    private void refreshView(View view, int curruntX, int curruntY) {
        // Reuses the view's current params, so the view must already carry RelativeLayout params,
        // as every canvas block gets them in creatView.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParam.leftMargin = curruntX;
        layoutParam.topMargin = curruntY;
        view.setLayoutParams(layoutParam);
    }

    /**
     * 验证是否可移动view 的位置
     *
     * @param view    当前指定view
     * @param xStatr  view左上x坐标
     * @param yStatr  view左上y坐标
     * @param xLength view右下x坐标
     * @param yLength view右下y坐标
     * @return 验证是否可以赋值成功
     */
    private boolean tryPositionView(View view, int xStatr, int yStatr, int xLength, int yLength) {

        // With the float box checked any rectangle is accepted, so blocks may overlap.
        if (cbFloat.isChecked()) {
            return true;
        }

        for (Map.Entry<String, TextView> entry : viewMap.entrySet()) {
            // The moving view is skipped by comparing hash codes, so a block is not tested against
            // itself.
            if (entry.getValue().hashCode() != view.hashCode()) {
                TextView textView = entry.getValue();

                // Bounds come from the other views' last layout, not from their entities.
                int X = textView.getLeft();
                int Y = textView.getTop();
                int Width = textView.getRight();
                int Heigth = textView.getBottom();

                // A candidate box that overlaps another block's left/top/right/bottom box
                // rejects the move. Edges count as inside because both comparisons are inclusive,
                // so two blocks may not even share a border line.
                if ((Width >= xStatr && xLength >= X) && (Heigth >= yStatr && yLength >= Y)) {   //两个矩形有重叠
                    return false;
                } else
                    if ((Width >= xLength && xLength >= X) && (Heigth >= yLength && yLength >= Y)) {   //第二个点 右下角 在某一个快里面
                        return false;
                    } else
                        if ((Width >= xLength && xLength >= X) && (Heigth >= yStatr && yStatr >= Y)) {  //第三个点 右上角 在某一个快里面
                            return false;
                        } else
                            if ((Width >= xStatr && xStatr >= X) && (Heigth >= yLength && yLength >= Y)) {  //第四个点 左下角 在某一个快里面
                                return false;
                            }

                if (xStatr < 0 || yStatr < 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Kept across drags; chooses which axis refreshViewPosition nudges next.
     */
    boolean xLock = false;

    @Override
    public void receiveScanStr(String scanResult) {

    }

    @Override
    public boolean isLitmitScroll() {
        // Queried by both canvas scroll views; it is true while a finger rests on the block list
        // or on a block.
        return isLitmitScroll;
    }

    @Override
    public void scanComplete(String displayScanResult) {

    }

    @Override
    public void onBackPressed() {
        // Changed data shows the exit dialog instead of closing. exitDialogCommit then saves, and
        // exitDialogCancle closes without saving.
        if (judgeDataChange(blocksNameList.toString())) {
            printPreviewControl.showExitdialog("有数据变动，是否保存？");
        } else {
            finish();
        }
    }

    @Override
    public void dialogCancle(PrintBlockEntity actionParams) {

    }

    @Override
    public void dialogCommin(PrintBlockEntity actionParams) {

    }

    @Override
    public void dialogOverwriteCancle(PrintBlockEntity actionParams) {

    }

    @Override
    public void dialogOverwriteCommin(PrintBlockEntity actionParams) {

    }

    @Override
    public void exitDialogCommit() {
        // Finishes only when save succeeds; otherwise the screen stays open after a toast.
        if (!save()) {
            toast("保存数据失败");
        } else {
            finish();
        }
    }

    @Override
    public void exitDialogCancle() {
        finish();
    }

    /**
     * 确认编辑其他View
     */
    @Override
    public void editAnotherViewDialogCommit(PrintBlockEntity blockEntity, TextView textView) {
        // Reached after confirming the prompt raised from the list click. The chosen block then
        // takes the typed coordinates and becomes the selection.
        refreshDrawMap(textView); // 将编辑区域转至该块
    }

    @Override
    public void editAnotherViewCancle(PrintBlockEntity blockEntity) {

    }

    @Override
    public void onDialogEditInSideCommit() {

    }

    @Override
    public void onDialogEditInSideCancle() {

    }
}
