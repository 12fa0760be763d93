/*
 * Holds the Gson-mapped reply of the icon config, nested as result, data and
 * folder_create.is_open.
 */
package com.dt.idobox.webview;

public class CreateIconBean {

    public String result;
    public DataBean data;

    public static class DataBean {

        public FolderCreateBean folder_create;
    }

    public static class FolderCreateBean {

        public String is_open;

    }
}
