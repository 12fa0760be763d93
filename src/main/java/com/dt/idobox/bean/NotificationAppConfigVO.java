/*
 * Plain serializable holder of public fields only: an int result and a list of APP entries, plus
 * three nested static holders for market package names, download URLs with timing and flags, and a
 * detail URL with an open flag.
 */
package com.dt.idobox.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationAppConfigVO implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public int result;
	public ArrayList<APP> data;
	
	public static class marketPackage implements Serializable{
		public static final long serialVersionUID = 1L;
		
		public String packageName;
		public String marketName;
		public String searchViewName;

	}
	
	public static class download implements Serializable{
		public static final long serialVersionUID = 1L;
		
		public String url;
		public String realDownloadUrl;
		public String dlTime;	
		public boolean auto;
		public boolean doneAlert;

	}
	
	public static class detail implements Serializable{
		public static final long serialVersionUID = 1L;
		public String url;
		public boolean open;

	}	
}
