package com.syvarex.bagu.data;

import java.util.List;

/**
 * The content of a LOGIN answer.
 */
public class LoginData {
	public String ticket;
	public String email;
	public boolean isActivated;
	public int daysLeftToActivate;
	public float coin;
	/**
	 * Left null, not empty, when the JSON lacks this key.
	 */
	public List<String> subscribedCollections;
	public List<String> boughtChapters;
}
