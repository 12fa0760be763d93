/*
 * Serializable holder for a list of market entries, each pairing a name with an integer delay
 * time, read through plain getters.
 */
package com.cytalin.ggs.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketDelayVO implements Serializable {
	private static final long serialVersionUID = 1L;

	public ArrayList<MarketVO> data;

	public ArrayList<MarketVO> getData() {
		return data;
	}

	public static class MarketVO {
		public String name;
		public int delayTime;

		public String getName() {
			return name;
		}

		public int getDelayTime() {
			return delayTime;
		}
	}
}
