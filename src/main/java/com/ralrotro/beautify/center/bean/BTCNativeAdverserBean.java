package com.ralrotro.beautify.center.bean;

/**
 * A native ad as the store page gets it, in JSON.
 */
public class BTCNativeAdverserBean {
    public String type;
    public String elementId;
    public boolean isApp;
    public int appScore;
    public int appStatus;
    public String title;
    public String desc;
    public String iconUrl;
    public String imgUrl;
    public long downloadCount;
    public String price;

    public BTCNativeAdverserBean(String type, String elementId, boolean isApp, int appScore, int appStatus,
            String title, String desc, String iconUrl, String imgUrl, long downloadCount, String price) {
        this.type = type;
        this.elementId = elementId;
        this.isApp = isApp;
        this.appScore = appScore;
        this.appStatus = appStatus;
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.downloadCount = downloadCount;
        this.price = price;
    }
}
