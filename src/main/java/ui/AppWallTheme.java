package ui;

import com.bratalia.appwall.R;

/**
 * The look of the app wall's toolbar; a host app may change the fields before opening it.
 */
public class AppWallTheme {
    private static final AppWallTheme instance = new AppWallTheme();

    public String backgroundColor = "#FFFFFF";
    public String titleColor = "#212121";
    public String title = "Recommended apps";
    public int backIcon = R.drawable.ic_back;
    public int settingIcon = R.drawable.ic_app_wall_setting;
    public boolean showSetting = false;

    public static AppWallTheme get() {
        return instance;
    }
}
