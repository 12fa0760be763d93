/*
 * Serializable holder of an int result and a data wrapper that holds one DIYBOX_INFO, which
 * carries an icon and four title strings; both nested classes are non-static, so they need an
 * enclosing instance.
 */
package com.dt.idobox.bean;

import java.io.Serializable;

public class ProConfigDiyBoxInfoVO implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public int result;
	public data data;
	
	public class data implements Serializable{
		public static final long serialVersionUID = 1L;

		public DIYBOX_INFO DIYBOX_INFO;
		
	}
	
	public class DIYBOX_INFO implements Serializable{
		public static final long serialVersionUID = 1L;

		public String icon;
		public String chTitle;
		public String enTitle;
		public String subChTitle;
		public String subEnTitle;
	}
}
