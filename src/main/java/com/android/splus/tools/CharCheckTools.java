package com.android.splus.tools;

/**
 * The rules for account names and passwords, as the strings prompt_username_error and
 * prompt_pw_error tell them.
 */
public class CharCheckTools {

	/**
	 * 4 to 20 letters, digits or underscores.
	 */
	public static boolean isLegal(String name) {
		return name != null && name.matches("[A-Za-z0-9_]{4,20}");
	}

	/**
	 * 6 to 20 letters or digits, the same both times.
	 */
	public static boolean isLegal(String pw, String repw) {
		// repw needs no pattern check: it must equal pw, and a null repw fails equals.
		return pw != null && pw.matches("[A-Za-z0-9]{6,20}") && pw.equals(repw);
	}
}
