/*
 * Records waybill numbers together with a reason picked from a spinner into a local store through
 * a control object, and lists the stored records. A waybill arrives by typing, by a camera scan
 * returned to onActivityResult, or through receiveScanStr; the last two reach scanComplete, which
 * fills the field and saves at once. save sends the waybill and the current reason to CheckValue
 * and writes to the store only when it returns a map, then reloads the list and clears the field.
 * List positions are handed back to the control for deleting rows and for selecting one.
 */
package com.bralaren.pinanda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.entity.TuiJianEntity;
import com.bralaren.pinanda.view.DetailsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TuiJianActivity<TuiJianControl> extends BaseRedScanActivity implements Control.TuiJianControl.TuiJianListener {

	TextView tv_liucangjian_uploadList;

	TextView text_liucangjian_save;

	TextView et_liucangjian_waybill;

	DetailsListView lvTuiJian;

	private ImageView imgScan;

	private Spinner etReason;

	/**
	 * Parallel to columns: the title at each index heads the column whose key shares that index.
	 */
	private String[] titles = {"运单号", "存入时间"};

	/**
	 * Keys for each row map built in fillSendScanListView; index 0 holds the waybill and index 1
	 * the insert time.
	 */
	private String[] columns = {"BILL_CODE", "insertTime"};

	Control.TuiJianControl tuiJianControl;

	private String imagePath = "";

	/**
	 * Set by the spinner listener to the text of the chosen item; sent with each save.
	 */
	private String reason = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuijian);
		// Built before initLiucangReason and refreshListView, which both call it; initView must
		// also run before them because they use its views.
		tuiJianControl = new Control.TuiJianControl<>(this, this);
		initView();
		initEvent();
		initLiucangReason();
		refreshListView();
	}

	private void initEvent() {
		text_liucangjian_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});

		tv_liucangjian_uploadList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent toUploadListIntent = new Intent(TuiJianActivity.this, UploadListActivity.class);
				startActivity(toUploadListIntent);
			}
		});

		imgScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TuiJianActivity.this.zxScan();
			}
		});
	}

	/**
	 * 保存
	 */
	private void save() {
		Map<String, String> mapResult = new HashMap<>();
		mapResult.put("waybill", et_liucangjian_waybill.getText().toString().trim());
		mapResult.put("reason", reason);
		// A null result means the values were rejected, so nothing is stored and the field keeps
		// its text.
		mapResult = tuiJianControl.CheckValue(mapResult);
		if (mapResult != null) {
			if (tuiJianControl.SaveToDb(mapResult)) {
				refreshListView();
				clear();
			} else {
				toast("本地存值出问题");
			}
		}
	}

	/**
	 * 刷新list数据
	 */
	public void refreshListView() {
		List<TuiJianEntity> airDepartEntities = tuiJianControl.serchFromDb();
		fillSendScanListView(airDepartEntities);
	}

	/**
	 * 清空码数据框
	 */
	public void clear() {
		et_liucangjian_waybill.setText("");
	}

	/**
	 * 初始化
	 */
	private void initView() {
		tv_liucangjian_uploadList = (TextView) findViewById(R.id.tv_liucangjian_uploadList);
		text_liucangjian_save = (TextView) findViewById(R.id.text_liucangjian_save);
		et_liucangjian_waybill = (TextView) findViewById(R.id.et_liucangjian_waybill);
		etReason = (Spinner) findViewById(R.id.et_liucangjian_reason);
		lvTuiJian = (com.bralaren.pinanda.view.DetailsListView) findViewById(R.id.lvTuiJian);
		imgScan = (ImageView) findViewById(R.id.imgScan);
		// Splits the screen width from the base class evenly over the two columns, e.g. 1080 px
		// gives 540 px each.
		int[] widths = {screenWidth / 2, screenWidth / 2};
		lvTuiJian.setWidths(widths);
		lvTuiJian.setTitle(titles, columns);
	}

	private void initLiucangReason() {
		// 建立Adapter并且绑定数据源
		final List resaonList = tuiJianControl.initReason();
		ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.item_probtype_spinner, resaonList);
		//绑定 Adapter到控件
		etReason.setAdapter(adapter);
		etReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list the adapter was built from, and each entry is
				// cast to String.
				reason = (String) resaonList.get(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}


	@Override
	public void scanComplete(String data) {
		et_liucangjian_waybill.setText(data);
		// Any scanned value is saved straight away, with no press of the save button.
		save();
	}

	@Override
	public void receiveScanStr(String str) {
		scanComplete(str);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan that returns data is used; the "Code" extra is trimmed before it
		// fills the field.
		if (requestCode == SCAN && resultCode == RESULT_OK && data != null) {
			scanComplete(data.getStringExtra("Code").trim());
		}
	}

	/**
	 * 填充ListView数据
	 */
	private void fillSendScanListView(List<TuiJianEntity> data) {
		// Clears the old selection first, so it does not carry over to the reloaded rows.
		lvTuiJian.clearSelected();
		if (data == null || data.size() <= 0) {
			lvTuiJian.noData();
		} else {
			List<Map<String, CharSequence>> dataList = new ArrayList<Map<String, CharSequence>>();
			Map<String, CharSequence> map;
			for (TuiJianEntity item : data) {
				map = new HashMap<String, CharSequence>();
				// Puts each field under the same column keys given to setTitle, so the list view
				// can match values to columns.
				map.put(columns[0], item.getBILL_CODE());
				map.put(columns[1], item.getInsertTime());
				dataList.add(map);
			}
			lvTuiJian.setModel(dataList, -1, true, true);
		}
	}

	@Override
	public void onDetailsClick(int position) {
		super.onDetailsClick(position);


	}

	@Override
	public void onDetailsItemLongClick(int position) {
		super.onDetailsItemLongClick(position);
		//删除
		tuiJianControl.delete(position);
		fillSendScanListView(tuiJianControl.serchFromDb());
	}

	@Override
	public void onFirstColumnSelectedChange(int position, boolean isSelected) {
		super.onFirstColumnSelectedChange(position, isSelected);
		// Selecting a row copies its waybill into the field; unselecting empties the field.
		if (isSelected) {
			TuiJianEntity entity = tuiJianControl.onFirstColumnSelectedChange(position, isSelected);
			et_liucangjian_waybill.setText(entity.getBILL_CODE());//将选中的运单号添加到编辑框中
		} else {
			clear();
		}
	}

	@Override
	public void onUploadZhuangJianSuccess() {
		refreshListView();
	}
}
