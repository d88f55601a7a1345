/*
 * Builds a grid of shortcut entries from a site type saved in the app's private SharedPreferences
 * and launches an Activity chosen by the tapped entry's label. onCreateView fills two parallel
 * arrays, one of labels and one of icon ids, then wires the GridView and attaches an adapter that
 * reads both arrays by index. onItemClick reads the label at the clicked index and compares it
 * with a chain of known labels to set the Intent's target class. The context saved in onAttach is
 * needed by onCreateView, the adapter and the click handler, so attachment must come first.
 */
package com.bralaren.pinanda.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.pinanda.JGConfig;
import com.bralaren.pinanda.R;
import com.bralaren.pinanda.activity.PrintActivityNew;
import com.bralaren.pinanda.activity.DaiPayQueryActivity;
import com.bralaren.pinanda.activity.DaoPaijianActivity;
import com.bralaren.pinanda.activity.DaojianActivityNew;
import com.bralaren.pinanda.activity.DestinationSearchActivity;
import com.bralaren.pinanda.activity.FajianActivityNew;
import com.bralaren.pinanda.activity.ImageSignActivity;
import com.bralaren.pinanda.activity.JijianQueryActivity;
import com.bralaren.pinanda.activity.KuaisuDaojianActivity2;
import com.bralaren.pinanda.activity.LiuCangjianActivity;
import com.bralaren.pinanda.activity.NewYunDanFollowActivity;
import com.bralaren.pinanda.activity.NhRechargeActivity;
import com.bralaren.pinanda.activity.PaiReceiptsActivity;
import com.bralaren.pinanda.activity.PaijianActivity;
import com.bralaren.pinanda.activity.PaijianQueryActivity;
import com.bralaren.pinanda.activity.PictureSearchActivity;
import com.bralaren.pinanda.activity.PrintTuoPanActivity;
import com.bralaren.pinanda.activity.QryAreaActivity;
import com.bralaren.pinanda.activity.ReplyProblemActivity;
import com.bralaren.pinanda.activity.ScanQueryActivity;
import com.bralaren.pinanda.activity.SendingReceiptsActivity;
import com.bralaren.pinanda.activity.ServicePictureActivity;
import com.bralaren.pinanda.activity.ShoujianActivity;
import com.bralaren.pinanda.activity.WebviewActivity;
import com.bralaren.pinanda.activity.WeightSendActivity2;
import com.bralaren.pinanda.activity.YunDanDetailQueryActivity;

/**
 * Registers itself as the grid's item click listener, so clicks arrive at onItemClick below.
 */
public class SearchFragment2 extends Fragment implements AdapterView.OnItemClickListener {
    private GridView mGridView;
    private Context mContext;
    /**
     * Display labels; item_name[i] and item_icon[i] describe the same cell, and the adapter reads
     * both at the same index.
     */
    private String[] item_name;
    /**
     * Icon drawable ids, one per label and in the same order.
     */
    private int[] item_icon;
    private MyGridAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved here because onCreateView and the adapter both need a Context, and onAttach runs
        // before them.
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fra_search, container, false);

        SharedPreferences sp = mContext.getSharedPreferences(JGConfig.SP_NAME,
                Context.MODE_PRIVATE);
        // A site type that was never saved comes back as an empty string, which fails the "中心"
        // check below.
        String site_type = sp.getString(JGConfig.SITE_TYPE, "");
        // Example: with a stored value containing "中心", item_name gets two labels and the grid
        // shows two cells. Any other value, including none, gives three cells, the third opening
        // NhRechargeActivity.
        if (site_type.contains("中心")) {
            item_name = new String[]{getString(R.string.bill_query), "巴枪扫描查询"};
            item_icon = new int[]{R.drawable.icon_yundanxinxi, R.drawable.icon_duibicha};
        } else {
            item_name = new String[]{getString(R.string.bill_query), "巴枪扫描查询", "农行快捷充值"};
            item_icon = new int[]{R.drawable.icon_yundanxinxi, R.drawable.icon_duibicha, R.drawable.icon_chongzhi};

        }

        // Order matters: initView must find the GridView before initData sets the adapter on it,
        // and both need the arrays built above.
        initView(view);
        initData();

        return view;
    }

    /**
     * A new adapter is made each time the view is created, so it always reads the arrays just
     * built for that view.
     */
    private void initData() {
        adapter = new MyGridAdapter();
        mGridView.setAdapter(adapter);

    }

    private void initView(View view) {
        mGridView = (GridView) view.findViewById(R.id.grid_search);
        mGridView.setOnItemClickListener(this);
        if (Build.MANUFACTURER.equals("alps")) {
            Log.i("==", "进来了!!!!!!!");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();

        // The tapped label decides the target. The bill-query label comes from a string resource,
        // so it is compared with getString rather than a literal.
        if (item_name[position].equals(getString(R.string.bill_query))) {
            intent.setClass(mContext, NewYunDanFollowActivity.class);

        } else if (item_name[position].equals("服务区域查询")) {
            intent.setClass(mContext, QryAreaActivity.class);

        } else if (item_name[position].equals("运单查询")) {
            intent.setClass(mContext, YunDanDetailQueryActivity.class);

        } else if (item_name[position].equals("巴枪扫描查询")) {
            intent.setClass(mContext, ScanQueryActivity.class);

        } else if (item_name[position].equals("电子地图查询")) {
            // The map entry reuses the shared web view screen and hands it the page address in the
            // "url" extra; no other branch adds extras.
            intent.setClass(mContext, WebviewActivity.class);
            intent.putExtra("url",
                    "http://g7s.map.huoyunren.com/jympubsearchstation/mobilesearch.html?orgroot=YOUR_ORG_ROOT");
        } else if (item_name[position].equals("问题件查询")) {
            intent.setClass(mContext, ReplyProblemActivity.class);
        } else if (item_name[position].equals("货款查询")) {
            intent.setClass(mContext, DaiPayQueryActivity.class);
        } else if (item_name[position].equals("寄件查询")) {
            intent.setClass(mContext, JijianQueryActivity.class);
        } else if (item_name[position].equals("派件查询")) {
            intent.setClass(mContext, PaijianQueryActivity.class);
        } else if (item_name[position].equals("目的地查询")) {
            // Both "目的地查询" and "省外目的查询" open DestinationSearchActivity without extras, so the two
            // labels lead to the same screen.
            intent.setClass(mContext, DestinationSearchActivity.class);
        } else if (item_name[position].equals("本地图片查询")) {
            intent.setClass(mContext, PictureSearchActivity.class);
        } else if (item_name[position].equals("服务器图片")) {
            intent.setClass(mContext, ServicePictureActivity.class);
        } else if (item_name[position].equals("省外目的查询")) {
            intent.setClass(mContext, DestinationSearchActivity.class);
        } else if (item_name[position].equals("收件")) {
            intent.setClass(mContext, ShoujianActivity.class);
        } else if (item_name[position].equals("发件")) {
            intent.setClass(mContext, FajianActivityNew.class);
        } else if (item_name[position].equals("到件")) {
            intent.setClass(mContext, DaojianActivityNew.class);
        } else if (item_name[position].equals("派件")) {
            intent.setClass(mContext, PaijianActivity.class);
        } else if (item_name[position].equals("留仓件")) {
            intent.setClass(mContext, LiuCangjianActivity.class);
        } else if (item_name[position].equals("到派件")) {
            intent.setClass(mContext, DaoPaijianActivity.class);
        } else if (item_name[position].equals("寄件收款")) {
            intent.setClass(mContext, SendingReceiptsActivity.class);
        } else if (item_name[position].equals("派件收款")) {
            intent.setClass(mContext, PaiReceiptsActivity.class);
        } else if (item_name[position].equals("称重发件")) {
            intent.setClass(mContext, WeightSendActivity2.class);
        } else if (item_name[position].equals("图片拍照签收")) {
            intent.setClass(mContext, ImageSignActivity.class);
        } else if (item_name[position].equals("托盘标签打印")) {
            intent.setClass(mContext, PrintTuoPanActivity.class);
        } else if (item_name[position].equals("农行快捷充值")) {
            intent.setClass(mContext, NhRechargeActivity.class);
        } else if (item_name[position].equals("中心补打")) {
            intent.setClass(mContext, PrintActivityNew.class);
        } else if (item_name[position].equals("快速到件扫描")) {
            intent.setClass(mContext, KuaisuDaojianActivity2.class);
        }

        // Launches whichever class the matched branch set on the Intent.
        startActivity(intent);

    }

    /**
     * Adapts the label and icon arrays to grid cells. The cell count is taken from item_name, so
     * item_icon must be at least as long.
     */
    class MyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return item_name.length;
        }

        @Override
        public Object getItem(int position) {
            return item_name[position];
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The grid passes null when it has no recycled cell. Only then is a layout inflated
            // and its views looked up, and the ViewHolder stored on the tag spares recycled cells
            // the lookups.
            if (convertView == null) {
                // Inflated without a parent, so attributes on the item layout's root that need a
                // parent's LayoutParams are not applied.
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_grid_scan, null);
                holder = new ViewHolder();
                holder.tvDesc = (TextView) convertView
                        .findViewById(R.id.tv_item_scan);
                holder.imgIcon = (ImageView) convertView
                        .findViewById(R.id.img_item_scan);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both views are rebound on every call, so a recycled cell shows the entry at its new
            // position rather than the old one.
            holder.tvDesc.setText(item_name[position]);
            // Set as a background, so the drawable fills the ImageView's bounds instead of being
            // scaled as its content.
            holder.imgIcon.setBackgroundResource(item_icon[position]);
            return convertView;
        }

    }

    /**
     * Caches one cell's label and icon views between getView calls.
     */
    class ViewHolder {
        TextView tvDesc;
        ImageView imgIcon;
    }

}
