package com.dt.idobox.bean;

import java.io.Serializable;

/**
 * One app of the notification's config (appConfigArray.do). isInstall and isNewUpdate are set on
 * the device.
 */
public class APP implements Serializable {
    public static final long serialVersionUID = 1L;

    public String name;
    public String icon;
    public String packageName;
    public String versionCode;
    public boolean isInstall;
    public boolean isNewUpdate;
    public NotificationAppConfigVO.download download;
    public NotificationAppConfigVO.detail detail;
    public NotificationAppConfigVO.marketPackage marketPackage;
}
