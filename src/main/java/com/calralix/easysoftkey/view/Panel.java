package com.calralix.easysoftkey.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.bean.FunctionList;
import com.calralix.easysoftkey.utils.ConfigPreferences;

import app.softkey.menu.SoftkeyMenuAdapter;

/**
 * One page of the panel's pager: the grid of the keys saved for page 1 or 2 (FunctionList gives
 * the defaults), with the surface the flashlight key shows while the torch is on.
 */
public class Panel extends LinearLayout {
    public SoftkeyMenuAdapter adapter;
    private int page;

    public Panel(Context context, int page) {
        super(context);
        this.page = page;
        View view = LayoutInflater.from(context).inflate(R.layout.panel_page, this, true);
        this.adapter = new SoftkeyMenuAdapter(context, (SurfaceView) view.findViewById(R.id.panel_surface));
        refresh();
        ((GridView) view.findViewById(R.id.panel_grid)).setAdapter(this.adapter);
    }

    /**
     * Reloads the page's keys and the panel theme they are drawn in.
     */
    public void refresh() {
        Context context = getContext();
        this.adapter.themeName = ConfigPreferences.getPanelName(context);
        this.adapter.items = this.page == 1 ? FunctionList.getPanel1FunctionList(context) : FunctionList.getPanel2FunctionList(context);
        this.adapter.notifyDataSetChanged();
        // a grid out of the window misses that notice: it is laid out anew when added again
        findViewById(R.id.panel_grid).requestLayout();
    }
}
