/*
 * Holds the path of one image shown in a slider row.
 */
package com.syvarex.bagu.data;

public class Gallery {
	public String path;
}
