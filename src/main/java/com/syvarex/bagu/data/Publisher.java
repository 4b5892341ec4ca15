/*
 * Plain holder of a publisher's ticket and cover image.
 */
package com.syvarex.bagu.data;

public class Publisher {
	public String ticket;
	public String coverImage;
}
