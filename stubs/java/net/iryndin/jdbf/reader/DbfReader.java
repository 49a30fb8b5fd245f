// Stand-in for net.iryndin.jdbf.reader.DbfReader (the jdbf DBF reader, which no registry serves):
// only the members the readers call, handing the reading to javadbf (com.linuxense.javadbf).
package net.iryndin.jdbf.reader;

import com.linuxense.javadbf.DBFReader;
import com.linuxense.javadbf.DBFRow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import net.iryndin.jdbf.core.DbfRecord;

public class DbfReader {

	private final DBFReader reader;

	public DbfReader(File file) throws IOException {
		// Text is read as ISO-8859-1, which keeps every byte, so DbfRecord can decode it with the
		// record's charset. Deleted rows are returned too, flagged.
		reader = new DBFReader(new FileInputStream(file), StandardCharsets.ISO_8859_1, true);
	}

	/** The next record, deleted ones included, or null at the end of the file. */
	public DbfRecord read() throws IOException {
		DBFRow row = reader.nextRow();
		return row == null ? null : new DbfRecord(row);
	}

	public void close() throws IOException {
		reader.close();
	}
}
