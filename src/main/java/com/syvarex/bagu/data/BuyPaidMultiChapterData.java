/*
 * Plain holder of bought chapter ids and a coin amount.
 */
package com.syvarex.bagu.data;

import java.util.List;

public class BuyPaidMultiChapterData {
	public List<String> boughtChapterIds;
	public float coin;
}
