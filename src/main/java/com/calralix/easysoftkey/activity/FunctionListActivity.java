/*
 * Full-screen grid of every function the panel can offer. onCreate looks up each entry by key in
 * the map from FunctionList.getFunctionList and appends them in a fixed order to functionItems. It
 * hands that list to a SettingAdapter bound to the GridView. Item taps go to
 * FunctionListItemClickListener and the close image goes to FunctionListCloseListener, both given
 * this activity. finish plays a custom exit animation, and onResume and onPause report to the
 * Umeng analytics agent.
 */
package com.calralix.easysoftkey.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;

import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.adapter.SettingAdapter;
import com.calralix.easysoftkey.bean.FunctionList;
import com.calralix.easysoftkey.utils.Constants;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class FunctionListActivity extends Activity {
    private GridView gridView;
    private ImageView closeButton;

    /**
     * Maps a function key such as "wifi" to the field map that describes that grid cell.
     */
    private HashMap<String, HashMap<String, Object>> functionMap;
    private ArrayList<HashMap<String, Object>> functionItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_list);

        gridView = (GridView) findViewById(R.id.function_list_gridview);
        closeButton = (ImageView) findViewById(R.id.close);

        closeButton.setOnClickListener(new FunctionListCloseListener(this));

        // The order of these add calls is the grid's display order. Each key must exist in the
        // map, because HashMap.get returns null for an absent key and that null would become a
        // grid entry.
        functionMap = FunctionList.getFunctionList(FunctionListActivity.this);
        functionItems.add(functionMap.get("wifi"));
        functionItems.add(functionMap.get("mobile_network"));
        functionItems.add(functionMap.get("volume_up"));
        functionItems.add(functionMap.get("flashlight"));
        functionItems.add(functionMap.get("h5browser"));
        functionItems.add(functionMap.get("camera"));
        functionItems.add(functionMap.get("bluetooth"));
        functionItems.add(functionMap.get("gps"));
        functionItems.add(functionMap.get("screen_lightness_press"));
        functionItems.add(functionMap.get("back_key"));
        functionItems.add(functionMap.get("home"));
        functionItems.add(functionMap.get("lock"));
        functionItems.add(functionMap.get("toolbox"));
        functionItems.add(functionMap.get("star"));
        functionItems.add(functionMap.get("notice"));
        // When Constants.flagFive is true, task_manage is left out, so the grid holds 16 entries
        // instead of 17.
        if (!Constants.flagFive) {
            functionItems.add(functionMap.get("task_manage"));
        }
        functionItems.add(functionMap.get("favor_null"));

        SettingAdapter settingAdapter = new SettingAdapter(functionItems, FunctionListActivity.this);
        gridView.setAdapter(settingAdapter);

        gridView.setOnItemClickListener(new FunctionListItemClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * overridePendingTransition must come right after super.finish() so the setting-panel
     * animations replace the default exit transition.
     */
    @Override
    public void finish () {
        super.finish();
        overridePendingTransition(R.anim.setting_panel_puch_in, R.anim.setting_panel_push_out);
    }
}
