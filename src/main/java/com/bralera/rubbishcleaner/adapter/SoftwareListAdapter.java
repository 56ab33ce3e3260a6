/*
 * Binds a list of AppInfo entries to rows that show an icon, a name, a package name and a
 * user-or-system label. Each row has a button that opens the system uninstall screen for that
 * row's package. The adapter keeps the caller's list object itself, so getCount, getItem and
 * getView all read its current contents.
 */
package com.bralera.rubbishcleaner.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralera.rubbishcleaner.R;
import com.bralera.rubbishcleaner.model.AppInfo;
import com.bralera.rubbishcleaner.view.RippleView;

import java.util.ArrayList;

/**
 *@description 软件管理列表适配器
 *
 */
public class SoftwareListAdapter extends BaseAdapter {

    private String TAG = "SoftwareListAdapter";

    private Context mContext = null;
    private ArrayList<AppInfo> mItemModelLists = null;

    /**
     * The list must not be null, because getCount calls size() on it directly.
     */
    public SoftwareListAdapter(Context context, ArrayList<AppInfo> lists){
        this.mContext = context;
        this.mItemModelLists = lists;
    }

    @Override
    public int getCount() {
        return mItemModelLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemModelLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final AppInfo currentItem;
        // Guards against an empty list or a position past its end by handing back whatever
        // recycled view was passed in.
        if(mItemModelLists.isEmpty() || (mItemModelLists.size()<=position) ){
            return convertView;
        }
         currentItem = mItemModelLists.get(position);

        // Rows are inflated only when no recycled view is offered; the ViewHolder stored as the
        // tag lets a recycled row skip the findViewById lookups.
        if(convertView == null) {
            convertView = View.inflate(mContext, R.layout.software_item_layout, null);
            holder = new ViewHolder();
            holder.app_icon = convertView.findViewById(R.id.app_head_iv);
            holder.app_name = convertView.findViewById(R.id.app_name_TextView);
            holder.app_package_name = convertView.findViewById(R.id.app_packagename_TextView);
            holder.app_type = convertView.findViewById(R.id.app_type_TextView);
            holder.ripleUninstall = convertView.findViewById(R.id.riple_uninstall);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Every field is set on each bind, since a recycled row still shows the previous item's
        // icon, texts and color.
        holder.app_icon.setImageDrawable(currentItem.getAppIcon());
        holder.app_name.setText(currentItem.getAppName());
        holder.app_package_name.setText(currentItem.getPackageName());
        if(currentItem.isUserApp()){
            holder.app_type.setText("用户软件");
            holder.app_type.setTextColor(mContext.getResources().getColor(R.color.color_theme));
        }else{
            holder.app_type.setText("系统预装软件");
            holder.app_type.setTextColor(mContext.getResources().getColor(R.color.color_red));
        }
        //卸载
        holder.ripleUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri packageURI = Uri.fromParts("package",
                        currentItem.getPackageName(), null);
                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,
                        packageURI);
                mContext.startActivity(uninstallIntent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so they are looked up once, when the row is first inflated.
     */
    private class ViewHolder{
        ImageView app_icon;
        TextView app_name;
        TextView app_package_name;
        TextView app_type;
        RippleView ripleUninstall;
    }
}
