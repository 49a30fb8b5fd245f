// Stand-in for net.iryndin.jdbf.core.DbfRecord (the jdbf DBF record, which no registry serves):
// only the members the readers call, over a javadbf (com.linuxense.javadbf) row.
package net.iryndin.jdbf.core;

import com.linuxense.javadbf.DBFRow;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Date;

public class DbfRecord {

	private final DBFRow row;
	private Charset stringCharset = StandardCharsets.ISO_8859_1;

	public DbfRecord(DBFRow row) {
		this.row = row;
	}

	public void setStringCharset(Charset stringCharset) {
		this.stringCharset = stringCharset;
	}

	/** The trimmed text of the field, or null when it is blank. */
	public String getString(String field) {
		Object value = row.getObject(field);
		if (value == null) {
			return null;
		}
		String s = value instanceof String
				? new String(((String) value).getBytes(StandardCharsets.ISO_8859_1), stringCharset)
				: value.toString();
		s = s.trim();
		return s.isEmpty() ? null : s;
	}

	/** The date, or null when the field is blank. */
	public Date getDate(String field) {
		return row.getDate(field);
	}

	/** The numeric value; a blank field gives 0. */
	public double getDouble(String field) {
		return row.getDouble(field);
	}

	/** True when the record carries the deletion flag in the file. */
	public boolean isDeleted() {
		return row.isDeleted();
	}
}
