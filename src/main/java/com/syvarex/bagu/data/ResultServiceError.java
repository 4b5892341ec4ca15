/*
 * The content of a failed service answer: an id and a message.
 */
package com.syvarex.bagu.data;

public class ResultServiceError {
	public int id;
	public String message;
}
