/*
 * Lists the available themes as cards inside ThemeFragment. The fragment assigns the public themes
 * list before the list view queries the adapter. getView highlights the card whose name equals the
 * panel name saved in ConfigPreferences. It picks the preview image and label by the theme name's
 * suffix, and gives the preview button a ThemeClickListener that opens ThemeActivity through the
 * fragment.
 */
package com.calralix.easysoftkey.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.bean.ThemeBean;
import com.calralix.easysoftkey.settings.ThemeFragment;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.utils.Constants;
import com.calralix.easysoftkey.utils.MyTextView;

import java.util.ArrayList;

public final class ThemeAdapter extends BaseAdapter {
    /**
     * Public and null until assigned; getCount and getView both read it directly.
     */
    public ArrayList<ThemeBean> themes;
    ThemeFragment fragment;
    private LayoutInflater inflater;

    public ThemeAdapter(ThemeFragment fragment) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(this.fragment.getActivity());
    }

    @Override
    public final int getCount() {
        return themes.size();
    }

    @Override
    public final Object getItem(int position) {
        return themes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.theme_item, null);

            holder = new ViewHolder();
            holder.themeLayout = (RelativeLayout) convertView.findViewById(R.id.theme_rel);
            holder.themeText   = (MyTextView) convertView.findViewById(R.id.theme_text);
            holder.themeImage  = (ImageView) convertView.findViewById(R.id.theme_image);
            holder.themeButton = (Button) convertView.findViewById(R.id.theme_btn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String themeName = themes.get(position).ThemeName;

        // The saved panel name is read on every bind, so after the selection changes the highlight
        // follows the next time rows are redrawn.
        if (themeName.equals(ConfigPreferences.getPanelName(this.fragment.getActivity()))) {
            holder.themeLayout.setBackgroundResource(R.drawable.bg_theme_item_press);
        } else {
            holder.themeLayout.setBackgroundResource(R.drawable.bg_theme_item_nomal);
        }

        holder.themeButton.setText(R.string.preview);

        // Matching uses endsWith in this order, and the first suffix that matches wins. A name
        // matching none of them sets no image or label, so a recycled card keeps its previous
        // theme's picture and text.
        if (themeName.endsWith(Constants.themeDefault)) {
            holder.themeImage.setImageResource(R.drawable.float_pressed);

            holder.themeText.setText(R.string.theme_default);
        } else if (themeName.endsWith(Constants.themeWhite)) {
            holder.themeImage.setImageResource(R.drawable.float_pressed_white);

            holder.themeText.setText(R.string.theme_white);
        } else if (themeName.endsWith(Constants.themeSweets)) {
            holder.themeImage.setImageResource(R.drawable.float_pressed_candy);

            holder.themeText.setText(R.string.theme_candy);
        } else if (themeName.endsWith(Constants.themeClover)) {
            holder.themeImage.setImageResource(R.drawable.float_pressed_clover);

            holder.themeText.setText(R.string.theme_clover);
        } else if (themeName.endsWith(Constants.themeLemon)) {
            holder.themeImage.setImageResource(R.drawable.float_pressed_lemon);

            holder.themeText.setText(R.string.theme_lemon);
        } else if (themeName.endsWith(Constants.themePlanet)) {
            holder.themeImage.setImageResource(R.drawable.float_pressed_planet);

            holder.themeText.setText(R.string.theme_planet);
        }

        // The listener captures this row's theme name, replacing the one left by a recycled card.
        holder.themeButton.setOnClickListener(new ThemeClickListener(this, themeName));

        return convertView;
    }

    public static final class ViewHolder {
        private RelativeLayout themeLayout;
        private MyTextView themeText;
        private ImageView themeImage;
        private Button themeButton;
    }
}
