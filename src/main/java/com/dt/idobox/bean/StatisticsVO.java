/*
 * The record AnalysisMgr serializes: device and product header strings plus a list of queue
 * entries, each holding a type, a code, a count (0 for uv, 1 for pv as AnalysisMgr writes them)
 * and seconds since the epoch.
 */
package com.dt.idobox.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @description 数据统计
 */
public class StatisticsVO implements Serializable {
	public static final long serialVersionUID = 1L;

	public String mac;
	public String productCode;
	public String productVersion;
	public String toolSdkVersion;
	public ArrayList<queue>queue;
	
	public static class queue implements Serializable {
		public static final long serialVersionUID = 1L;
		public String type;
		public String code;
		public long count;
		public long unixtime;

	}
	
}
