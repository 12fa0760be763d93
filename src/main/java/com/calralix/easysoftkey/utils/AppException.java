/*
 * Checked exception with no state of its own; both constructors hand off directly to Exception.
 */
package com.calralix.easysoftkey.utils;

public class AppException extends Exception {
	
	public AppException() {
		super();
	}
	
	public AppException(String detailMessage) {
		super(detailMessage);
	}
	
}
