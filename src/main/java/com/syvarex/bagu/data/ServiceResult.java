/*
 * Envelope of a service answer; ServiceRequest drops content unless success is 1.
 */
package com.syvarex.bagu.data;

public class ServiceResult<T> {
	public int success;
	public T content;
}
