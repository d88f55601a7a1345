/*
 * Lets the user lay out the named print blocks of one canvas, whose name comes from the intent
 * extra. initData loads the stored blocks for that canvas ordered by curruntY. It inserts a row
 * for each PrintItemAnnotation field of PrintEntity2 that has no stored block, and draws every
 * block whose isDrawing is 1. A block can be placed from typed corners or dragged, and a drag
 * slides pixel by pixel around other blocks unless the float box is checked. Saving scales view
 * geometry by the typed ratios, writes every block and reloads. The shared field printBlockEntity
 * is the block being edited, so switchEntity must select it before most operations run.
 */
package com.bralaren.pinanda.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.PrintBlockAdapter2;
import com.bralaren.pinanda.annotation.PrintItemAnnotation;
import com.bralaren.pinanda.control.PrintPreviewControl;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.dialog.PrintPreviewDialog2;
import com.bralaren.pinanda.dialog.PrintPreviewDialog2.OnPrintPreviewDialogListener;
import com.bralaren.pinanda.entity.PositionSuggestionEntity;
import com.bralaren.pinanda.entity.PrintBlockEntity2;
import com.bralaren.pinanda.entity.PrintEntity2;
import com.bralaren.pinanda.entity.PrintPreviewListEntity2;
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
import java.util.Map.Entry;

/**
 * 打印布局
 */
public class PrintPreviewActivity2 extends BaseRedScanActivity implements OnTitleClickListener, OnClickListener, ScrollControlListener, PrintPreviewListener<PrintBlockEntity2>, OnPrintPreviewDialogListener {
	/**
	 * Title bar. Its left button and the back key ask before leaving when data changed, and its
	 * right button saves.
	 */
	TabView tabView;
	/**
	 * etScacleX and etScacleY hold the ratios that save multiplies view pixels by. The four ed
	 * fields hold the current block's corners in canvas pixels and pass coordinates between
	 * methods. etMatchBlockName filters the block list.
	 */
	EditText etScacleX, etScacleY, edStartX, edStartY, edEndX, edEndY, etMatchBlockName;
	/**
	 * The five boxes mirror bits of the entity's printLine: float 0x10, left 0x08, top 0x04, right
	 * 0x02, bottom 0x01.
	 */
	CheckBox cbPrintLeftLine, cbPrintTopLine, cbPrintRightLine, cbPrintButtomLine, cbFloat;
	/**
	 * Canvas. Each drawn block is a TextView placed by leftMargin and topMargin.
	 */
	RelativeLayout rlDrawMap;
	/**
	 * Maps a block name to its drawn view. A name is present only while that block is on the
	 * canvas, and tryPositionView checks collisions against these views.
	 */
	Map<String, TextView> viewMap = new HashMap<>();
	/**
	 * Both scroll views ask this activity through ScrollControlListener and get isLitmitScroll.
	 */
	InLikeScrollView drawMapScroll;
	InLikeHorizontalScrollView drawMapHorizontalScroll;
	/**
	 * Shows the exit prompt and the edit-another-block prompt. This activity receives their
	 * callbacks.
	 */
	PrintPreviewControl printPreviewControl;
	ListView lvBlocksName;
	/** 编辑按钮 */
	Button btnEdit;

	/**
	 * Built over blocksNameList itself, so clearing or refilling that list changes what the
	 * adapter shows.
	 */
	PrintBlockAdapter2 printBlockAdapter;
	/** 填写区域的字段 */
	PrintBlockEntity2 printBlockEntity;
	/** 当前点中的区域 */
	TextView edCurruntView;
	/**
	 * Operation codes for operateBlock. ADD_BLOCK and REFRESH_BLOCK both run
	 * createBlockIfNotExist.
	 */
	final int ADD_BLOCK = 1;
	final int DELETE_BLOCK = 2;
	final int REFRESH_BLOCK = 3;
	/** 用于判断，启用滚动 */
	public boolean isLitmitScroll = false;
	float curruntX, curruntY;
	/**
	 * Holds the hashCode of the view passed to setCurruntViewCode.
	 */
	int curruntClickViewCode;
	/**
	 * Every block of this canvas: the stored rows first, then rows inserted in this load.
	 */
	List<PrintBlockEntity2> blocksNameList = new ArrayList<>();
	/** 面板 名称 */
	public String drawMapNamer = "测试画布";
	/**
	 * Touch point at ACTION_DOWN, relative to the touched block. Move events measure their offset
	 * from it.
	 */
	float oldX;
	float oldY;
	/**
	 * Added to the fixed fallback position 570/500 that creatView uses when typed corners collide.
	 */
	int offsectTop = 0;
	int offsectLeft = 0;
	/** 判断是否X轴首次碰到障碍 */
	boolean xLock = false;
	/**
	 * Clicking it deletes the selected block from the canvas.
	 */
	ImageView ivDelView;

	/** 编码数据 */
	String oldData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_preview);
		printPreviewControl = new PrintPreviewControl(this, this);
		PrintPreviewListEntity2 printPreviewListEntity = (PrintPreviewListEntity2) getIntent().getExtras().get("printPreviewListEntity");
		drawMapNamer = printPreviewListEntity.getDrawMapNamer();
		initView();
		initEvent();
		initData();
	}

	/**
	 * 添加新的区域到面板
	 * 
	 * @param blockName
	 *            ：区域名称
	 */
	private void addNewBlockToDrawMap(String blockName) {
		// switchEntity selects the entity and setPrintLineUI syncs the boxes to it. ADD_BLOCK then
		// builds the view from the typed corners, because creatView reads the ed fields, not the
		// entity.
		switchEntity(blockName);
		setPrintLineUI();
		operateBlock(ADD_BLOCK);
	}

	private TextView getCurruntView() {
		return edCurruntView;
	}

	/**
	 * Recolors all blocks and reloads the boxes from printBlockEntity. The caller must already
	 * have switched printBlockEntity to the entity of this view.
	 */
	private void setCurruntView(TextView edCurruntView) {
		this.edCurruntView = edCurruntView;
		refreshBlockColor(this.edCurruntView);
		setPrintLineUI();
	}

	/**
	 * 刷新区域颜色
	 * 
	 * @param curruntView
	 */
	private void refreshBlockColor(TextView curruntView) {
		// Paints every drawn block error_color, then paints the selected one solid_yellow. A null
		// view leaves no block highlighted.
		for (Entry<String, TextView> entry : viewMap.entrySet()) {
			entry.getValue().setBackgroundColor(getResources().getColor(R.color.error_color));
		}
		if (curruntView != null)
			curruntView.setBackgroundColor(getResources().getColor(R.color.solid_yellow));
	}

	/**
	 * Wires the list click, the five line boxes and the filter text.
	 */
	private void initEvent() {
		lvBlocksName.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
				// A block may be placed only when all four fields are filled and end X or end Y is
				// not "0". After a delete all four fields read "0", so list clicks are refused until
				// new coordinates are typed.
				if (!TextUtils.isEmpty(edStartX.getText().toString().trim()) && !TextUtils.isEmpty(edStartY.getText().toString().trim()) && !TextUtils.isEmpty(edEndX.getText().toString().trim()) && !TextUtils.isEmpty(edEndY.getText().toString().trim()) && ((!edEndX.getText().toString().trim().equals("0") && !TextUtils.isEmpty(edEndX.getText().toString().trim())) || (!edEndY.getText().toString().trim().equals("0") && !TextUtils.isEmpty(edEndY.getText().toString().trim())))) {
					// A drawn block that differs from the selected one goes through a confirm
					// dialog, whose commit reaches editAnotherViewDialogCommit. The same or no
					// selection refreshes the block in place, and a block not yet drawn is added.
					PrintBlockEntity2 printBlockEntity = (PrintBlockEntity2) adapterView.getItemAtPosition(pos);
					TextView tv = viewMap.get(printBlockEntity.getPrintBlockName());
					if (tv != null) {
						if (isClickAnotherView(tv)) {
							printPreviewControl.showEditAnotherViewdialog2(printBlockEntity, tv, getCurruntView());
						} else {
							refreshDrawMap(tv);
						}
					} else {
						addNewBlockToDrawMap(printBlockEntity.getPrintBlockName());
					}
				} else {
					toast("坐标值不合法");
				}
			}
		});
		// Each box change rebuilds printLine from all five boxes, not just the one that changed.
		cbPrintLeftLine.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setPrintLine();
			}
		});
		cbPrintTopLine.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setPrintLine();
			}
		});
		cbPrintRightLine.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setPrintLine();
			}
		});
		cbPrintButtomLine.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setPrintLine();
			}
		});
		cbFloat.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setPrintLine();
			}
		});
		etMatchBlockName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The adapter's selectLike receives the full list and the typed text. The list
				// then scrolls to the entry with the highest matchWeight.
				printBlockAdapter.selectLike(blocksNameList, s.toString());
				printBlockAdapter.notifyDataSetChanged();
				lvBlocksName.smoothScrollToPosition(getMatchBlockNameIndex());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 刷新画布
	 * 
	 * @param tv
	 */
	private void refreshDrawMap(TextView tv) {
		// The view's text is the block name, so switchEntity finds its entity. The typed corners
		// are written into it: start 10,20 and end 110,70 give width 100 and height 50.
		// REFRESH_BLOCK then finds the view and applies these values. The fields go through
		// Integer.parseInt, so non-numeric text throws NumberFormatException. The list click only
		// checks for empty text and "0".
		switchEntity(tv.getText().toString());
		printBlockEntity.setCurruntX(Integer.parseInt(edStartX.getText().toString().trim()));
		printBlockEntity.setCurruntY(Integer.parseInt(edStartY.getText().toString().trim()));
		printBlockEntity.setBlockWidth(Integer.parseInt(edEndX.getText().toString().trim()) - Integer.parseInt(edStartX.getText().toString().trim()));
		printBlockEntity.setBlockHeight(Integer.parseInt(edEndY.getText().toString().trim()) - Integer.parseInt(edStartY.getText().toString().trim()));
		printBlockAdapter.notifyDataSetChanged();
		setCurruntView(tv);
		operateBlock(REFRESH_BLOCK);
	}

	/**
	 * 初始化画布
	 * 
	 * @param blockName
	 *            ：区域名称
	 */
	private void initDrawMap(String blockName) {
		// Fills the ed fields from the stored entity, where end is start plus size; curruntX 30
		// with width 40 gives end X 70. ADD_BLOCK then reads them back in creatView.
		// setPrintLineUI runs first, so this block's own float bit decides whether its collision
		// check is skipped.
		switchEntity(blockName);
		edStartX.setText(printBlockEntity.getCurruntX() + "");
		edStartY.setText(printBlockEntity.getCurruntY() + "");
		edEndX.setText(printBlockEntity.getCurruntX() + printBlockEntity.getBlockWidth() + "");
		edEndY.setText(printBlockEntity.getCurruntY() + printBlockEntity.getBlockHeight() + "");
		setPrintLineUI();
		operateBlock(ADD_BLOCK);
	}

	/**
	 * 根据当前区域的Entity，刷新 线的位置显示
	 */
	private void setPrintLineUI() {
		// printLine is read once into a local first. Each setChecked that changes a box fires
		// setPrintLine, which rewrites the entity from the boxes part way through. After the fifth
		// box the entity again holds these five bits, and any bits above 0x10 are gone if any box
		// changed.
		Integer printLine = printBlockEntity.getPrintLine();
		if ((printLine & 0x10) == 0x10) {
			cbFloat.setChecked(true);
		} else {
			cbFloat.setChecked(false);
		}
		if ((printLine & 0x08) == 0x08) {
			cbPrintLeftLine.setChecked(true);
		} else {
			cbPrintLeftLine.setChecked(false);
		}
		if ((printLine & 0x04) == 0x04) {
			cbPrintTopLine.setChecked(true);
		} else {
			cbPrintTopLine.setChecked(false);
		}
		if ((printLine & 0x02) == 0x02) {
			cbPrintRightLine.setChecked(true);
		} else {
			cbPrintRightLine.setChecked(false);
		}
		if ((printLine & 0x01) == 0x01) {
			cbPrintButtomLine.setChecked(true);
		} else {
			cbPrintButtomLine.setChecked(false);
		}
	}

	/**
	 * 判断点击的控件是否是当前已选中控件以外的已绘制控件
	 * 
	 * @param tv
	 * @return
	 */
	boolean isClickAnotherView(TextView tv) {
		// getEntity also switches printBlockEntity to the match, so the current one is put back:
		// it stays the entity of the selected view. getEntity returns null when the name is unknown.
		PrintBlockEntity2 current = this.printBlockEntity;
		PrintBlockEntity2 printBlockEntity = getEntity(tv.getText().toString().trim());
		this.printBlockEntity = current;
		// True only when the clicked block is drawn, a view is selected, and the two names differ.
		if (printBlockEntity != null && printBlockEntity.getIsDrawing() == 1)
			return getCurruntView() != null && !getCurruntView().getText().toString().trim().equals(tv.getText().toString().trim());
		else
			return false;
	}

	/**
	 * Scans for the first exact name match and makes it printBlockEntity as a side effect. It
	 * returns null, and leaves printBlockEntity as it was, when no name matches.
	 */
	private PrintBlockEntity2 getEntity(String blockName) {
		PrintBlockEntity2 printBlockEntity2 = null;
		for (PrintBlockEntity2 printBlockEntity : blocksNameList) {
			if (printBlockEntity.getPrintBlockName().equals(blockName)) {
				this.printBlockEntity = printBlockEntity;
				return printBlockEntity;
			}
		}
		return printBlockEntity2;
	}

	void setCurruntViewCode(View view) {
		curruntClickViewCode = view.hashCode();
	}

	int getCurruntViewCode() {
		return curruntClickViewCode;
	}

	/**
	 * Returns the first entry whose isRecently is 1. It returns null for a null list or when no
	 * entry matches.
	 */
	public PositionSuggestionEntity getRecentlyObstacle(List<PositionSuggestionEntity> positionSuggestionEntities) {
		if (positionSuggestionEntities != null) {
			for (PositionSuggestionEntity positionSuggestionEntity : positionSuggestionEntities) {
				if (positionSuggestionEntity.getIsRecently() == 1) {
					return positionSuggestionEntity;
				}
			}
		}
		return null;
	}

	/**
	 * The digest is taken from the stored rows alone, before addBlockNameList adds new blocks or
	 * resets match fields.
	 */
	private void initData() {
		List<PrintBlockEntity2> printBlockEntities2 = getPrintBlockEntities();
		setEncodingData(printBlockEntities2.toString());
		// Fields are read by reflection, and each one carrying PrintItemAnnotation defines one
		// block name.
		Field fields[] = PrintEntity2.class.getDeclaredFields();
		List<PrintBlockEntity2> newPrintBlockEntities = new ArrayList<PrintBlockEntity2>();
		addBlockNameList(printBlockEntities2, fields, newPrintBlockEntities, 0);
		printBlockAdapter.notifyDataSetChanged();

		// Blocks are redrawn in list order, and each is collision-checked only against blocks
		// drawn before it. A stored block that overlaps an earlier one lands at the fallback
		// position.
		for (int i = 0; i < blocksNameList.size(); i++) {
			if (blocksNameList.get(i).getIsDrawing() == 1) {
				initDrawMap(blocksNameList.get(i).getPrintBlockName());
			}
		}
	}

	private void setEncodingData(String data) {
		// The digest comes from EncodingUtils.String2SHA256StrJava, and only its result is kept.
		oldData = EncodingUtils.String2SHA256StrJava(data);
		L.e("oldData=" + oldData);
	}

	/**
	 * Returns false only for non-empty data whose digest equals oldData, so empty data counts as
	 * changed.
	 */
	private boolean judgeDataChange(String data) {
		if (!TextUtils.isEmpty(data)) {
			String dataAbstract = EncodingUtils.String2SHA256StrJava(data);
			L.e("数据摘要=" + dataAbstract);
			if (dataAbstract.equals(oldData)) {
				return false;
			}
		}
		return true;
	}

	private List<PrintBlockEntity2> getPrintBlockEntities() {
		// Selects the rows whose drawMapNamer equals this canvas and orders them by curruntY, with
		// false passed as the direction flag.
		FindSql sql = SqlFactory.find(PrintBlockEntity2.class).where("drawMapNamer", "=", drawMapNamer).orderBy("curruntY", false);
		return mDbExecutor.executeQuery(sql);
	}

	/**
	 * Each annotated field whose name matches no stored block is inserted as a new row with this
	 * canvas name. Its ID is taken from insertGetId only when that ID is above 0; otherwise a
	 * toast shows and the block is left out of the list. The inner loop also clears
	 * printBlockNameMatch and matchWeight on every stored block. The list is cleared first, so a
	 * reload never duplicates entries.
	 */
	private void addBlockNameList(List<PrintBlockEntity2> localBlocksNameList, Field[] fields, List<PrintBlockEntity2> newPrintBlockEntities, int i) {
		blocksNameList.clear();
		for (int j = 0; j < fields.length; j++) {
			if (fields[j].isAnnotationPresent(PrintItemAnnotation.class)) {
				PrintItemAnnotation printItemAnnotation = fields[j].getAnnotation(PrintItemAnnotation.class);
				boolean isNewPrintBlock = true;
				String printBlockName = getString(printItemAnnotation.name());
				for (PrintBlockEntity2 printBlockEntity : localBlocksNameList) {
					printBlockEntity.setPrintBlockNameMatch("");
					printBlockEntity.setMatchWeight(0);
					if (printBlockEntity.getPrintBlockName().equals(printBlockName))
						isNewPrintBlock = false;
				}
				if (isNewPrintBlock) {
					PrintBlockEntity2 printBlockEntity = new PrintBlockEntity2(0, drawMapNamer, getString(printItemAnnotation.name()));
					long id = mDbExecutor.insertGetId(printBlockEntity);
					if (id > 0) {
						printBlockEntity.setID((int) id);
						newPrintBlockEntities.add(printBlockEntity);
					} else {
						toast("新增块信息进数据库出错");
					}
				}
			}
		}
		blocksNameList.addAll(localBlocksNameList);
		blocksNameList.addAll(newPrintBlockEntities);
	}

	/**
	 * Finds the views, sets the title to the canvas name and the right button to the save text,
	 * and binds the adapter.
	 */
	private void initView() {
		tabView = (TabView) findViewById(R.id.tabView);
		tabView.setOnTitleClickListener(this);
		tabView.mTvTitle.setText(drawMapNamer);
		tabView.mImgRight.setText(getString(R.string.save));

		ivDelView = (ImageView) findViewById(R.id.ivDelView);
		ivDelView.setOnClickListener(this);
		edStartX = (EditText) findViewById(R.id.edStartX);
		edStartY = (EditText) findViewById(R.id.edStartY);
		edEndX = (EditText) findViewById(R.id.edEndX);
		edEndY = (EditText) findViewById(R.id.edEndY);
		etScacleX = (EditText) findViewById(R.id.etScacleX);
		etScacleY = (EditText) findViewById(R.id.etScacleY);
		cbPrintLeftLine = (CheckBox) findViewById(R.id.cbPrintLeftLine);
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
		printBlockAdapter = new PrintBlockAdapter2(blocksNameList, this);
		lvBlocksName.setAdapter(printBlockAdapter);
		// Returning false lets the ListView still scroll and handle item clicks, while the flag is
		// set for the duration of the touch.
		lvBlocksName.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					isLitmitScroll = true;
					break;
				case MotionEvent.ACTION_UP:
					isLitmitScroll = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					isLitmitScroll = false;
					break;
				}
				return false;
			}
		});
		btnEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Editing needs a selected block that is drawn. The dialog gets printBlockEntity
				// with this canvas name set and cannot be dismissed by cancel.
				if (printBlockEntity == null || printBlockEntity.getIsDrawing() != 1) {
					toast("请先选中一个区域");
				} else {
					printBlockEntity.setDrawMapNamer(drawMapNamer);
					PrintPreviewDialog2 printPreviewDialog2 = new PrintPreviewDialog2(context, printBlockEntity, PrintPreviewActivity2.this);
					printPreviewDialog2.setCancelable(false);
					printPreviewDialog2.show();
				}
			}
		});
	}

	/**
	 * Rebuilds printLine from the boxes; left plus bottom gives 0x08 | 0x01 = 0x09. It does
	 * nothing while no entity is selected.
	 */
	private void setPrintLine() {
		if (printBlockEntity != null) {
			Integer printLine = 0;
			if (cbFloat.isChecked()) {
				printLine = printLine | 0x10;
			}
			if (cbPrintLeftLine.isChecked()) {
				printLine = printLine | 0x08;
			}
			if (cbPrintTopLine.isChecked()) {
				printLine = printLine | 0x04;
			}
			if (cbPrintRightLine.isChecked()) {
				printLine = printLine | 0x02;
			}
			if (cbPrintButtomLine.isChecked()) {
				printLine = printLine | 0x01;
			}
			printBlockEntity.setPrintLine(printLine);
		}
	}

	@Override
	public void onLeftButtonClick() {
		// Prompts to save when the digest differs from load time, and otherwise closes.
		if (judgeDataChange(blocksNameList.toString())) {
			printPreviewControl.showExitdialog("有数据变动，是否保存？");
		} else {
			finish();
		}
	}

	@Override
	public void onTitleClick() {

	}

	@Override
	public void onRightButtonClick() {
		save();
	}

	/**
	 * Each drawn block's laid-out pixels are multiplied by the typed ratio and truncated: left 200
	 * at ratio 0.5 stores curruntX 100. If the database write fails, false is returned and the
	 * canvas stays as it is. On success the canvas, map and list are rebuilt from the database by
	 * initData, which also renews oldData. The ratios then go back to 1.0.
	 */
	private boolean save() {
		if (checkParams()) {
			for (PrintBlockEntity2 printBlockEntity : blocksNameList) {
				TextView tv = viewMap.get(printBlockEntity.getPrintBlockName());
				if (tv != null) {
					printBlockEntity.setCurruntX((int) (tv.getLeft() * (Double.parseDouble(etScacleX.getText().toString()))));
					printBlockEntity.setCurruntY((int) (tv.getTop() * (Double.parseDouble(etScacleY.getText().toString()))));
					printBlockEntity.setBlockHeight((int) (tv.getHeight() * (Double.parseDouble(etScacleY.getText().toString()))));
					printBlockEntity.setBlockWidth((int) (tv.getWidth() * (Double.parseDouble(etScacleX.getText().toString()))));
					printBlockEntity.setScacleX(Double.parseDouble(etScacleX.getText().toString().trim()));
					printBlockEntity.setScacleY(Double.parseDouble(etScacleY.getText().toString().trim()));
				}
			}
			long l = System.currentTimeMillis();
			if (mDbExecutor.updateAllOrInsertById(blocksNameList)) {
				L.e("更改数据用时" + (System.currentTimeMillis() - l));
			} else {
				toast("插入块坐标异常");
				return false;
			}
			rlDrawMap.removeAllViews();
			viewMap.clear();
			blocksNameList.clear();
			initData();
			etScacleX.setText("1.0");
			etScacleY.setText("1.0");
			toast("保存成功");
			return true;
		}
		return false;
	}

	/**
	 * Only requires both ratio fields to be non-empty. The width total is only logged.
	 */
	private boolean checkParams() {
		if (TextUtils.isEmpty(etScacleX.getText().toString())) {
			toast("横缩放比不能为空");
			return false;
		}
		if (TextUtils.isEmpty(etScacleY.getText().toString())) {
			toast("纵缩放比不能为空");
			return false;
		}
		int tatalWidth = 0;
		for (PrintBlockEntity2 printBlockEntity : blocksNameList) {
			tatalWidth += printBlockEntity.getBlockWidth();
		}
		L.e("tatalWidth=" + tatalWidth);
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivDelView) {
			operateBlock(DELETE_BLOCK);
		}
	}

	/**
	 * DELETE_BLOCK removes edCurruntView but takes the map key from printBlockEntity, so both must
	 * refer to the same block. The entity is marked not drawing and not focused, the corners are
	 * set to 0 and the ratios to 1.0. The database row stays until the next save writes the flags.
	 */
	public void operateBlock(int operateType) {
		switch (operateType) {
		case ADD_BLOCK:
			createBlockIfNotExist();
			break;
		case DELETE_BLOCK:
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
		case REFRESH_BLOCK:
			createBlockIfNotExist();
			break;
		}
	}

	/**
	 * A block without a view gets a new TextView that creatView positions. It is then added to the
	 * canvas and map, marked drawing and selected. Listeners are reattached to every drawn view,
	 * not only the new one. A block that already has a view is only moved and resized from its
	 * entity by refreshView.
	 */
	private void createBlockIfNotExist() {
		if (printBlockEntity == null) {
			toast("未有初始化信息");
		} else {
			if (viewMap.get(printBlockEntity.getPrintBlockName()) == null) {
				TextView tv = new TextView(PrintPreviewActivity2.this);
				creatView(tv);
				TextView tv1 = viewMap.get(printBlockEntity.getPrintBlockName());
				if (tv1 == null) {
					rlDrawMap.addView(tv);
				} else {
					rlDrawMap.removeView(tv1);
				}
				viewMap.put(printBlockEntity.getPrintBlockName(), tv);
				printBlockEntity.setIsDrawing(1);
				addBlockListener();
				setCurruntView(tv);
			} else {
				refreshView(viewMap.get(printBlockEntity.getPrintBlockName()));
				toast(printBlockEntity.getPrintBlockName() + "修改成功");
			}
		}
	}

	private void savePositionToEntity() {
		// Same conversion as refreshDrawMap: start corner to position, end minus start to size.
		printBlockEntity.setCurruntX(Integer.parseInt(edStartX.getText().toString().trim()));
		printBlockEntity.setCurruntY(Integer.parseInt(edStartY.getText().toString().trim()));
		printBlockEntity.setBlockWidth(Integer.parseInt(edEndX.getText().toString().trim()) - Integer.parseInt(edStartX.getText().toString().trim()));
		printBlockEntity.setBlockHeight(Integer.parseInt(edEndY.getText().toString().trim()) - Integer.parseInt(edStartY.getText().toString().trim()));
	}

	/**
	 * Returns the index of the first exact name match, or 0 so the list scrolls to the top.
	 */
	public int getBlockNameIndex(String blockName) {
		for (int i = 0; i < blocksNameList.size(); i++) {
			if (blocksNameList.get(i).getPrintBlockName().equals(blockName)) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Keeps the first entry whose weight is strictly highest: weights 0, 0.5, 0.8, 0.8 give index
	 * 2. All weights 0 give index 0.
	 */
	public int getMatchBlockNameIndex() {
		int index = 0;
		float matchWeight = 0;
		for (int i = 0; i < blocksNameList.size(); i++) {
			if (blocksNameList.get(i).getMatchWeight() > matchWeight) {
				matchWeight = blocksNameList.get(i).getMatchWeight();
				index = i;
			}
		}
		return index;
	}

	/**
	 * Replaces the click and touch listeners on every drawn view each time it runs.
	 */
	private void addBlockListener() {
		for (Entry<String, TextView> entry : viewMap.entrySet()) {
			entry.getValue().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					TextView tv = (TextView) view;
					refreshLTRB(tv);
					lvBlocksName.smoothScrollToPosition(getBlockNameIndex(tv.getText().toString().trim()));
				}
			});
			entry.getValue().setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Touch down selects this block's entity before the view, because
						// setCurruntView syncs the boxes from printBlockEntity.
						PrintPreviewActivity2.this.switchEntity(((TextView) view).getText().toString());
						PrintPreviewActivity2.this.setCurruntView((TextView) view);
						isLitmitScroll = true;
						oldX = event.getX();
						oldY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						// The offset is measured inside the moving view and added to the entity's
						// last position. Example: a block at X 100 touched at 10, finger at 15,
						// gives offset 5 and request 105. After the move the finger sits at 10
						// again, so each event advances by the new delta. Requests below 0 are
						// clamped to 0.
						printBlockEntity.setOffestX(event.getX() - oldX);
						printBlockEntity.setOffestY(event.getY() - oldY);
						float currentX = printBlockEntity.getCurruntX();
						float currentY = printBlockEntity.getCurruntY();
						float requestX = currentX + printBlockEntity.getOffestX();
						float requestY = currentY + printBlockEntity.getOffestY();
						if (requestX <= 0) {
							requestX = 0;
						}
						if (requestY <= 0) {
							requestY = 0;
						}
						refreshViewPosition(view, requestX, requestY);
						break;
					case MotionEvent.ACTION_UP:
						isLitmitScroll = false;
						// Returning false from onTouch lets the click listener also run after the
						// touch, which updates the fields and scrolls the list to the block.
						refreshLTRB((TextView) view);
						break;
					case MotionEvent.ACTION_CANCEL:
						isLitmitScroll = false;
						PrintPreviewActivity2.this.refreshLTRB((TextView) view);
						break;
					}
					return false;
				}
			});
		}
	}

	/**
	 * Selects the view without recoloring. It fills the fields from the view's laid-out edges,
	 * which reflect the last layout pass, not margins set since then.
	 */
	private void refreshLTRB(TextView tv) {
		edCurruntView = tv;
		edEndX.setText((edCurruntView.getLeft() + edCurruntView.getWidth()) + "");
		edEndY.setText((edCurruntView.getTop() + edCurruntView.getHeight()) + "");
		edStartX.setText(edCurruntView.getLeft() + "");
		edStartY.setText(edCurruntView.getTop() + "");
	}

	/**
	 * 根据名字切换编辑实体
	 * 
	 * @param blockName
	 *            ：名字
	 */
	private void switchEntity(String blockName) {
		// Sets isFocous to 1 on every block with this name and 0 on the rest. When names repeat
		// the last match becomes printBlockEntity, and when none match printBlockEntity stays as
		// it was.
		for (PrintBlockEntity2 printBlockEntity : blocksNameList) {
			if (printBlockEntity.getPrintBlockName().equals(blockName)) {
				this.printBlockEntity = printBlockEntity;
				printBlockEntity.setIsFocous(1);
			} else {
				printBlockEntity.setIsFocous(0);
			}
		}
		printBlockAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds new layout params from the entity's size and position, and highlights the view in
	 * solid_yellow.
	 */
	private void refreshView(TextView tv) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(printBlockEntity.getBlockWidth(), printBlockEntity.getBlockHeight());
		layoutParams.leftMargin = printBlockEntity.getCurruntX();
		layoutParams.topMargin = printBlockEntity.getCurruntY();
		tv.setBackgroundColor(getResources().getColor(R.color.solid_yellow));
		tv.setText(printBlockEntity.getPrintBlockName());
		tv.setLayoutParams(layoutParams);
	}

	private void creatView(TextView tv) {
		// When the typed box is free, the view takes exactly those corners and the entity stores
		// them. Otherwise the view keeps the typed size but is placed at 570 plus offsectLeft, 500
		// plus offsectTop, without a further collision test. Typed 10,10 to 60,40 becomes 570,500
		// to 620,530 in the entity and the fields.
		if (tryPositionView(tv, Integer.parseInt(edStartX.getText().toString().trim()), Integer.parseInt(edStartY.getText().toString().trim()), Integer.parseInt(edEndX.getText().toString().trim()), Integer.parseInt(edEndY.getText().toString().trim()))) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Integer.parseInt(edEndX.getText().toString().trim()) - Integer.parseInt(edStartX.getText().toString().trim()), Integer.parseInt(edEndY.getText().toString().trim()) - Integer.parseInt(edStartY.getText().toString().trim()));
			layoutParams.leftMargin = Integer.parseInt(edStartX.getText().toString().trim());
			layoutParams.topMargin = Integer.parseInt(edStartY.getText().toString().trim());
			tv.setBackgroundColor(getResources().getColor(R.color.error_color));
			tv.setText(printBlockEntity.getPrintBlockName());
			tv.setLayoutParams(layoutParams);
			savePositionToEntity();
		} else {
			int width = Integer.parseInt(edEndX.getText().toString().trim()) - Integer.parseInt(edStartX.getText().toString().trim());
			int height = Integer.parseInt(edEndY.getText().toString().trim()) - Integer.parseInt(edStartY.getText().toString().trim());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
			layoutParams.leftMargin = offsectLeft + 570;
			layoutParams.topMargin = offsectTop + 500;
			tv.setBackgroundColor(getResources().getColor(R.color.error_color));
			tv.setText(printBlockEntity.getPrintBlockName());
			tv.setLayoutParams(layoutParams);

			printBlockEntity.setCurruntX(layoutParams.leftMargin);
			printBlockEntity.setCurruntY(layoutParams.topMargin);
			printBlockEntity.setBlockWidth(width);
			printBlockEntity.setBlockHeight(height);

			edEndX.setText((printBlockEntity.getCurruntX() + printBlockEntity.getBlockWidth()) + "");
			edEndY.setText((printBlockEntity.getCurruntY() + printBlockEntity.getBlockHeight()) + "");
			edStartX.setText(printBlockEntity.getCurruntX() + "");
			edStartY.setText(printBlockEntity.getCurruntY() + "");
		}

		// After 200 ms, in both cases, the horizontal scroll moves to X 570, the fallback column.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				drawMapHorizontalScroll.setScrollX(570);
			}
		}, 200);
	}

	/**
	 * 精准定位视图
	 * 
	 * @param tv
	 *            ：视图
	 * @param startX
	 *            ：左边界
	 * @param startY
	 *            ：上边界
	 * @return 是否移动到了请求的位置
	 */
	private boolean refreshViewPosition(View tv, float startX, float startY) {
		// When the requested box is blocked, the block moves one pixel toward the drag along the
		// axis chosen by xLock. If that step also collides it is undone and xLock flips, so the
		// next move event tries the other axis. Screen Y grows downward, so a positive Y offset
		// means down. An offset with a 0 component matches no branch and the block stays. Every
		// blocked case returns false, even when the step succeeded.
		if (tryPositionView(tv, (int) startX, (int) startY, (int) startX + tv.getWidth(), (int) startY + tv.getHeight())) {
			printBlockEntity.setCurruntX((int) startX);
			printBlockEntity.setCurruntY((int) startY);
			refreshView(tv, (int) startX, (int) startY);
			// 移动到了自由移动的区域
			return true;
		} else {
			// 没有移动到自由移动的区域，沿X轴或Y轴逐像素靠近
			if (printBlockEntity.getOffestX() < 0 && printBlockEntity.getOffestY() < 0) {
				// 第三象限
				if (!xLock) {
					printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() - 1);
					if (tryPositionView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(), printBlockEntity.getCurruntX() + tv.getWidth(), printBlockEntity.getCurruntY() + tv.getHeight())) {
						refreshView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
					} else {
						printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() + 1);
						xLock = true;
					}
				} else {
					printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() - 1);
					if (tryPositionView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(), printBlockEntity.getCurruntX() + tv.getWidth(), printBlockEntity.getCurruntY() + tv.getHeight())) {
						refreshView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
					} else {
						printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() + 1);
						xLock = false;
					}
				}
			} else if (printBlockEntity.getOffestX() < 0 && printBlockEntity.getOffestY() > 0) {
				// 第二象限
				if (!xLock) {
					printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() - 1);
					if (tryPositionView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(), printBlockEntity.getCurruntX() + tv.getWidth(), printBlockEntity.getCurruntY() + tv.getHeight())) {
						refreshView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
					} else {
						printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() + 1);
						xLock = true;
					}
				} else {
					printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() + 1);
					if (tryPositionView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(), printBlockEntity.getCurruntX() + tv.getWidth(), printBlockEntity.getCurruntY() + tv.getHeight())) {
						refreshView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
					} else {
						printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() - 1);
						xLock = false;
					}
				}
			} else if (printBlockEntity.getOffestX() > 0 && printBlockEntity.getOffestY() < 0) {
				// 第四象限
				if (!xLock) {
					printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() + 1);
					if (tryPositionView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(), printBlockEntity.getCurruntX() + tv.getWidth(), printBlockEntity.getCurruntY() + tv.getHeight())) {
						refreshView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
					} else {
						printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() - 1);
						xLock = true;
					}
				} else {
					printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() - 1);
					if (tryPositionView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(), printBlockEntity.getCurruntX() + tv.getWidth(), printBlockEntity.getCurruntY() + tv.getHeight())) {
						refreshView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
					} else {
						printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() + 1);
						xLock = false;
					}
				}
			} else if (printBlockEntity.getOffestX() > 0 && printBlockEntity.getOffestY() > 0) {
				// 第一象限
				if (!xLock) {
					printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() + 1);
					if (tryPositionView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(), printBlockEntity.getCurruntX() + tv.getWidth(), printBlockEntity.getCurruntY() + tv.getHeight())) {
						refreshView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
					} else {
						printBlockEntity.setCurruntX(printBlockEntity.getCurruntX() - 1);
						xLock = true;
					}
				} else {
					printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() + 1);
					if (tryPositionView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY(), printBlockEntity.getCurruntX() + tv.getWidth(), printBlockEntity.getCurruntY() + tv.getHeight())) {
						refreshView(tv, printBlockEntity.getCurruntX(), printBlockEntity.getCurruntY());
					} else {
						printBlockEntity.setCurruntY(printBlockEntity.getCurruntY() - 1);
						xLock = false;
					}
				}
			}
			return false;
		}
	}

	/**
	 * Reuses the view's own params and changes only the margins, so the size stays the same.
	 */
	private void refreshView(View tv, int startX, int startY) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
		layoutParams.leftMargin = startX;
		layoutParams.topMargin = startY;
		tv.setLayoutParams(layoutParams);
	}

	/**
	 * 试着去精准定位视图的位置是否符合允许的范围
	 * 
	 * @param tv
	 *            ：视图
	 * @param startX
	 *            ：左边界
	 * @param startY
	 *            ：上边界
	 * @param endX
	 *            ：右边界
	 * @param endY
	 *            ：下边界
	 * @return 判断视图是否与面板其他视图产生碰撞，true代表不违背规则
	 */
	private boolean tryPositionView(View tv, int startX, int startY, int endX, int endY) {
		// A checked float box, meaning the selected block's float bit, skips every check. The view
		// itself is skipped by comparing hashCode.
		if (cbFloat.isChecked())
			return true;
		for (Entry<String, TextView> entry : viewMap.entrySet()) {
			if (entry.getValue().hashCode() == tv.hashCode())
				continue;
			TextView entryTV = entry.getValue();
			RelativeLayout.LayoutParams entryParams = (RelativeLayout.LayoutParams) entryTV.getLayoutParams();
			int entryLeft = entryParams.leftMargin;
			int entryTop = entryParams.topMargin;
			int entryRight = entryLeft + entryParams.width;
			int entryBottom = entryTop + entryParams.height;
			// A candidate box that overlaps another block's rectangle collides, as does any of its
			// four corners inside it.
			if ((entryRight >= startX && endX >= entryLeft && entryBottom >= startY && endY >= entryTop) || (entropyCollision(endX, endY, entryLeft, entryRight, entryTop, entryBottom)) || (entropyCollision(endX, startY, entryLeft, entryRight, entryTop, entryBottom)) || (entropyCollision(startX, endY, entryLeft, entryRight, entryTop, entryBottom))) {
				return false;
			} else {
				// A negative start is rejected only when another drawn block exists and the first
				// block checked does not already collide. With no other blocks, any position
				// passes.
				if (startX < 0 || startY < 0) {
					// 啮合超框
					return false;
				}
				continue;
			}
		}
		return true;
	}

	/**
	 * 判断点是否与已存在的矩形块产生碰撞
	 * 
	 * @param x
	 * @param y
	 * @param left
	 * @param right
	 * @param top
	 * @param bottom
	 * @return true：碰撞了，false：没有碰撞
	 */
	private boolean entropyCollision(int x, int y, int left, int right, int top, int bottom) {
		// Inclusive point-in-rectangle test, so (100,50) against left 100, right 200, top 0,
		// bottom 50 counts as a hit.
		if (right >= x && x >= left && bottom >= y && y >= top) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isLitmitScroll() {
		return isLitmitScroll;
	}

	@Override
	public void onBackPressed() {
		if (judgeDataChange(blocksNameList.toString())) {
			printPreviewControl.showExitdialog("有数据变动，是否保存？");
		} else {
			finish();
		}
	}

	@Override
	public void exitDialogCommit() {
		if (!save()) {
			toast("保存数据失败");
		} else {
			finish();
		}
	}

	@Override
	public void exitDialogCancle() {
		// Closes without saving.
		finish();
	}

	@Override
	public void dialogCommin(PrintBlockEntity2 printBlockEntity) {

	}

	@Override
	public void dialogCancle(PrintBlockEntity2 printBlockEntity) {

	}

	@Override
	public void dialogOverwriteCommin(PrintBlockEntity2 printBlockEntity) {

	}

	@Override
	public void dialogOverwriteCancle(PrintBlockEntity2 printBlockEntity) {

	}

	@Override
	public void editAnotherViewDialogCommit(PrintBlockEntity2 printBlockEntity, TextView anotherView) {
		refreshDrawMap(anotherView);
	}

	@Override
	public void editAnotherViewCancle(PrintBlockEntity2 printBlockEntity) {

	}

	@Override
	public void onDialogEditInSideCommit() {
	}

	@Override
	public void onDialogEditInSideCancle() {
	}

	@Override
	public void scanComplete(String data) {
	}

	@Override
	public void receiveScanStr(String scanStr) {
		
	}
}
