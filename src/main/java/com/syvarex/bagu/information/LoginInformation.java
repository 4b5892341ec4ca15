/*
 * Reads and writes the logged-in user's fields in a private preferences file named
 * LoginInformation. Each setter commits at once.
 */
package com.syvarex.bagu.information;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, kept in the app's preferences.
 */
public class LoginInformation {
	SharedPreferences preferences;

	public LoginInformation(Context context) {
		preferences = context.getSharedPreferences("LoginInformation", Context.MODE_PRIVATE);
	}

	public void SetLogin(String ticket, String email, String password, int daysLeftToActivate, float baguPara) {
		// IsLoggedIn is written in the same commit as the other fields, so a reader sees all of
		// them or none.
		preferences.edit().putBoolean("IsLoggedIn", true).putString("Ticket", ticket).putString("Email", email)
				.putString("Password", password).putInt("DaysLeftToActivate", daysLeftToActivate).putFloat("BaguPara", baguPara).commit();
	}

	public void Clear() {
		// Removes every key, so GetIsLoggedIn goes back to false and GetTicket to null.
		preferences.edit().clear().commit();
	}

	public boolean GetIsLoggedIn() {
		return preferences.getBoolean("IsLoggedIn", false);
	}

	public String GetTicket() {
		return preferences.getString("Ticket", null);
	}

	/**
	 * Defaults differ: email gives an empty string, ticket and password give null, and the numbers
	 * give zero.
	 */
	public String GetEmail() {
		return preferences.getString("Email", "");
	}

	public String GetPassword() {
		return preferences.getString("Password", null);
	}

	public int GetDaysLeftToActivate() {
		return preferences.getInt("DaysLeftToActivate", 0);
	}

	public float GetBaguPara() {
		return preferences.getFloat("BaguPara", 0);
	}

	public void SetBaguPara(float baguPara) {
		preferences.edit().putFloat("BaguPara", baguPara).commit();
	}
}
