package com.calralix.easysoftkey.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.indexer.PickApplicationActivity;
import com.calralix.easysoftkey.utils.Constants;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.view.FloatDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of common-app slots. Each item map holds "packageName", "name" and "icon", where icon is an
 * image file path. An empty slot has name equal to R.string.add_app, with null package and icon.
 */
public class AppAdapter extends BaseAdapter {

    private ArrayList<HashMap<String, Object>> items;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Must be set to a non-null value before the first getView, since it is compared with equals
     * on every bind.
     */
    private String mode;

    public AppAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setTheme(String mode) {
        this.mode = mode;
    }

    /**
     * Must be called before the adapter is attached, because getCount dereferences the list.
     * Delete edits this same list in place and saves it back.
     */
    public void setItems(ArrayList<HashMap<String, Object>> items) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AppViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.panel_gridview_common_app, null);
            holder = new AppViewHolder();

            holder.iconView = (ImageView) convertView.findViewById(R.id.panel_item_image_common_app);
            holder.deleteView = (ImageView) convertView.findViewById(R.id.panel_item_delete_common_app);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.panel_item_rel_common_app);
            holder.labelView = (TextView) convertView.findViewById(R.id.panel_item_text_common_app);
            holder.container = (LinearLayout) convertView.findViewById(R.id.panel_item_common_app);

            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }

        final String packageName = (String) this.items.get(position).get("packageName");
        String name = (String) this.items.get(position).get("name");
        String icon = (String) this.items.get(position).get("icon");

        holder.labelView.setText(name);
        // Light themes use a dark label. #66000000 is black with alpha 0x66, about 40% opacity.
        if (mode.equals(Constants.themeWhite) || mode.equals(Constants.themeLemon)) {
            if (context.getResources().getString(R.string.add_app).equals(name)) {
                holder.iconView.setImageResource(R.drawable.favor_null_white);
            } else {
                holder.iconView.setImageBitmap(BitmapFactory.decodeFile(icon));
            }
            holder.labelView.setTextColor(Color.parseColor("#66000000"));
        } else {
            if (context.getResources().getString(R.string.add_app).equals(name)) {
                holder.iconView.setImageResource(R.drawable.favor_null);
            } else {
                holder.iconView.setImageBitmap(BitmapFactory.decodeFile(icon));
            }
            holder.labelView.setTextColor(Color.parseColor("#ffffff"));
        }

        final AppViewHolder finalHolder = holder;
        // Listeners are set again on every bind, so a recycled view always acts on the position it
        // currently shows.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (!context.getResources().getString(R.string.add_app)
                        .equals(items.get(position).get("name"))) {
                    // While the delete badge shows, the slot stays disabled, so taps cannot launch
                    // it until the container or the badge re-enables it.
                    finalHolder.itemLayout.setEnabled(false);
                    if (mode.equals(Constants.themeWhite) || mode.equals(Constants.themeLemon)) {
                        finalHolder.deleteView.setImageResource(R.drawable.close_white);
                    } else {
                        finalHolder.deleteView.setImageResource(R.drawable.close_black);
                    }
                    finalHolder.deleteView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalHolder.itemLayout.setEnabled(true);
                finalHolder.deleteView.setVisibility(View.GONE);
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalHolder.itemLayout.setEnabled(true);
                finalHolder.deleteView.setVisibility(View.GONE);
                // The slot becomes an empty placeholder instead of being removed, so the other
                // slots keep their positions. The whole list is then persisted and the grid
                // redrawn.
                HashMap<String, Object> delHashMap = new HashMap<String, Object>();
                delHashMap.put("packageName", null);
                delHashMap.put("icon", null);
                delHashMap.put("name", context.getResources().getString(R.string.add_app));
                items.set(position, delHashMap);
                ConfigPreferences.setCommonUseTasks(context, items);
                notifyDataSetChanged();
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context.getResources().getString(R.string.add_app).equals(items.get(position).get("name"))) {
                    FloatDialog.getInstance(context).hide();
                    // NEW_TASK is required to start an activity from a non-activity context. The
                    // position tells the picker which slot to fill.
                    context.startActivity(new Intent(context, PickApplicationActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .putExtra("position", position));
                } else {
                    FloatDialog.getInstance(context).hide();
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // entry. Any exception from starting it is shown as a toast instead.
                    Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, R.string.open_application_failure, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        return convertView;
    }

    public static class AppViewHolder {

        public ImageView iconView;

        public ImageView deleteView;

        public RelativeLayout itemLayout;

        public TextView labelView;

        public LinearLayout container;

    }

}
