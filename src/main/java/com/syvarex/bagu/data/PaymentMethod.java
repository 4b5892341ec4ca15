/*
 * Plain holder of a payment method's id, name and description.
 */
package com.syvarex.bagu.data;

public class PaymentMethod {
	public int id;
	public String name;
	public String description;
}
