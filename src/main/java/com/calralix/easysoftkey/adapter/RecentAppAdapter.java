/*
 * Shows recent apps as grid cells inside a floating panel. The caller supplies the panel's root
 * view at construction and fills the data with setItems before the grid asks for it. Each entry
 * map supplies "packageName", "title" and "icon". getView binds the title and icon and attaches a
 * RecentAppClickListener that carries this adapter and the package name. That listener reads
 * context and parentView from this adapter to launch the app and close the panel.
 */
package com.calralix.easysoftkey.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calralix.easysoftkey.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 最近应用列表适配器
 *
 */
public final class RecentAppAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> items;
    /**
     * Root of the floating panel. RecentAppClickListener removes this view through FloatDialog
     * after a tap, so it must be the view that was added there.
     */
    View parentView;
    Context context;
    private LayoutInflater inflater;

    /**
     * 适配器构造函数
     *
     * @param context Context
     */
    public RecentAppAdapter(Context context, View parentView) {
        this.context = context;
        inflater     = LayoutInflater.from(this.context);
        this.parentView = parentView;
    }

    public final void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public final View getView (final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // convertView is null, using the adapter to create a new view
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.panel_gridview_recent_app, null);

            holder = new ViewHolder();
            holder.icon         = (ImageView) convertView.findViewById(R.id.panel_item_image_common_app);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.panel_item_delete_common_app);
            holder.itemLayout   = (RelativeLayout) convertView.findViewById(R.id.panel_item_rel_common_app);
            holder.text         = (TextView) convertView.findViewById(R.id.panel_item_text_common_app);
            holder.container    = (LinearLayout) convertView.findViewById(R.id.panel_item_common_app);

            convertView.setTag(holder);
        } else {
            // convertView is not null, the ViewHolder will be reused
            holder = (ViewHolder) convertView.getTag();
        }

        // The map values are cast to String and Drawable. Entries of any other type throw
        // ClassCastException during binding.
        String packageNameCommon = (String) items.get(position).get("packageName");

        String title = (String) items.get(position).get("title");
        Drawable icon = (Drawable) items.get(position).get("icon");

        holder.text.setText(title);
        // The icon is applied as the ImageView's background rather than its image content.
        holder.icon.setBackground(icon);
        holder.text.setTextColor(Color.parseColor("#ffffff"));

        // A new listener is attached on every bind, so a recycled cell always launches the package
        // of its current position.
        holder.itemLayout.setOnClickListener(new RecentAppClickListener(this, packageNameCommon));

        return convertView;
    }

    /**
     * 最近应用列表项ViewHolder类
     */
    public static final class ViewHolder {
        /**
         * Cached child views of one cell, found once at inflation and reused through the view tag.
         */
        public ImageView icon, deleteButton;
        public TextView text;
        public RelativeLayout itemLayout;
        public LinearLayout container;
    }

}
