/*
 * A LinearLayout that inflates the common-application panel into itself, with a grid of apps and
 * an arrow button. The apps and the panel theme are read from preferences once, in the
 * constructor, and a click on the arrow is forwarded to an optional SwitchListener.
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

public class RecentApplication extends LinearLayout implements View.OnClickListener {

    private ImageButton arrowButton;
    private Context context;
    private ArrayList<HashMap<String, Object>> commonApplications;
    private GridView appGridView;
    private View contentView;
    private AppAdapter applicationAdapter;
    private SwitchListener listener;

    public RecentApplication(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, inflate returns the root, so contentView is this layout
        // and the lookups below search its inflated children.
        contentView = inflater.inflate(R.layout.common_application, this, true);

        arrowButton = (ImageButton) contentView.findViewById(R.id.arrow_holder);

        // The arrow is white on every panel theme except white and lemon, which get the black
        // arrow.
        if (!Constants.themeWhite.equals(ConfigPreferences.getPanelName(this.context)) && !Constants.themeLemon.equals(ConfigPreferences.getPanelName(this.context))) {
            arrowButton.setImageResource(R.drawable.arrow_down_white);
        } else {
            arrowButton.setImageResource(R.drawable.arrow_down_black);
        }

        appGridView = (GridView) contentView.findViewById(R.id.common_app_gridview);
        // The app list and the theme are loaded only here, so later preference changes apply only
        // to a newly built view.
        commonApplications = FunctionList.getCommonApplication(context);
        applicationAdapter = new AppAdapter(context);
        applicationAdapter.setItems(commonApplications);
        applicationAdapter.setTheme(ConfigPreferences.getPanelName(this.context));
        appGridView.setAdapter(applicationAdapter);
        arrowButton.setOnClickListener(this);
    }

    public final void setListener(SwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.arrow_holder:
                // A click before setListener is called, or after it is set to null, is ignored.
                if (listener != null) {
                    listener.onSwitch();
                }
                break;
            default:
                break;
        }
    }
}
