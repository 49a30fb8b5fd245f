package com.selvivik.framework.constants;

import com.selvivik.framework.pool.SystemParameter;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class contains all generic constants in the application.
 *
 */
public class ConstantLiterals {

	/**
	 * The default datetime format which is used everywhere in the application. Requests share it, so
	 * it formats and parses one date at a time.
	 */
	public static final DateFormat DATE_FORMAT = new SimpleDateFormat(
			SystemParameter.getParameter(Literals.DATE_FORMAT.toString())) {

		@Override
		public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
			return super.format(date, toAppendTo, pos);
		}

		@Override
		public synchronized Date parse(String text, ParsePosition pos) {
			return super.parse(text, pos);
		}
	};

	/**
	 * The String constant defining SPACE.
	 */
	public static final String SPACE = " ";
	
	/**
	 * The String constant defining blank Strings.
	 */
	public static final String BLANK = "";

	/**
	 * The String constant defining COMMA.
	 */
	public static final String COMMA = ",";
	
	/**
	 * The String constant defining new-line.
	 */
	public static final String NEW_LINE = "\n";
	

	/**
	 * The String constant defining Y or YES.
	 */
	public static final String FLAG_YES = "Y";

	/**
	 * The String constant defining forward slashes in file paths.
	 */
	public static final String PATH_SEPARATOR = "/";

	/**
	 * The String constant  used for distinguishing the query name and it's params.
	 */
	public static final String QUERY_DELIMITTER = "@";

	/**
	 * The String constant  used for appending the query string before executing it.
	 */
	public static final String QUERY_APPENDER = "?,";
	
	/**
	 * The Operation flag for INSERT operations
	 */
	public static final String OP_FLAG_INSERT = "I";
	
	/**
	 * The Operation flag for UPDATE operations
	 */
	public static final String OP_FLAG_UPDATE = "U";
	
	/**
	 * The key for session scope stored  sorting order for cheques list
	 */
	public final static String CHEQUE_SORT_ORDER ="chequeSortOrder";
}
