package com.selvivik.soware.reader;

import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import net.iryndin.jdbf.core.DbfRecord;
import net.iryndin.jdbf.reader.DbfReader;

/**
 * Reads the billing program's user names from USERS.DAT.
 */
public class UserReader {

	private static final String FILE_NAME = "USERS.DAT";
	private static final String FIELD_USER_NAME = "USERNAME";

	/**
	 * Returns the names of the non-deleted users in upper case, in file order.
	 */
	public List<String> read() throws IOException, ParseException {

		Charset stringCharset = Charset.forName("Cp866"); // or other Charset
		File file = new File(SystemParameter.getParameter(Literals.SOWARE_LOCAL_PATH
				.toString()) + FILE_NAME);
		DbfReader reader = new DbfReader(file);
		DbfRecord rec = null;
		List<String> list = new ArrayList<>();

		while ((rec = reader.read()) != null) {
			rec.setStringCharset(stringCharset);
			if (!rec.isDeleted()) {
				list.add(rec.getString(FIELD_USER_NAME).toUpperCase());
			}

		}

		reader.close();
		return list;
	}
}
