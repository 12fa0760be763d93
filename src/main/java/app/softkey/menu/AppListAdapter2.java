/*
 * Binds a list of installed-app entries to tappable rows shown inside a floating overlay, each
 * entry a map read by the keys "packageName", "title" and "icon". A tap launches that package's
 * launch intent and then sends the ADD_VIEW action to the FloatButton service. It then hides the
 * FloatDialog overlay layout and removes the overlay view passed to the constructor. Rows are
 * recycled through AppHolder tags, so binding only swaps data and listeners.
 */
package app.softkey.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import com.calralix.easysoftkey.view.FloatButton;

import java.util.ArrayList;
import java.util.HashMap;

import com.calralix.easysoftkey.view.FloatDialog;

public class AppListAdapter2 extends BaseAdapter {
    public LayoutInflater inflater;
    public Context context;
    /**
     * Has no initializer; getCount dereferences it, so the list must be assigned before the
     * adapter is attached, or a NullPointerException follows.
     */
    public ArrayList<HashMap<String, Object>> items;
    /**
     * May be null; in that case a tap launches the app but leaves the overlay in place.
     */
    public View overlayView;

    public AppListAdapter2(Context context, View overlayView) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.overlayView = overlayView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        AppHolder holder;
        // Inflates and looks up child views only for a new row; a recycled row carries its holder
        // in its tag, which skips repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(2131427464, null);
            holder = new AppHolder();
            holder.icon =
                    convertView.findViewById(2131231227);
            ImageView favIcon =
                    convertView.findViewById(2131231225);
            holder.container =
                    convertView.findViewById(2131231228);
            holder.title =
                    convertView.findViewById(2131231230);
            LinearLayout favLayout =
                    convertView.findViewById(2131231224);
            convertView.setTag(holder);
        } else {
            holder = (AppHolder) convertView.getTag();
        }
        // Each value is cast to its expected type, so an entry holding another type under one of
        // these keys throws a ClassCastException while binding.
        final String packageName = (String) items.get(position).get(
                "packageName");
        String title = (String) items.get(position).get("title");
        Drawable icon = (Drawable) items.get(position).get("icon");
        holder.title.setText(title);
        holder.icon.setBackground(icon);
        holder.title.setTextColor(Color.parseColor("#ffffff"));
        // A new listener is set on each bind so a recycled row launches the package it now shows,
        // not the one it was first built for.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =
                        context.getPackageManager().getLaunchIntentForPackage(
                                packageName);
                // A failed start, such as a package with no launch activity, is logged and
                // reported with a short toast; the steps after this block still run.
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context,
                            2131624180, Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not the launch succeeded, so the floating button is restored in
                // both cases.
                context.startService(
                        new Intent(context, FloatButton.class)
                                .setAction("easySoftKey.intent.action.ADD_VIEW"));
                // Hide the floating layout and remove the overlay this list was shown in
                FloatDialog floatDialog = FloatDialog.getInstance(context);
                if (overlayView != null) {
                    // WindowManager.removeView throws if the view is no longer attached; catching
                    // it keeps a second tap from crashing.
                    try {
                        floatDialog.overlayLayout.setVisibility(View.INVISIBLE);
                        floatDialog.windowManager.removeView(overlayView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row is bound without lookups.
     */
    public static class AppHolder {
        public ImageView icon;
        public RelativeLayout container;
        public TextView title;
    }
}
