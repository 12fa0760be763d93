/*
 * Builds the cells of the panel settings grid. Each entry in items is a map: its "Id" string
 * chooses an icon drawable, and its "ItemText" value becomes the label. items starts null, so
 * setItems must be called before the grid asks for getCount. getView reuses recycled cells through
 * an ItemViewHolder stored in the view's tag, so findViewById runs only when a cell is first
 * inflated.
 */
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
import com.calralix.easysoftkey.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class PanelGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Stored by reference in setItems, so the caller owns the list. The adapter never calls
     * notifyDataSetChanged itself.
     */
    private ArrayList<HashMap<String, Object>> items;

    private Context context;

    public PanelGridAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setItems(ArrayList<HashMap<String, Object>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {

        // Throws a NullPointerException if setItems has not run yet. An empty list gives a grid
        // with no cells.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {

        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every position reports the same id, 0, so the grid gets no distinct ids from this
        // adapter.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;
        // With no recycled cell, a new one is inflated and its two child views are looked up once
        // and kept in the holder through setTag.
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters of the XML root are not applied
            // to the cell.
            convertView = inflater.inflate(
                    R.layout.panel_setting_gridview_item, null);
            holder = new ItemViewHolder();
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.item_image);
            holder.labelView = (TextView) convertView
                    .findViewById(R.id.item_text);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // A missing "Id" key gives null, which matches no branch. A value that is not a String
        // throws ClassCastException.
        String Id = (String) items.get(position).get("Id");

        // An Id that matches no branch leaves the image untouched, so a recycled cell keeps the
        // icon from the position it showed before.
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
            holder.iconView.setImageResource(R.drawable.screen_lightness_press);
        } else if ("volume_up".equals(Id)) {
            // volume_up is drawn with the ringer_normal_pressed drawable, not one named after the
            // Id.
            holder.iconView
                    .setImageResource(R.drawable.ringer_normal_pressed);
        } else if ("home".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.home);
        } else if ("toolbox".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.toolbox);
        } else if ("star".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.star_black);
        } else if ("task_manage".equals(Id)) {
            // This icon depends on global state. When Constants.flagFive is set at render time,
            // task_manage shows the same favor_null icon as an empty slot.
            if(Constants.flagFive){
                holder.iconView.setImageResource(R.drawable.favor_null);
            }else{
                holder.iconView.setImageResource(R.drawable.favor_task_black);
            }
        } else if ("favor_null".equals(Id)) {
            holder.iconView.setImageResource(R.drawable.favor_null);
        }

        // Any CharSequence works as the label; a null value leaves the label empty.
        holder.labelView.setText((CharSequence) items.get(position).get("ItemText"));

        return convertView;
    }

    public static class ItemViewHolder {

        public ImageView iconView;

        public TextView labelView;
    }
}
