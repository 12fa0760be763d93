package com.dt.idobox.body;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dt.idobox.R;
import com.dt.idobox.utils.PackageUtils;

/**
 * The box's view (layout ido_box_view) and its look: the tab bar, the app list with its logo,
 * retry button and spinner, and the "more" page. SSPelf finds the rest of its views by name.
 */
public class IBoxView extends RelativeLayout {
    private static final int TEXT_COLOR = Color.parseColor("#212121");
    private static final int LIGHT_TEXT_COLOR = Color.parseColor("#757575");
    private static final int ITEM_BG = Color.WHITE;

    public IBoxView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ido_box_view, this, true);
    }

    public RelativeLayout getBoxLayout() {
        return this;
    }

    public RelativeLayout getIListLayout() {
        return findViewById(R.id.ilist_layout);
    }

    public ListView getIListView() {
        return findViewById(R.id.ilist);
    }

    public LinearLayout getLogoLayout() {
        return findViewById(R.id.logo_layout);
    }

    public Button getmRetryBtn() {
        return findViewById(R.id.retry_btn);
    }

    public ProgressBar getBoxPro() {
        return findViewById(R.id.box_pro);
    }

    public boolean getIsShowTabLayout() {
        return true;
    }

    public View getTabLayout() {
        return findViewById(R.id.tab_layout);
    }

    public int getListItemBg() {
        return ITEM_BG;
    }

    public int getListItemFontColor() {
        return TEXT_COLOR;
    }

    public int getTabTitleTextNormalColor() {
        return LIGHT_TEXT_COLOR;
    }

    public int getTabTitleTextPressedColor() {
        return TEXT_COLOR;
    }

    public int getFeedbackTextColor() {
        return TEXT_COLOR;
    }

    /** None: the feedback tab opens the feedback screen itself. */
    public View.OnClickListener getFeedbackOnClickListener() {
        return null;
    }

    public int getDefaultImgResId() {
        return R.drawable.default_small_app_icon;
    }

    public int getErrorImgResId() {
        return R.drawable.default_small_app_icon;
    }

    public int getBoxTitleTextColor() {
        return TEXT_COLOR;
    }

    public String getAppName() {
        return PackageUtils.getAppName(getContext());
    }

    public int getAppNameTextColor() {
        return TEXT_COLOR;
    }

    public float getAppNameTextSize() {
        return 18;
    }

    public int getLogoImg() {
        return R.drawable.ido_btn_toolbox;
    }

    public int getAboutItemBg() {
        return ITEM_BG;
    }

    /** This app's version name. */
    public String getAboutInfo() {
        try {
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public int getAboutItemTextColor() {
        return TEXT_COLOR;
    }

    public float getInfoTextSize() {
        return 14;
    }
}
