/*
 * Serializable holder of a package name, a position and a version code that defaults to 0.
 */
package com.dt.idobox.bean;

import java.io.Serializable;

public class YBOXAppsQuickVO implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public String packageName;
	public int postion;
	public int versionCode=0;
}
