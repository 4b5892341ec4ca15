/*
 * One slide of the main page: its image path and link.
 */
package com.syvarex.bagu.data;

public class Slide {
	public String photo_path;
	public String link;
}
