/*
 * Edits the print settings of one print block for one printer type, held in a single
 * PrintBlockChildEntity row. firstLoad loads or creates that row through initData, looks up the
 * views, attaches listeners in initEvent and then fills the views from the row in initUI. Picking
 * another printer radio reloads the row for that printer type and refills the choice lists, while
 * picking a print type only shows or hides views. On commit getData copies the views back into the
 * working entity, the row is saved, and the opener's listener is told before the dialog closes.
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
import com.bralaren.pinanda.entity.PrintBlockChildEntity;
import com.bralaren.pinanda.entity.PrintBlockEntity;
import com.bralaren.pinanda.view.PopUpWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新或者新增打印配置的对话框
 */
public class PrintPreviewDialog extends BaseDiaglogNew0 {


	/**
	 * desc:提交、取消按钮，标题
	 */
	TextView tvCommit, tvCancle, tvBlockName;

	/**
	 * desc:四普、含印、智科
	 */
	RadioButton rbSiPu, rbHanYin, rbZhiKe;

	/**
	 * desc:文字、条码、二维码、图片
	 */
	RadioButton rbText, rbBar,rbQrcode,rbPic;

	/**
	 * desc:文字左、上、右、下边距
	 */
	EditText etMarginLeft, etMarginTop,etMarginRignt,etMarginButtom;

	/**
	 * desc:字号、二维码尺寸、图片ID
	 */
	TextView tvTextSize, tvQrHeight,tvImageID;

	/**
	 * desc:一维码的宽高
	 */
	EditText etBarWidth, etBarHeight;

	/**
	 * desc:反显、加粗、下划线
	 */
	CheckBox cbConverse, cbBlod, cbUnderline;
	/**
	 * desc:左、右、上、下对齐
	 */
	CheckBox cbAlignLeft, cbAlignRight, cbAlignTop, cbAlignButton;


	/**
	 * Block being edited; its name and drawMapNamer, together with a printer type, key the child
	 * row, and its printerType picks which row firstLoad opens.
	 */
	PrintBlockEntity printBlockEntity;
	/**
	 * Database access got in the constructor; initData uses it to find or insert rows and the
	 * commit click uses it to save.
	 */
	DBExecutor dbExecutor;
	RadioGroup rgChoosePrinter, rgChoosePrintTextType;
	Context context;
	/**
	 * des:字号、二维码尺寸选择
	 */
	PopUpWindow popTextSize, popQrHeight;
	/**
	 * desc:打印配置的实体类
	 */
	PrintBlockChildEntity printBlockChildEntity;

	/**
	 * desc:字号数据
	 */
	List<String> listTextSize = new ArrayList<>();
	/**
	 * desc:二维码尺寸数据
	 */
	List<String> listQrHeight = new ArrayList<>();
	/**
	 * desc:字号label , 文字条码label
	 */
	TextView lableTextSize, lableBarWidth, lableBarHeight,
			lableQrHeight,lableImageID;

	/**
	 * Containers for the alignment boxes and for the right and bottom margin inputs, shown or
	 * hidden by printer type and print type.
	 */
	LinearLayout llAlign,llMargin2;

	/**
	 * Opener's callbacks, invoked by the commit and cancel buttons.
	 */
	OnPrintPreviewDialogListener onPrintPreviewDialogListener;

	/**
	 * Only stores the arguments and gets the database executor; rows and views are set up later in
	 * firstLoad.
	 */
	public PrintPreviewDialog(Context context,
							  PrintBlockEntity printBlockEntity,
							  OnPrintPreviewDialogListener onPrintPreviewDialogListener) {
		super(context);
		this.context = context;
		this.printBlockEntity = printBlockEntity;
		this.onPrintPreviewDialogListener = onPrintPreviewDialogListener;
		dbExecutor = DBExecutor.getInstance(context);
	}

	@Override
	protected void firstLoad() {
		// When initData fails it has already shown a toast and dismissed the dialog, so no views
		// are looked up or filled.
		if(initData(printBlockEntity.getPrinterType())){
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
			rbQrcode=(RadioButton) findViewById(R.id.rbQrcode);
			rbPic=(RadioButton) findViewById(R.id.rbPic);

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
			tvImageID=(TextView) findViewById(R.id.tvImageID);

			llAlign=(LinearLayout) findViewById(R.id.llAlign);
			llMargin2=(LinearLayout) findViewById(R.id.llMargin2);

			lableTextSize = (TextView) findViewById(R.id.lableTextSize);
			tvTextSize = (TextView) findViewById(R.id.tvTextSize);
			lableBarWidth = (TextView) findViewById(R.id.lableBarWidth);
			lableBarHeight = (TextView) findViewById(R.id.lableBarHeight);
			lableQrHeight = (TextView) findViewById(R.id.lableQrHeight);
			lableImageID=(TextView) findViewById(R.id.lableImageID);

			etMarginLeft = (EditText) findViewById(R.id.etMarginLeft);
			etMarginTop = (EditText) findViewById(R.id.etMarginTop);
			etMarginRignt=(EditText) findViewById(R.id.etMarginRignt);
			etMarginButtom=(EditText) findViewById(R.id.etMarginButtom);

			// 更新标题
			tvBlockName.setText("<<" + printBlockEntity.getPrintBlockName() + ">>");

			// initEvent runs before initUI so the group listeners are attached when initUI checks
			// radio buttons; a check that changes a group runs the printer config, which fills
			// listTextSize and listQrHeight, and the print-type visibility rules.
			initEvent();
			initUI();
		}
	}

	/**
	 * desc:初始化控件内容
	 */
	private void initUI() {
		/**
		 * 设置打印机类型（四普、含印、智科）
		 */
		if (printBlockChildEntity.getPrinterType() == 0) {
			// Printer type codes are 0 for rbSiPu, 1 for rbHanYin and 2 for rbZhiKe, the same
			// codes getData writes; llAlign is hidden for types 1 and 2, and left as it stands for
			// type 0.
			rbSiPu.setChecked(true);
		} else if (printBlockChildEntity.getPrinterType() == 1) {
			rbHanYin.setChecked(true);
			setGONE(llAlign);
		} else if (printBlockChildEntity.getPrinterType() == 2) {
			setGONE(llAlign);
			rbZhiKe.setChecked(true);
		} else {
			// Any other stored printer type shows an error toast and dismisses the dialog, though
			// the rest of this method still runs.
			toast("\u53d6\u6253\u5370\u673a\u7c7b\u578b\u5f02\u5e38");
			dismiss();
		}
		/**
		 * 设置打印机打印类型（文字、条码、二维码、图片）
		 */
		if(printBlockChildEntity.getTextPrintType() == 0){
			// Print type codes are 0 text, 1 bar code, 2 QR code and 3 picture, matching getData;
			// any other value leaves the group as it stands.
			rbText.setChecked(true);
		}else if(printBlockChildEntity.getTextPrintType() == 1){
			rbBar.setChecked(true);
		}else if(printBlockChildEntity.getTextPrintType() == 2){
			rbQrcode.setChecked(true);
		}else if(printBlockChildEntity.getTextPrintType() == 3){
			rbPic.setChecked(true);
		}

		/**
		 * 设置边距
		 */
		etMarginLeft.setText(printBlockChildEntity.getMarginLeft() + "");
		etMarginTop.setText(printBlockChildEntity.getMarginTop() + "");

		/**
		 * 设置字号，一维码的宽高，二维码的尺寸
		 */
		tvTextSize.setText(printBlockChildEntity.getTextSize() + "");
		// Numbers are shown as text via + "" and read back with Integer.parseInt in getData.
		etBarWidth.setText(printBlockChildEntity.getBarWidth() + "");
		etBarHeight.setText(printBlockChildEntity.getBarHeight() + "");
		tvQrHeight.setText(printBlockChildEntity.getQrCodeSize() + "");
		tvImageID.setText(printBlockChildEntity.getImageID()+"");

		/**
		 * 设置右边距和下边距
		 */
		etMarginRignt.setText(printBlockChildEntity.getMarginRight()+"");
		etMarginButtom.setText(printBlockChildEntity.getMarginButtom()+"");

		/**
		 * 设置checkbox的状态（对齐、加粗、反显、下划线）
		 */
		setCheckBox();
	}

	/**
	 * desc:初始化实体类信息，数据库中没有时新增一条
	 *
	 * @return 是否成功取得或新增配置
	 */
	private boolean initData(int printerType) {
		// Looks for the row keyed by block name, drawMapNamer and printer type, with the type
		// passed as a string.
		FindSql findSql = SqlFactory.find(PrintBlockChildEntity.class)
				.where("printBlockName", "=", printBlockEntity.getPrintBlockName())
				.and("drawMapNamer", "=", printBlockEntity.getDrawMapNamer())
				.and("printerType","=",printerType+"");
		List<PrintBlockChildEntity> list = (List<PrintBlockChildEntity>) dbExecutor.executeQuery(findSql);
		// Only exactly one match is reused; zero matches or several lead to a fresh row inserted
		// with the key fields set and every other field at the entity's defaults.
		if (null != list && list.size() == 1) {
			printBlockChildEntity = list.get(0);
		} else {
			printBlockChildEntity = new PrintBlockChildEntity();
			printBlockChildEntity.setPrintBlockName(printBlockEntity.getPrintBlockName());
			printBlockChildEntity.setDrawMapNamer(printBlockEntity.getDrawMapNamer());
			printBlockChildEntity.setPrinterType(printerType);
			long id = dbExecutor.insertGetId(printBlockChildEntity);
			// A non-positive id means the insert failed; the toast and dismiss happen here, and
			// false stops firstLoad from building the views.
			if (0 >= id) {
				toast("\u63d2\u5165\u8868tab_print_block_detail_child\u5f02\u5e38");
				dismiss();
				return false;
			}
			// The generated id is kept on the entity so the commit's updateOrInsertById has this
			// row's id.
			printBlockChildEntity.setID((int)id);
		}
		// drawMapNamer is copied again on both paths so the working entity carries the block's
		// current value.
		printBlockChildEntity.setDrawMapNamer(printBlockEntity.getDrawMapNamer());
		return true;
	}

	/**
	 * desc:初始化事件
	 */
	private void initEvent() {
		tvCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getData runs first so the saved row holds what the views show.
				getData();
				if (dbExecutor.updateOrInsertById(printBlockChildEntity)) {

					// The chosen printer type goes back to printBlockEntity, the value firstLoad
					// hands to initData, so reopening the dialog for this block opens the same
					// printer's row.
					printBlockEntity.setPrinterType(printBlockChildEntity.getPrinterType());

					onPrintPreviewDialogListener.onDialogEditInSideCommit();
					dismiss();
				} else {
					// On failure the dialog stays open and the edits stay in the entity.
					toast("\u64cd\u4f5c\u8868tab_print_block_detail_child\u5931\u8d25");
				}
			}
		});
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPrintPreviewDialogListener.onDialogEditInSideCancle();
				dismiss();
			}
		});
		rgChoosePrinter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				printBlockChildEntity.setDrawMapNamer(printBlockEntity.getDrawMapNamer());
				// Each case calls initData for the new type, which replaces printBlockChildEntity
				// with that type's row, loaded or inserted, and then redraws the views from it.
				switch (id) {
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
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				switch(i){
					case R.id.rbText:
						// 如果是四普，则同时显示对齐和右、下边距
						if(printBlockChildEntity.getPrinterType()== 0){
							// For text, size and style controls show; only printer type 0 also
							// shows alignment and the right and bottom margins (llMargin2). Bar,
							// QR and picture inputs are hidden.
							setVisibility(lableTextSize,tvTextSize,cbBlod,cbConverse,cbUnderline,llAlign,llMargin2);
						}else{
							setVisibility(lableTextSize,tvTextSize,cbBlod,cbConverse,cbUnderline);
						}
						setGONE(lableBarHeight,etBarHeight,lableBarWidth,etBarWidth,lableQrHeight,tvQrHeight,lableImageID,tvImageID);
						break;
					case R.id.rbBar:
						// 如果是四普，则同时显示对齐方式
						if(printBlockChildEntity.getPrinterType()==0){
							// Bar code shows its width and height inputs, with alignment only for
							// type 0; text size, styles, QR size, image id and llMargin2 are
							// hidden.
							setVisibility(lableBarHeight,etBarHeight,lableBarWidth,etBarWidth,llAlign);
						}else{
							setVisibility(lableBarHeight,etBarHeight,lableBarWidth,etBarWidth);
						}

						// 条码的排版规则
						setGONE(lableTextSize,tvTextSize,cbBlod,cbConverse,cbUnderline,lableQrHeight,tvQrHeight,lableImageID,tvImageID,llMargin2);
						break;
					case R.id.rbQrcode:
						// QR code and picture each show only their own size or id control and hide
						// all text, bar, alignment and llMargin2 controls.
						setVisibility(lableQrHeight,tvQrHeight);

						// 二维码的排版规则
						// 二维码不存在字体选项，加粗，反显等等选项
						setGONE(lableTextSize,tvTextSize,cbBlod,cbConverse,cbUnderline,lableBarHeight,etBarHeight,lableBarWidth,etBarWidth,lableImageID,tvImageID,llAlign,llMargin2);
						break;
					case R.id.rbPic:
						setVisibility(lableImageID,tvImageID);

						// 图片的排版规则
						setGONE(lableTextSize,tvTextSize,cbBlod,cbConverse,cbUnderline,lableBarHeight,etBarHeight,lableBarWidth,etBarWidth,lableQrHeight,tvQrHeight,llAlign,llMargin2);
						break;


				}
			}
		});

		// 生成字号选择
		popTextSize = new PopUpWindow(context, tvTextSize, listTextSize);
		// 生成二维码尺寸选择
		popQrHeight = new PopUpWindow(context, tvQrHeight, listQrHeight);

		// The choosers are built over listTextSize and listQrHeight; the printer config methods
		// clear and refill those same list objects rather than replacing them.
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
	 * desc:从控件中取数据
	 */
	public void getData() {
		// 设置打印机类型
		if (rbSiPu.isChecked()) {
			// The radio checks are separate ifs; with none checked the entity keeps its stored
			// type, otherwise the last checked button in this order wins.
			printBlockChildEntity.setPrinterType(0);
		}
		if (rbHanYin.isChecked()) {
			printBlockChildEntity.setPrinterType(1);
		}
		if (rbZhiKe.isChecked()) {
			printBlockChildEntity.setPrinterType(2);
		}
		// 设置打印的文本类型
		if(rbText.isChecked()){
			printBlockChildEntity.setTextPrintType(0);
		}
		if(rbBar.isChecked()){
			printBlockChildEntity.setTextPrintType(1);
		}
		if(rbQrcode.isChecked()){
			printBlockChildEntity.setTextPrintType(2);
		}
		if(rbPic.isChecked()){
			printBlockChildEntity.setTextPrintType(3);
		}
		// 设置边距
		if (!TextUtils.isEmpty(etMarginLeft.getText().toString().trim())) {
			// Blank fields are skipped so the entity keeps its earlier value; other text goes
			// through Integer.parseInt, which throws NumberFormatException on anything that is not
			// an integer, and nothing here catches it.
			printBlockChildEntity.setMarginLeft(Integer.parseInt(etMarginLeft.getText().toString().trim()));
		}
		if (!TextUtils.isEmpty(etMarginTop.getText().toString().trim())) {
			printBlockChildEntity.setMarginTop(Integer.parseInt(etMarginTop.getText().toString().trim()));
		}
		if(!TextUtils.isEmpty(etMarginRignt.getText().toString().trim())){
			printBlockChildEntity.setMarginRight(Integer.parseInt(etMarginRignt.getText().toString().trim()));
		}
		if(!TextUtils.isEmpty(etMarginButtom.getText().toString().trim())){
			printBlockChildEntity.setMarginButtom(Integer.parseInt(etMarginButtom.getText().toString().trim()));
		}
		// 设置字号
		if (!TextUtils.isEmpty(tvTextSize.getText().toString().trim())) {
			// tvTextSize holds a value loaded from the row or picked from listTextSize, e.g. "24"
			// for type 0 or "3" for type 2.
			printBlockChildEntity.setTextSize(Integer.parseInt(tvTextSize.getText().toString().trim()));
		}
		// 设置反显，加粗，下划线
		setOther();
		// 设置对齐
		setAlign();

		// 设置一维码的宽高，二维码的尺寸
		if(!TextUtils.isEmpty(etBarWidth.getText().toString().trim())){
			printBlockChildEntity.setBarWidth(Integer.parseInt(etBarWidth.getText().toString().trim()));
		}
		if(!TextUtils.isEmpty(etBarHeight.getText().toString().trim())){
			printBlockChildEntity.setBarHeight(Integer.parseInt(etBarHeight.getText().toString().trim()));
		}
		if(!TextUtils.isEmpty(tvQrHeight.getText().toString().trim())){
			printBlockChildEntity.setQrCodeSize(Integer.parseInt(tvQrHeight.getText().toString().trim()));
		}
		if(!TextUtils.isEmpty(tvImageID.getText().toString().trim())){
			printBlockChildEntity.setImageID(Integer.parseInt(tvImageID.getText().toString().trim()));
		}
	}

	/**
	 * Packs the three style boxes into one bit field: bold 0x04, reverse 0x02, underline 0x01, so
	 * bold with underline gives 0x05. setCheckBox reads the same bits back.
	 */
	private void setOther() {
		if (null != printBlockChildEntity) {
			Integer integer = 0x00;
			if (cbBlod.isChecked()) {
				integer = integer | 0x04;
			}
			if (cbConverse.isChecked()) {
				integer = integer | 0x02;
			}
			if (cbUnderline.isChecked()) {
				integer = integer | 0x01;
			}
			printBlockChildEntity.setOther(integer);
		}
	}

	/**
	 * Packs alignment as top 0x08, bottom 0x04, left 0x02, right 0x01, so top with left gives
	 * 0x0A, i.e. 10. A box hidden with llAlign still counts if it is checked.
	 */
	private void setAlign() {
		if (null != printBlockChildEntity) {
			Integer integer = 0x00;
			if (cbAlignTop.isChecked()) {
				integer = integer | 0x08;
			}
			if (cbAlignButton.isChecked()) {
				integer = integer | 0x04;
			}
			if (cbAlignLeft.isChecked()) {
				integer = integer | 0x02;
			}
			if (cbAlignRight.isChecked()) {
				integer = integer | 0x01;
			}
			printBlockChildEntity.setAlign(integer);
		}
	}

	/**
	 * Reverses setOther and setAlign: each box is set or cleared from its bit, so a stored other
	 * of 6 (0x04|0x02) checks bold and reverse and clears underline.
	 */
	private void setCheckBox() {
		Integer integer = printBlockChildEntity.getOther();
		if ((integer & 0x04) == 0x04) {
			cbBlod.setChecked(true);
		} else {
			cbBlod.setChecked(false);
		}
		if ((integer & 0x02) == 0x02) {
			cbConverse.setChecked(true);
		} else {
			cbConverse.setChecked(false);
		}
		if ((integer & 0x01) == 0x01) {
			cbUnderline.setChecked(true);
		} else {
			cbUnderline.setChecked(false);
		}

		Integer align = printBlockChildEntity.getAlign();
		if ((align & 0x08) == 0x08) {
			cbAlignTop.setChecked(true);
		} else {
			cbAlignTop.setChecked(false);
		}
		if ((align & 0x04) == 0x04) {
			cbAlignButton.setChecked(true);
		} else {
			cbAlignButton.setChecked(false);
		}
		if ((align & 0x02) == 0x02) {
			cbAlignLeft.setChecked(true);
		} else {
			cbAlignLeft.setChecked(false);
		}
		if ((align & 0x01) == 0x01) {
			cbAlignRight.setChecked(true);
		} else {
			cbAlignRight.setChecked(false);
		}
	}

	/*--------------------------------------------------以下内容为打印机的特殊处理-------------------------------------------------*/
	/**
	 * 四普进行特殊处理
	 *
	 * @param printerType
	 */
	private void initSiPuConfig(int printerType) {
		// Loads or creates the type 0 row and redraws all views before setting this printer's
		// lists.
		initData(printerType);
		// 初始化其它的控件等
		initUI();
		// 设置左边距和上边距
		etMarginLeft.setText(printBlockChildEntity.getMarginLeft() + "");
		etMarginTop.setText(printBlockChildEntity.getMarginTop() + "");
		// 设置字号列表选择
		listTextSize.clear();
		// Type 0 offers text sizes 16 to 96 in seven steps; tvTextSize is then rewritten from the
		// row.
		listTextSize.add("16");
		listTextSize.add("24");
		listTextSize.add("32");
		listTextSize.add("48");
		listTextSize.add("64");
		listTextSize.add("72");
		listTextSize.add("96");
		tvTextSize.setText(printBlockChildEntity.getTextSize() + "");
		// 设置二维码尺寸列表选择
		listQrHeight.clear();
		// Type 0 offers QR sizes 1 to 12.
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

		// Alignment and the right and bottom margins come back only when the row is a text block,
		// matching the rbText rule.
		if(printBlockChildEntity.getTextPrintType() == 0){
			setVisibility(llAlign,llMargin2);
		}
	}

	/**
	 * 含印进行特殊处理
	 *
	 * @param printerType
	 */
	private void initHanYinConfig(int printerType) {
		// For type 1 the size list is emptied, so the text size chooser has no entries, and
		// listQrHeight is not touched, keeping whatever the previously chosen printer put in it.
		initData(printerType);
		// 初始化其它的控件等
		initUI();
		// 设置左边距和上边距
		etMarginLeft.setText(printBlockChildEntity.getMarginLeft() + "");
		etMarginTop.setText(printBlockChildEntity.getMarginTop() + "");
		// 设置字号列表选择
		listTextSize.clear();
		tvTextSize.setText(printBlockChildEntity.getTextSize() + "");

		// Alignment and the right and bottom margin row are hidden for type 1 whatever the print
		// type.
		setGONE(llAlign,llMargin2);
	}

	/**
	 * 智科进行特殊处理
	 *
	 * @param printerType
	 */
	private void initZhiKeConfig(int printerType) {
		// Type 2 lists text sizes as scale steps 1 to 7 and QR sizes 1 to 5; alignment is hidden
		// while llMargin2 keeps its current visibility.
		initData(printerType);
		initUI();
		// 设置左边距和上边距
		etMarginLeft.setText(printBlockChildEntity.getMarginLeft() + "");
		etMarginTop.setText(printBlockChildEntity.getMarginTop() + "");
		// 设置字号缩放列表选择
		listTextSize.clear();
		listTextSize.add("1");
		listTextSize.add("2");
		listTextSize.add("3");
		listTextSize.add("4");
		listTextSize.add("5");
		listTextSize.add("6");
		listTextSize.add("7");
		tvTextSize.setText(printBlockChildEntity.getTextSize() + "");
		// 设置二维码尺寸列表选择
		listQrHeight.clear();
		listQrHeight.add("1");
		listQrHeight.add("2");
		listQrHeight.add("3");
		listQrHeight.add("4");
		listQrHeight.add("5");
		tvQrHeight.setText(printBlockChildEntity.getQrCodeSize() + "");

		// 对齐选择不需要
		setGONE(llAlign);
	}

	/**
	 * desc:设置控件的显示
	 *
	 * @param views
	 */
	public void setVisibility(View... views) {
		// Makes each given view VISIBLE; a null or empty argument does nothing.
		if (null != views && views.length > 0) {
			for (View view : views) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * desc:设置控件的隐藏
	 *
	 * @param views
	 */
	public void setGONE(View... views) {
		// GONE also removes the views from layout, so the rows around them close up; a null or
		// empty argument does nothing.
		if (null != views && views.length > 0) {
			for (View view : views) {
				view.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected int getContentViewID() {
		return R.layout.dialog_print_preview;
	}

	/**
	 * Callbacks to the opener: commit fires only after the row is saved, cancel fires from the
	 * cancel button, and the dialog dismisses itself after either.
	 */
	public interface OnPrintPreviewDialogListener {
		/**
		 * desc:修改对话框点击提交按钮回调
		 */
		void onDialogEditInSideCommit();

		/**
		 * desc:修改对话框点击取消
		 */
		void onDialogEditInSideCancle();
	}
}
