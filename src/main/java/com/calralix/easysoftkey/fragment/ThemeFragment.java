/*
 * Shows a grid of themes and reports theme changes and back presses to its host activity. onAttach
 * casts the host to ThemeCallback, so the host must implement that interface. onCreateView
 * inflates the layout and finds the grid, then refreshThemes fills it from
 * FunctionList.getThemeBean. After a successful result for request code 10001, onActivityResult
 * either reloads the whole list or only redraws the existing adapter.
 */
package com.calralix.easysoftkey.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;

import android.support.v4.app.Fragment;

import app.device.PrefsStore;
import app.softkey.menu.ThemeAdapter;

import com.zenvivel.umlibrary.UMPostUtils;
import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.bean.FunctionList;
import com.calralix.easysoftkey.bean.ThemeBean;

import java.util.ArrayList;

public class ThemeFragment extends Fragment {
    public Context context;
    public ThemeCallback callback;
    public ThemeAdapter themeAdapter;
    public View rootView;
    public GridView themeGrid;

    public interface ThemeCallback {
        void onThemeChanged();
        void onBackClicked();
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The cast throws ClassCastException when the activity does not implement ThemeCallback;
        // both the back button and onActivityResult call through this field.
        callback = (ThemeCallback) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.theme_layout, container, false);
        themeGrid = (GridView) rootView.findViewById(R.id.theme_list);
        ImageButton b = (ImageButton) rootView.findViewById(R.id.theme_back);
        // The listener only forwards the click to callback.onBackClicked.
        b.setOnClickListener(new ThemeFragmentClickListener(this));
        b = (ImageButton) rootView.findViewById(R.id.theme_back);

        refreshThemes();
        return rootView;
    }

    /**
     * Keeps one adapter across calls and swaps in a fresh theme list each time; themeGrid must
     * already be set, so this can run only after onCreateView has found the grid.
     */
    public final void refreshThemes() {
        if (themeAdapter == null) {
            themeAdapter = new ThemeAdapter(this);
        }
        ArrayList<ThemeBean> themeList = FunctionList.getThemeBean(requireContext());
        themeAdapter.themes = themeList;
        // Setting the adapter again makes the grid rebuild from the replaced list.
        themeGrid.setAdapter(themeAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001
                && resultCode == Activity.RESULT_OK) {
            // The host is told of a change only when the stored theme name is something other than
            // custom.
            if (!PrefsStore.getThemeName(context).equals("custom")) {
                callback.onThemeChanged();
            }
            // When isPay is true, the theme_supply event is logged and the list is rebuilt from
            // FunctionList; otherwise the current list is kept and only redrawn.
            if (data.getBooleanExtra("isPay", false)) {
                UMPostUtils.INSTANCE.onEvent(requireContext().getApplicationContext(),"theme_supply");
                refreshThemes();
            } else {
                themeAdapter.notifyDataSetChanged();
            }
        }
    }
}
