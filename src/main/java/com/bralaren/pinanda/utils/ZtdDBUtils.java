/*
 * Pulls the readable part out of a database error string with a regex; only the first match is
 * used.
 */
package com.bralaren.pinanda.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for the errors the basedata gateway sends back from its database.
 */
public class ZtdDBUtils {

	private static final Pattern ORACLE_ERROR = Pattern.compile("ORA-\\d+:\\s*([^\\r\\n]*)");

	/**
	 * Turns an ErrorMsg that carries a server database exception into the message to show: the text
	 * of its first "ORA-nnnnn: text" line (the message a database procedure raised). A message
	 * without such a line is returned as it is.
	 */
	public static String psrseDataAccessException(String errorMsg) {
		if (errorMsg == null) {
			return null;
		}
		Matcher matcher = ORACLE_ERROR.matcher(errorMsg);
		// For "...\nORA-20001: Bill not found\nORA-06512: ..." the result is "Bill not found",
		// because group 1 stops at the end of that line.
		return matcher.find() ? matcher.group(1).trim() : errorMsg;
	}
}
