/*
 * Checks that an edit text holds one email address, ignoring leading and trailing spaces.
 */
package com.syvarex.bagu.helpers;

import android.util.Patterns;
import android.widget.EditText;

public class ValidationHelper {
	public static boolean ValEditTextForEmail(EditText editText) {
		return Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches();
	}
}
