package com.bratalia.appwall.bean;

/**
 * The recommendation answer: status 1 means data.url is the app wall page; otherwise msg says why.
 */
public class AppWallBean {
    public int status;
    public String msg;
    public Data data;

    public static class Data {
        public String url;
    }
}
