/*
 * Plain holder of one notification's id, text and read flag.
 */
package com.syvarex.bagu.data;

public class Notification {
	public String id;
	public String title;
	public String description;
	public boolean isRead;
}
