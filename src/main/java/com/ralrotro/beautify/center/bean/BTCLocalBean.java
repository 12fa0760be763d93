package com.ralrotro.beautify.center.bean;

/**
 * One item of the local galleries. style: 0 a title; 10 a downloaded lock-screen theme, 11 the
 * default one; 20 a downloaded wallpaper, 21 the default or current one, 22 one that can be neither
 * chosen nor deleted.
 */
public class BTCLocalBean {
    public int style;
    public boolean isSelected;
    public boolean deleteSelected;
    public String imagePath;
    public String previewNameZH;
    public String previewNameEN;
    public String themePackageName;
}
