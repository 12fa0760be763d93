/*
 * A LinearLayout panel that lists common applications in a grid, with an arrow button that
 * forwards clicks to a SwitchListener. The constructor inflates R.layout.common_application and
 * loads the list from FunctionList into an AppAdapter themed by the saved panel name. refresh
 * reloads both the list and the theme and notifies the grid.
 */
package com.calralix.easysoftkey.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.adapter.AppAdapter;
import com.calralix.easysoftkey.bean.FunctionList;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonApplication extends LinearLayout implements View.OnClickListener {
    private Context context;
    private ArrayList<HashMap<String, Object>> apps;
    private GridView gridView;
    private ImageButton arrowHolder;
    private View view;
    private SwitchListener listener;
    private AppAdapter adapter;

    public CommonApplication(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.common_application, this, true);
        arrowHolder = (ImageButton) view.findViewById(R.id.arrow_holder);
        // updateArrow dereferences arrowHolder, so it must run after the lookup on the line above.
        updateArrow();
        gridView = (GridView) view.findViewById(R.id.common_app_gridview);
        // The adapter needs its items and theme set before the grid is attached to it, so the
        // first layout already draws themed entries.
        apps = FunctionList.getCommonApplication(context);
        adapter = new AppAdapter(context);
        adapter.setItems(apps);
        adapter.setTheme(ConfigPreferences.getPanelName(this.context));
        gridView.setAdapter(adapter);

        arrowHolder.setOnClickListener(this);
    }

    /**
     * The white and lemon themes get the black arrow and every other theme gets the white one.
     * Call this again after the panel theme changes, because nothing here re-checks it.
     */
    public final void updateArrow() {
        if (Constants.themeWhite
                .equals(ConfigPreferences.getPanelName(context))
                || Constants.themeLemon.equals(ConfigPreferences
                .getPanelName(context))) {
            arrowHolder.setImageResource(R.drawable.arrow_down_black);
        } else {
            arrowHolder.setImageResource(R.drawable.arrow_down_white);
        }
    }

    public final void setListener(SwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only arrow_holder has this listener registered, so any other id falls through the switch
        // and does nothing.
        switch (view.getId()) {
            case R.id.arrow_holder:
                if (listener != null) {
                    listener.onSwitch();
                }
                break;
        }
    }

    /**
     * Replaces the adapter's items with a freshly loaded list instead of appending to it.
     * notifyDataSetChanged makes the grid redraw with the new items and theme.
     */
    public final void refresh() {
        apps = FunctionList.getCommonApplication(context);
        adapter.setItems(apps);
        adapter.setTheme(ConfigPreferences.getPanelName(context));
        adapter.notifyDataSetChanged();
    }
}
