/*
 * Shows apps grouped under index letters, one list row per letter, each row holding a four-column
 * grid of app tiles. The constructor copies and sorts the map's keys once, and that list sets both
 * the row order and the position returned for a letter. Each getView rebuilds its row's grid for
 * that letter's apps, loads their icons from file paths with Glide and passes tile clicks to the
 * registered listener.
 */
package com.calralix.easysoftkey.indexer;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calralix.easysoftkey.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class AppIndexAdapter extends BaseAdapter {

    /**
     * Read per row in getView; keys added to the map after construction get no row, since letters
     * is built only once.
     */
    Map<Character, List<AppInfo>> appsByLetter;
    private LayoutInflater inflater;
    private List<Character> letters;
    private Context context;
    private OnAppSelectedListener itemSelectListener;

    /**
     * Must be set before any tile is clicked, as each tile's onClick calls this listener with no
     * null check.
     */
    public void setItemSelectListener(OnAppSelectedListener listener) {
        this.itemSelectListener = listener;
    }

    public AppIndexAdapter(Context context, Map<Character, List<AppInfo>> appsByLetter) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.appsByLetter = appsByLetter;
        letters = new ArrayList<>(this.appsByLetter.keySet());
        // Puts '*' after every other key and orders the rest by char value, so 'A' comes before
        // 'B' and a '*' group is always last.
        Collections.sort(letters, new Comparator<Character>() {
            @Override
            public int compare(Character l, Character r) {
                if (l == '*')
                    return 1;
                else if (r == '*')
                    return -1;
                else
                    return l.compareTo(r);
            }
        });

    }

    @Override
    public int getCount() {
        return letters.size();
    }

    /**
     * Rows are resolved through letters, so no item object or id is exposed here.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.letterLabel = (TextView) convertView.findViewById(R.id.label);
            holder.appGrid = (GridLayout) convertView.findViewById(R.id.gridLayout);
            holder.appGrid.setColumnCount(4);
            convertView.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();
        Character letter = letters.get(position);
        holder.letterLabel.setText(letter.toString());


        final List<AppInfo> appInfos = appsByLetter.get(letter);

        // A recycled row still holds the previous letter's tiles, so all are removed and one fresh
        // tile is added per app; with 4 columns, 6 apps fill one row of 4 and one of 2.
        holder.appGrid.removeAllViews();
        for (int i = 0; i < appInfos.size(); ++i) {
            addItemView(holder.appGrid);
        }

        for (int i = 0; i < appInfos.size(); ++i) {
            final AppInfo app = appInfos.get(i);
            View itemView = holder.appGrid.getChildAt(i);
            itemView.setVisibility(View.VISIBLE);
            // Each tile captures its own final app, so a click reports that tile's package, label
            // and icon path.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemSelectListener.onAppSelected(app.packageName, app.label, app.iconPath);
                }
            });
            TextView name = (TextView) itemView.findViewById(R.id.name);
            ImageView icon = (ImageView) itemView.findViewById(R.id.icon);

            name.setText(app.label);
            // Glide loads the icon asynchronously from a file URI built from iconPath.
            Glide.with(context).load(Uri.fromFile(new File(app.iconPath)).
                    toString()).into(icon);

        }

        return convertView;
    }

    private void addItemView(GridLayout appGrid) {
        View itemView = inflater.inflate(R.layout.item_application, appGrid, false);
        itemView.setLayoutParams(new GridLayout.LayoutParams());
        appGrid.addView(itemView);
    }

    /**
     * Returns -1 when no row has that letter; the char is boxed and matched by value.
     */
    public int getPositionForLetter(char ch) {
        return letters.indexOf(ch);
    }

    static class ViewHolder {
        TextView letterLabel;
        GridLayout appGrid;
    }

    interface OnAppSelectedListener {
        void onAppSelected(String packageName, String label, String iconPath);
    }
}
