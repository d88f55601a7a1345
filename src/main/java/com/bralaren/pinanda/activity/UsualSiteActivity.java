/*
 * Maintains a user-ordered list of frequently used bill codes in the local UsualData table.
 * onCreate replaces the table with the bills passed in the "data" extra, giving each a worde rank,
 * then loads the rows sorted by worde into a RecyclerView. Long-press dragging swaps ranks between
 * neighbouring rows and writes every row back when the drag ends. A scanned code that matches one
 * of the passed bills is re-inserted with the highest rank. Pressing back returns the table's rows
 * as "mData" with RESULT_OK.
 */
package com.bralaren.pinanda.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.adapter.UsualSiteAdapter;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.FindSql;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.QuryBill;
import com.bralaren.pinanda.entity.UsualData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UsualSiteActivity extends BaseRedScanActivity{
   private final String TAG=getClass().getSimpleName();
    private RecyclerView rv;
    private Button addUsualBtn;
    UsualSiteAdapter usualSiteAdapter;
    private EditText edit_no;
    private EditText edAdd;
    private Button btn_scan;

    private TextView tvBack;
    /**
     * Rows in display order; the drag callback reorders this list and its worde values in place,
     * so it must be the list given to the current adapter.
     */
    private List<UsualData> datas;
	private DBExecutor mDbExecutor;

	private List<String> alphabet= Arrays.asList("A","B","C","D","E","F","G","H","I","J",
			"K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z");
	/**
	 * Drag-only touch helper: the swipe flags are 0, so items cannot be swiped.
	 */
	ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
		//设置拖动的标志
		@Override
		public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			// Grids allow dragging in all four directions, linear lists only up and down, and
			// other layouts not at all.
			int dragFlage;
			//GridLayoutManager网格布局
			if(recyclerView.getLayoutManager() instanceof GridLayoutManager){
				dragFlage=ItemTouchHelper.UP|ItemTouchHelper.DOWN|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
			}else if(recyclerView.getLayoutManager() instanceof LinearLayoutManager){
				//LinearLayoutManager线性布局
				dragFlage = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
			}else {
				dragFlage=0;
			}
			return  makeMovementFlags(dragFlage,0);
		}
		//移动的时候
		@Override
		public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
			//拖动的表项
			int fromPos=source.getAdapterPosition();
			//要去的表项
			int toPos=target.getAdapterPosition();
			// Moves the item one step at a time, swapping both the list entries and their worde
			// values, so each position keeps its rank while the items move. Example: items A, B, C
			// with worde 3, 2, 1, dragged from 0 to 2, become B, C, A, still with worde 3, 2, 1.
			if(fromPos<toPos){
				for (int i=fromPos;i<toPos;i++){
					int oldOrder= datas.get(i).getWorde();
					int NewOrder= datas.get(i+1).getWorde();
					datas.get(i).setWorde(NewOrder);
					datas.get(i+1).setWorde(oldOrder);
					//真正去交换数据的那个方法
					Collections.swap(datas,i,i+1);
				}
			}else{
				for (int i=fromPos;i>toPos;i--){
					int oldOrder= datas.get(i).getWorde();
					int NewOrder= datas.get(i-1).getWorde();
					datas.get(i).setWorde(NewOrder);
					datas.get(i-1).setWorde(oldOrder);
					Collections.swap(datas,i,i-1);
				}
			}
			// The list is already reordered above; this only animates the move.
			usualSiteAdapter.notifyItemMoved(fromPos,toPos);
			return true;
		}
		//滑动的时候(方向)
		@Override
		public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		}
		//触摸的时候回调
		@Override
		public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
			// Highlights the picked item in red and vibrates for 70 ms when a drag starts;
			// clearView restores the color.
			if(actionState!=ItemTouchHelper.ACTION_STATE_IDLE){
				//选中的时候变颜色
				viewHolder.itemView.setBackgroundColor(Color.RED);
				//开启震动的功能
				Vibrator vibrator= (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(70);
			}
			super.onSelectedChanged(viewHolder, actionState);
		}
		//释放view时的回调
		@Override
		public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
			super.clearView(recyclerView, viewHolder);
			// Persists every row's worde after a drag, because a single move can change ranks
			// across several rows.
			for (int i = 0; i < datas.size(); i++) {
				mDbExecutor.updateById(datas.get(i));
			}
			//恢复颜色
			viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
			usualSiteAdapter.notifyDataSetChanged();
		}
		//长按view时候是否开启拖动效果
		@Override
		public boolean isLongPressDragEnabled() {
			return true;
		}

	});

    private List<QuryBill> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usual_site);


		mDbExecutor = DBExecutor.getInstance(this);
		// The bills passed in; saveData accepts only codes that appear in this list.
		mList = (List<QuryBill>) getIntent().getSerializableExtra("data");

		// The table is cleared first so that it holds exactly the passed bills, with no rows left
		// from an earlier visit.
		mDbExecutor.deleteAll(UsualData.class);//删除全部

        if (mList!=null&&mList.size()>0){//说明查询到了数据
            List<UsualData> mMList=new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                UsualData mData=new UsualData();
                mData.setBILL_CODE(mList.get(i).getBILL_CODE());
                // The first bill gets the highest rank; with three bills, the ranks are 3, 2, 1.
                mData.setWorde(mList.size()-i);
                mMList.add(mData);
            }
            mDbExecutor.insertAll(mMList);
        }
        // Must run before the adapter is built, because the adapter takes datas.
        initData();
        rv=(RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        usualSiteAdapter=new UsualSiteAdapter(this,datas);
        rv.setAdapter(usualSiteAdapter);
        helper.attachToRecyclerView(rv);
        addUsualBtn=(Button) findViewById(R.id.add_usual_btn);
        edit_no=(EditText) findViewById(R.id.edit_no);
        btn_scan=(Button) findViewById(R.id.btn_scan);
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zxScan();
            }
        });
        tvBack=(TextView) findViewById(R.id.tvBack);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Returns the table as stored, including ranks changed by drags or scans.
				List<UsualData> mData = mDbExecutor.findAll(UsualData.class);
				Intent intent=new Intent();
				intent.putExtra("mData", (Serializable) mData);
				setResult(RESULT_OK,intent);
				finish();

            }
        });


    }

    @Override
    public void receiveScanStr(String result) {
        edit_no.setText(result);
        // Both scan paths fill the field and save immediately.
        saveData();
    }

    @Override
    public void scanComplete(String result) {
        edit_no.setText(result);
        saveData();
    }

    private void initData(){
    	// Reads all rows sorted by worde; save runs the same query, so both loads give the same
    	// order.
    	FindSql sql = SqlFactory.find(UsualData.class)
				.orderBy("worde", true);
    	List<UsualData> mDatas = mDbExecutor.executeQuery(sql);
		datas=new ArrayList<>();
		datas=mDatas;

    }

    private void saveData(){
        String code=edit_no.getText().toString().trim();
        if (code.equals("")){
            toast("单号不能为空！");
            return;
        }

        //判断是否在查询到的数据中
        int index = 0;
        // Counts matches against the passed bills. save runs once for each match, and an unmatched
        // code only shows a message.
        for (QuryBill dataBaseBean : mList) {
            if (code.equals(dataBaseBean.getBILL_CODE())) {
                index++;
                save(code);
            }
        }
        if (index == 0) {
            toast("未匹配查询单号！");
        }

    }

    /**
     * Moves billCode to the top rank. Its old row is deleted, the highest remaining worde is found
     * (0 on an empty table), and a new row is inserted at that value plus one. Example: with ranks
     * 3, 2, 1 and the rank-2 code scanned, 3 and 1 remain and the code is reinserted at 4. The
     * list is then reloaded into datas and given to a new adapter; the drag callback reads the
     * datas field, so it works on the new list.
     */
    private void save(String billCode) {

        Sql sql1 = SqlFactory.makeSql(UsualData.class, "delete from usualData where BILL_CODE =?",billCode);
        mDbExecutor.execute(sql1);
        List<UsualData> sqlData = mDbExecutor.findAll(UsualData.class);
        int size = sqlData.size();
        UsualData mBean=new UsualData();
        mBean.setBILL_CODE(billCode);
        int worde = 0;

        for (int i = 0; i < size; i++) {
            if (worde < sqlData.get(i).getWorde()) {
                worde = sqlData.get(i).getWorde();
            }
        }

        mBean.setWorde(worde + 1);
        mDbExecutor.insert(mBean);

		FindSql sql = SqlFactory.find(UsualData.class)
				.orderBy("worde", true);
		List<UsualData> mDatas = mDbExecutor.executeQuery(sql);

        datas=mDatas;

        usualSiteAdapter=new UsualSiteAdapter(this,datas);
        rv.setAdapter(usualSiteAdapter);
        usualSiteAdapter.notifyDataSetChanged();


    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			case SCAN:
				if (resultCode == RESULT_OK&&data!=null) {
					// The scanner screen returns the code under "Code"; it is trimmed and handled
					// like any other scan.
					String mString = data.getStringExtra("Code").trim();
					scanComplete(mString);
				}
				break;
		}
	}
}
