/*
 * Shows saved UsualData entries in a RecyclerView, each row showing the entry's BILL_CODE and a
 * delete icon. Tapping the icon opens a confirmation dialog. Confirming deletes matching rows from
 * the usualData table through DBExecutor, then removes the entry from the in-memory list and
 * refreshes. The list is the caller's own reference, so delete changes it for the caller too.
 */
package com.bralaren.pinanda.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralaren.pinanda.R;
import com.bralaren.pinanda.dbframe.DBExecutor;
import com.bralaren.pinanda.dbframe.sql.Sql;
import com.bralaren.pinanda.dbframe.sql.SqlFactory;
import com.bralaren.pinanda.entity.UsualData;

import java.util.List;

public class UsualSiteAdapter extends RecyclerView.Adapter<UsualSiteAdapter.MyViewHolder> {
    private View inflater;
    private List<UsualData> list;
    private Context context;
    private ImageView deleSite;
    AlertDialog itemAlert;
    /**
     * Taken once from DBExecutor.getInstance in the constructor and used for every deletion.
     */
    private final DBExecutor mDbExecutor;

    public UsualSiteAdapter(Context context, List<UsualData> list) {
        this.context = context;
        this.list = list;
        mDbExecutor = DBExecutor.getInstance(context);

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView siteName;
        TextView siteCode;
        ImageView siteDele;

        public MyViewHolder(View view) {
            super(view);
            siteName = (TextView) view.findViewById(R.id.site_name);
            siteCode = (TextView) view.findViewById(R.id.site_code);
            siteDele = (ImageView) view.findViewById(R.id.siteDele);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater field keeps only the most recently inflated row view.
        inflater = LayoutInflater.from(context).inflate(R.layout.item_rv, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(inflater);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.siteName.setText(list.get(position).getBILL_CODE());
        // The code view is always cleared; only the name view carries data.
        holder.siteCode.setText("");

        // The listener captures the bind-time position, which stays correct because delete
        // refreshes every row and thus rebinds fresh positions.
        holder.siteDele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("是否删除？").setMessage(list.get(position).getBILL_CODE()).setCancelable(true).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
//            删除数据库，list,
                        Sql sql = SqlFactory.makeSql(UsualData.class, "delete from usualData where BILL_CODE =?", new Object[]{list.get(position).getBILL_CODE()});
                        // The database delete runs before the list removal and removes every row
                        // whose BILL_CODE equals the bound value, passed as a query parameter.
                        mDbExecutor.execute(sql);
                        delete(position);
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Removes by index and calls notifyDataSetChanged so all visible rows rebind with updated
     * positions; an index outside the list makes List.remove throw.
     */
    public void delete(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }
}
