package com.calralix.easysoftkey.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calralix.easysoftkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Grid of setting shortcuts. Each item map holds an "Id" string that selects the icon and an
 * "ItemText" label.
 */
public class SettingAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<HashMap<String, Object>> items;

    /**
     * The list is stored as given and must be non-null, because getCount dereferences it.
     */
    public SettingAdapter(ArrayList<HashMap<String, Object>> items,
                          Context context) {

        this.inflater = LayoutInflater.from(context);

        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SettingViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.panel_setting_gridview_item, null);
            holder = new SettingViewHolder();
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.item_image);
            holder.labelView = (TextView) convertView
                    .findViewById(R.id.item_text);

            convertView.setTag(holder);
        } else {
            holder = (SettingViewHolder) convertView.getTag();
        }

        // The comparisons put the constant first, so a missing or null Id matches nothing instead
        // of throwing.
        String Id = (String) items.get(position).get("Id");

        // ItemText must be a CharSequence, otherwise this cast throws ClassCastException.
        holder.labelView.setText((CharSequence) items.get(position).get("ItemText"));

        // An Id not listed here sets no image, so a recycled cell keeps the icon from its previous
        // row.
        if ("wifi".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.wifi);
        } else if ("mobile_network".equals(Id)) {

            holder.iconView.setImageResource(R.drawable.mobile_network);
        } else if ("flashlight".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.flashlight);
        } else if ("bluetooth".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.bluetooth);
        } else if ("gps".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.gps);
        } else if ("back_key".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.back_key);
        } else if ("notice".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.notice);
        } else if ("h5browser".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.h5browser);
        } else if ("lock".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.lock);
        } else if ("camera".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.camera);
        } else if ("screen_lightness_press".equals(Id)) {
            holder.iconView
                    .setImageResource(R.drawable.screen_lightness_press);
        } else if ("volume_up".equals(Id)) {
            // Some Ids map to differently named drawables: volume_up to ringer_normal_pressed,
            // star to star_black, task_manage to favor_task_black.
            holder.iconView.setImageResource(R.drawable.ringer_normal_pressed);
        } else if ("home".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.home);
        } else if ("toolbox".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.toolbox);
        } else if ("star".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.star_black);
        } else if ("favor_null".equals(Id)) { //常用应用
            holder.iconView.setImageResource(R.drawable.favor_null);
        } else if ("task_manage".equals(Id)) { //任务管理
            holder.iconView.setImageResource(R.drawable.favor_task_black);
        }

        return convertView;
    }

    public static class SettingViewHolder {

        public ImageView iconView;

        public TextView labelView;
    }
}
