/*
 * Has no fields, so Gson keeps nothing of an answer parsed into it.
 */
package com.syvarex.bagu.data;

public class RegisterUserResultData {
}
