/*
 * Binds shortcut entries, maps holding "Id" and "ItemText", to icon-and-label cells. The icon is
 * chosen by matching Id against a fixed set of shortcut ids, and the label comes from ItemText.
 * The "task_manage" icon depends on Constants.flagFive, read afresh on each bind. Cells are
 * recycled through ShortcutHolder tags. The items list must be assigned before the adapter is
 * attached, because getCount dereferences it.
 */
package app.softkey.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import com.calralix.easysoftkey.utils.Constants;

public class ToolAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<HashMap<String, Object>> items;

    public ToolAdapter(Context context) {
        inflater = LayoutInflater.from(context);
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
        // Every cell reports id 0.
        return 0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ShortcutHolder holder;
        // Inflates and looks up views only for a new cell; recycled cells reuse the holder in
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(2131427466, null);
            holder = new ShortcutHolder();
            holder.icon = convertView.findViewById(2131231071);
            holder.label = convertView.findViewById(2131231073);
            convertView.setTag(holder);
        } else {
            holder = (ShortcutHolder) convertView.getTag();
        }
        String shortcutId = (String) items.get(position).get("Id");
        // Calling equals on the literal keeps a null Id from throwing. An Id matching no branch
        // sets no icon, so a recycled cell keeps its previous image.
        if ("wifi".equals(shortcutId)) {
            holder.icon.setImageResource(2131165611);
        } else if ("mobile_network".equals(shortcutId)) {
            holder.icon.setImageResource(2131165466);
        } else if ("flashlight".equals(shortcutId)) {
            holder.icon.setImageResource(2131165350);
        } else if ("bluetooth".equals(shortcutId)) {
            holder.icon.setImageResource(2131165308);
        } else if ("gps".equals(shortcutId)) {
            holder.icon.setImageResource(2131165393);
        } else if ("back_key".equals(shortcutId)) {
            holder.icon.setImageResource(2131165278);
        } else if ("notice".equals(shortcutId)) {
            holder.icon.setImageResource(2131165482);
        } else if ("h5browser".equals(shortcutId)) {
            holder.icon.setImageResource(2131165398);
        } else if ("lock".equals(shortcutId)) {
            holder.icon.setImageResource(2131165433);
        } else if ("camera".equals(shortcutId)) {
            holder.icon.setImageResource(2131165320);
        } else if ("screen_lightness_press".equals(shortcutId)) {
            holder.icon.setImageResource(2131165534);
        } else if ("volume_up".equals(shortcutId)) {
            holder.icon.setImageResource(2131165521);
        } else if ("home".equals(shortcutId)) {
            holder.icon.setImageResource(2131165400);
        } else if ("toolbox".equals(shortcutId)) {
            holder.icon.setImageResource(2131165582);
        } else if ("star".equals(shortcutId)) {
            holder.icon.setImageResource(2131165549);
        } else if ("task_manage".equals(shortcutId)) {
            // When flagFive is true, task_manage uses the same image resource as favor_null;
            // otherwise it has its own.
            if (Constants.flagFive) {
                holder.icon.setImageResource(2131165346);
            } else {
                holder.icon.setImageResource(2131165348);
            }
        } else if ("favor_null".equals(shortcutId)) {
            holder.icon.setImageResource(2131165346);
        }
        // ItemText must be a CharSequence, such as a String, or the cast throws
        // ClassCastException.
        holder.label.setText((CharSequence) items.get(position).get(
                "ItemText"));
        return convertView;
    }

    public static class ShortcutHolder {
        public ImageView icon;
        public TextView label;
    }
}
