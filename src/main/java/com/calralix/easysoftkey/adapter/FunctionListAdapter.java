/*
 * Binds a list of function entries to grid cells. The caller creates the adapter with a Context,
 * then must call setItems before the grid queries it, because getCount reads items directly.
 * getView inflates a cell once, caches its image and text views in a ViewHolder on the view's tag,
 * then picks an icon from the entry's "Id" value and sets the label from "ItemText".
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

public final class FunctionListAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> items;
    private LayoutInflater inflater;
    private Context context;
    public FunctionListAdapter(Context context) {
        inflater    = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show up the next time
     * the grid asks for data.
     */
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled convertView already carries its ViewHolder in its tag, so the lookups run
        // only for newly inflated cells.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.panel_setting_gridview_item, null);

            holder = new ViewHolder();
            holder.icon = (ImageView)convertView.findViewById(R.id.item_image);
            holder.text = (TextView)convertView.findViewById(R.id.item_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The "Id" string picks the icon, and the first matching branch wins. Some icon names
        // differ from their key: volume_up shows ringer_normal_pressed and star shows star_black.
        // An Id with no branch, such as "h5browser", sets no image, so the cell keeps whatever
        // icon it last showed or the one from the layout.
        String buttonTag = (String) items.get(position).get("Id");

        if ("wifi".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.wifi);
        } else if ("mobile_network".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.mobile_network);
        } else if ("flashlight".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.flashlight);
        } else if ("bluetooth".equals(buttonTag)) {
            holder.icon.setImageResource((R.drawable.bluetooth));
        } else if ("gps".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.gps);
        } else if ("back_key".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.back_key);
        } else if ("notice".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.notice);
        } else if ("lock".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.lock);
        } else if ("camera".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.camera);
        } else if ("screen_lightness_press".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.screen_lightness_press);
        } else if ("volume_up".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.ringer_normal_pressed);
        } else if ("home".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.home);
        } else if ("toolbox".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.toolbox);
        } else if ("star".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.star_black);
        } else if ("task_manage".equals(buttonTag)) {
            // With Constants.flagFive set, a task_manage entry shows the empty favor_null icon
            // instead of the task icon.
            if (Constants.flagFive) {
                holder.icon.setImageResource(R.drawable.favor_null);
            } else {
                holder.icon.setImageResource(R.drawable.favor_task_black);
            }
        } else if ("favor_null".equals(buttonTag)) {
            holder.icon.setImageResource(R.drawable.favor_null);
        }

        // The "ItemText" value must be a CharSequence, or this cast throws.
        holder.text.setText((CharSequence)items.get(position).get("ItemText"));
        
        return convertView;
    }

    public static final class ViewHolder {
        public ImageView icon;
        public TextView text;
    }
}
