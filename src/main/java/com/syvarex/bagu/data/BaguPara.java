/*
 * Plain holder of one priced item: name, price, currency and coin.
 */
package com.syvarex.bagu.data;

public class BaguPara {
	public String name;
	public float price;
	public String currency;
	public int isHeader;
	public float coin;
}
