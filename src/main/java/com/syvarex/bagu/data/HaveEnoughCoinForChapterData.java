/*
 * Plain holder of the flags and messages of a chapter coin check.
 */
package com.syvarex.bagu.data;

public class HaveEnoughCoinForChapterData {
	public boolean alreadyBuyed, notEnough, showMass;
	public String message, massMessage;
	public String lastChapter;
}
