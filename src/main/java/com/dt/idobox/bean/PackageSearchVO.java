/*
 * Serializable holder of a list of entries pairing a package name with a position; data is a
 * non-static inner class, so each entry needs an enclosing PackageSearchVO.
 */
package com.dt.idobox.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageSearchVO implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public ArrayList<data> data;
	
	public class data implements Serializable{
		public static final long serialVersionUID = 1L;
		
		public String packageName;
		public int postion;
	}
}
