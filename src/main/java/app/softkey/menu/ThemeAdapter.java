/*
 * Binds ThemeBean entries to cells in a fragment's theme picker. Each cell highlights the theme
 * whose name matches the one saved in PrefsStore. It shows a lock icon for unpurchased themes, and
 * picks a preview image and label by the theme name's suffix. Tapping a cell's preview button logs
 * a "theme_preview_click" event. It then starts ThemeActivity for result through the fragment,
 * passing the theme name and its Purchased flag. The themes list must be set before the adapter is
 * used.
 */
package app.softkey.menu;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvivel.umlibrary.UMPostUtils;
import com.cytalin.ggs.KGSManager;
import com.calralix.easysoftkey.activity.ThemeActivity;
import com.calralix.easysoftkey.bean.ThemeBean;
import com.calralix.easysoftkey.utils.MyTextView;

import java.util.ArrayList;

import app.device.PrefsStore;

public class ThemeAdapter extends BaseAdapter {
    /**
     * Has no initializer; getCount and getView read it directly, so it must be assigned first.
     */
    public ArrayList<ThemeBean> themes;
    public LayoutInflater inflater;
    public Fragment fragment;
    /**
     * Computed once in the constructor as the negation of the KGSManager reward-video status;
     * while true, no cell shows a lock icon.
     */
    public boolean rewardLocked;

    public ThemeAdapter(Fragment fragment) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
        KGSManager.Companion companion = KGSManager.Companion;
        // requireContext throws IllegalStateException if the fragment is not attached, so the
        // adapter must be built after attachment.
        rewardLocked = !companion.getKGStatus(
                companion.getREWARDVIDEO(), fragment.requireContext());
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeHolder holder;
        // Builds and caches child views only for new cells; recycled cells reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(2131427500, null);
            holder = new ThemeHolder();
            holder.background =
                    convertView.findViewById(2131231439);
            holder.label =
                    convertView.findViewById(2131231440);
            holder.preview =
                    convertView.findViewById(2131231431);
            holder.lockIcon = convertView.findViewById(2131230985);
            holder.previewButton =
                    convertView.findViewById(2131231432);
            convertView.setTag(holder);
        } else {
            holder = (ThemeHolder) convertView.getTag();
        }

        // Final so the click listener below can capture it.
        final String themeName = themes.get(position).ThemeName;
        // The saved name is read on every bind, so after a new theme is saved, a
        // notifyDataSetChanged call moves the highlight.
        if (themeName.equals(PrefsStore.getThemeName(fragment.getActivity()))) {
            holder.background.setBackgroundResource(2131165303);
        } else {
            holder.background.setBackgroundResource(2131165302);
        }
        // The lock shows only when both tests hold: for example, Purchased false with rewardLocked
        // false shows it, while Purchased false with rewardLocked true hides it. INVISIBLE keeps
        // the icon's space in the layout.
        if (!themes.get(position).Purchased && !rewardLocked) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.INVISIBLE);
        }
        // Matches by suffix, so a name carrying a prefix still resolves. If no suffix matches, the
        // preview and label keep whatever a recycled cell last showed.
        if (themeName.endsWith("theme_default")) {
            holder.preview
                    .setImageResource(2131165355);
            holder.label.setText(2131624232);
        } else if (themeName.endsWith("theme_white")) {
            holder.preview
                    .setImageResource(2131165364);
            holder.label.setText(2131624238);
        } else if (themeName.endsWith("theme_sweets")) {
            holder.preview
                    .setImageResource(2131165356);
            holder.label.setText(2131624229);
        } else if (themeName.endsWith("theme_clover")) {
            holder.preview
                    .setImageResource(2131165358);
            holder.label.setText(2131624231);
        } else if (themeName.endsWith("theme_lemon")) {
            holder.preview
                    .setImageResource(2131165361);
            holder.label.setText(2131624235);
        } else if (themeName.endsWith("theme_planet")) {
            holder.preview
                    .setImageResource(2131165363);
            holder.label.setText(2131624237);
        } else if (themeName.endsWith("theme_ice_cream")) {
            holder.preview
                    .setImageResource(2131165360);
            holder.label.setText(2131624234);
        } else if (themeName.endsWith("theme_christmas")) {
            holder.preview
                    .setImageResource(2131165357);
            holder.label.setText(2131624230);
        } else if (themeName.endsWith("theme_girl")) {
            holder.preview
                    .setImageResource(2131165359);
            holder.label.setText(2131624233);
        } else if (themeName.endsWith("theme_meteorite")) {
            holder.preview
                    .setImageResource(2131165362);
            holder.label.setText(2131624236);
        }
        // Set anew on each bind so a recycled cell opens the theme it now displays.
        holder.previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMPostUtils.INSTANCE.onEvent(
                        v.getContext().getApplicationContext(),
                        "theme_preview_click");
                Intent intent = new Intent(fragment.getActivity(), ThemeActivity.class);
                intent.putExtra("theme", themeName);
                // Purchased is read at click time from the item at this position, so it reflects
                // the list as it is when tapped.
                intent
                        .putExtra("isPay", themes.get(position).Purchased);
                // Going through the fragment routes the result, with request code 10001, to the
                // fragment's onActivityResult rather than the activity's.
                fragment.startActivityForResult(intent, 10001);
            }
        });
        return convertView;
    }

    public static class ThemeHolder {
        public RelativeLayout background;
        public MyTextView label;
        public ImageView preview;
        public ImageView lockIcon;
        public RelativeLayout previewButton;
    }
}
