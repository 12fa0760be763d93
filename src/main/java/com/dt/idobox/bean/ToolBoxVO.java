package com.dt.idobox.bean;

import java.io.Serializable;

/**
 * One app of the box's lists (toolSearch.do, diySearch.do). isInstall and isUpdate are set on the
 * device; extInfo1 lists channels, and extInfo3 says whether the app is for those channels only.
 */
public class ToolBoxVO implements Serializable {
    public static final long serialVersionUID = 1L;

    public String packageName;
    public String name;
    public String icon;
    public String downloadUrl;
    public String versionCode;
    public boolean isInstall;
    public boolean isUpdate;
    public String extInfo1;
    public ExtInfo3 extInfo3;

    public static class ExtInfo3 implements Serializable {
        public static final long serialVersionUID = 1L;

        /** 0: shown only in the channels extInfo1 lists; otherwise hidden in them. */
        public int extInfo1_extField1;
    }
}
