package com.dt.idobox.bean;

/**
 * The zenvivelConfigSwitch config: {data: {zenvivelConfigSwitch: {dm_sort}}}.
 */
public class BoxTabConfigVO {
    public Data data;

    public static class Data {
        public ZenvivelConfigSwitch zenvivelConfigSwitch;
    }

    public static class ZenvivelConfigSwitch {
        public int dm_sort;
    }
}
