/*
 * Serializable holder pairing an int result with a list of ToolBoxVO entries.
 */
package com.dt.idobox.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ToolBoxListVO implements Serializable {
	public static final long serialVersionUID = 1L;
	
	public int result;
	public ArrayList<ToolBoxVO> data;
	
}
