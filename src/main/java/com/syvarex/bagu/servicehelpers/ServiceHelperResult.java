/*
 * Outcome of a service helper call; it stays Error unless success is set.
 */
package com.syvarex.bagu.servicehelpers;

public class ServiceHelperResult {
	public static final int Succes = 1;
	public static final int Error = 0;

	public int processStatus = Error;
	public String errorMessage;
}
