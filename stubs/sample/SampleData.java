// Writes the stand-in for the billing program's data folder: one dBase file (*.DAT) for every
// reader in com.selvivik.soware.reader, with the field names those readers use and sample rows
// dated relative to today (so today's bills stay today's).
// Run: java -cp <javadbf jar> stubs/sample/SampleData.java OUTDIR

import com.linuxense.javadbf.DBFDataType;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

public class SampleData {

	static File dir;

	public static void main(String[] args) throws IOException {
		dir = new File(args[0]);
		dir.mkdirs();

		write("USERS.DAT", new String[] { "USERNAME C 20" }, new Object[][] {
				{ "ADMIN" }, { "USERALPHA" }, { "USERBRAVO" }, { "USERGONE" } });
		delete("USERS.DAT", 3);

		String[] bill = { "USERID C 20", "BILLAMT N 12 2", "BILLTYPE C 1", "CUSTCODE C 10", "CREDCARD C 20", "DATE D" };
		// today's running bills: BILLTYPE 1 cash, 2 credit (or card: CREDCARD set); CUSTCODE CAN = cancelled
		write("SALESTMP.DAT", bill, new Object[][] {
				{ "01 USERALPHA", 1250.50, "1", null, null, day(0) },
				{ "01 USERALPHA", 800.00, "2", null, "4111XXXXXXXX1111", day(0) },
				{ "01 USERALPHA", 640.00, "2", "D001", null, day(0) },
				{ "02 USERBRAVO", 455.25, "1", null, null, day(0) },
				{ "02 USERBRAVO", 1200.00, "2", "D002", null, day(0) },
				{ "02 USERBRAVO", 300.00, "1", "CAN", null, day(0) },
				{ "00 ADMIN", 99.50, "1", null, null, day(0) },
				{ "01 USERALPHA", 5000.00, "1", null, null, day(0) } });
		delete("SALESTMP.DAT", 7);
		// posted bills of earlier days
		write("SALES.DAT", bill, new Object[][] {
				{ "01 USERALPHA", 1500.00, "1", null, null, day(1) },
				{ "01 USERALPHA", 720.00, "2", null, "5500XXXXXXXX0004", day(1) },
				{ "01 USERALPHA", 350.00, "2", "D001", null, day(1) },
				{ "02 USERBRAVO", 980.75, "1", null, null, day(1) },
				{ "02 USERBRAVO", 410.00, "2", "D002", null, day(1) },
				{ "02 USERBRAVO", 275.00, "1", "CAN", null, day(1) },
				{ "00 ADMIN", 150.00, "1", null, null, day(1) },
				{ "01 USERALPHA", 9999.00, "1", null, null, day(1) },
				{ "01 USERALPHA", 1120.00, "1", null, null, day(2) },
				{ "02 USERBRAVO", 860.40, "1", null, null, day(2) },
				{ "02 USERBRAVO", 230.00, "2", "D001", null, day(2) },
				{ "01 USERALPHA", 640.00, "1", null, null, day(7) },
				{ "00 ADMIN", 500.00, "2", "D002", null, day(7) } });
		delete("SALES.DAT", 7);

		// sale lines: LC unit cost, NETAMT net amount; Z900 is not in STOCK.DAT (an orphan)
		write("SITEM.DAT", new String[] { "DATE D", "ITEMCODE C 10", "ITEMNAME C 30", "QTY N 10 2", "LC N 12 2", "NETAMT N 12 2" },
				new Object[][] {
				{ day(0), "A001", "RICE 5KG", 2.0, 250.00, 600.00 },
				{ day(1), "A002", "SUGAR 1KG", 10.0, 38.00, 450.00 },
				{ day(1), "A003", "TEA POWDER 250G", 4.0, 85.00, 400.00 },
				{ day(3), "A004", "SOAP BAR", 12.0, 24.00, 360.00 },
				{ day(10), "A001", "RICE 5KG", 3.0, 250.00, 900.00 },
				{ day(20), "Z900", "GIFT BOX", 5.0, 40.00, 275.00 },
				{ day(28), "A005", "CANDLE PACK", 6.0, 28.00, 210.00 } });
		write("SALESUM.DAT", new String[] { "DATE D", "NETLC N 12 2", "NETAMT N 12 2" }, new Object[][] {
				{ day(1), 3200.00, 3950.00 },
				{ day(2), 2800.00, 3410.00 },
				{ day(3), 1900.00, 2300.00 },
				{ day(10), 2450.00, 3010.00 },
				{ day(20), 2100.00, 2600.00 },
				{ day(28), 1500.00, 1840.00 } });

		// SUPPCODE is a creditor's ACCCODE; A005 has no supplier, A004 no location
		write("STOCK.DAT", new String[] { "ITEMCODE C 10", "ITEMNAME C 30", "MRP N 10 2", "SUPPCODE C 10", "PPRICE N 10 2",
				"PRICE1 N 10 2", "QTY N 10 2", "LOCATION C 10", "UNIT C 5" }, new Object[][] {
				{ "A001", "RICE 5KG", 320.00, "C001", 250.00, 300.00, 40.0, "R1", "BAG" },
				{ "A002", "SUGAR 1KG", 48.00, "C001", 38.00, 45.00, 120.0, "R1", "KG" },
				{ "A003", "TEA POWDER 250G", 110.00, "C002", 85.00, 100.00, 60.0, "R2", "PKT" },
				{ "A004", "SOAP BAR", 35.00, "C002", 24.00, 30.00, 200.0, null, "NOS" },
				{ "A005", "CANDLE PACK", 40.00, null, 28.00, 35.00, 50.0, "R3", "PKT" } });

		write("PURCHASE.DAT", new String[] { "DATE D", "ORDERNO C 10", "SUPPCODE C 10", "INVNO C 15", "INVDATE D" },
				new Object[][] {
				{ day(20), "101", "C001", "KRT-5521", day(21) },
				{ day(12), "102", "C002", "MSC-889", day(12) },
				{ day(3), "103", "C001", "KRT-5603", day(4) } });
		write("PITEM.DAT", new String[] { "DATE D", "ORDERNO C 10", "ITEMCODE C 10", "ITEMNAME C 30", "TAXPER N 6 2",
				"NETVALUE N 12 2", "TAXAMT N 12 2", "TOTAL N 12 2" }, new Object[][] {
				{ day(20), "101", "A001", "RICE 5KG", 5.0, 2500.00, 125.00, 2625.00 },
				{ day(20), "101", "A002", "SUGAR 1KG", 5.0, 760.00, 38.00, 798.00 },
				{ day(12), "102", "A003", "TEA POWDER 250G", 12.5, 850.00, 106.25, 956.25 },
				{ day(12), "102", "Z900", "GIFT BOX", 5.0, 300.00, 15.00, 315.00 },
				{ day(3), "103", "A001", "RICE 5KG", 5.0, 1250.00, 62.50, 1312.50 },
				{ day(3), "103", "A004", "SOAP BAR", 12.5, 240.00, 30.00, 270.00 } });

		// AGCODE SD: debtors (credit customers); SC: creditors (suppliers, with KGST TIN)
		write("ACC_MAS.DAT", new String[] { "ACCCODE C 10", "HEAD C 40", "AGCODE C 5", "KGST C 15" }, new Object[][] {
				{ "D001", "RAMESH KUMAR", "SD", null },
				{ "D002", "SUNITHA STORES", "SD", null },
				{ "D003", "JOSEPH MATHEW", "SD", null },
				{ "C001", "KERALA RICE TRADERS", "SC", "32071234567" },
				{ "C002", "MALABAR SUPPLY CO", "SC", "32079876543" } });
		// CR: credit sale to the customer, DB: payment received; D003 is fully settled
		write("ACC_TRAN.DAT", new String[] { "ACCCODE C 10", "TRANSNO C 10", "NARRATION C 40", "CR N 12 2", "DB N 12 2", "DATE D" },
				new Object[][] {
				{ "D001", "S4870", "CREDIT SALE", 2000.00, 0.0, day(60) },
				{ "D001", "R301", "CASH RECEIVED", 0.0, 1500.00, day(45) },
				{ "D001", "S5012", "CREDIT SALE", 640.00, 0.0, day(15) },
				{ "D001", "R322", "CASH RECEIVED", 0.0, 400.00, day(5) },
				{ "D001", "S5120", "CREDIT SALE", 350.00, 0.0, day(1) },
				{ "D002", "S4902", "CREDIT SALE", 1200.00, 0.0, day(50) },
				{ "D002", "R317", "CHEQUE RECEIVED", 0.0, 1000.00, day(8) },
				{ "D002", "S5121", "CREDIT SALE", 410.00, 0.0, day(1) },
				{ "D003", "S4955", "CREDIT SALE", 1500.00, 0.0, day(40) },
				{ "D003", "R310", "CASH RECEIVED", 0.0, 1500.00, day(20) } });
	}

	/** Local midnight of the day daysAgo days before today. */
	static Date day(int daysAgo) {
		return Date.from(LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/** Fields are given as "NAME C length", "NAME N length decimals" or "NAME D". */
	static void write(String name, String[] fieldSpecs, Object[][] rows) throws IOException {
		DBFField[] fields = new DBFField[fieldSpecs.length];
		for (int i = 0; i < fieldSpecs.length; i++) {
			String[] f = fieldSpecs[i].split(" ");
			if (f[1].equals("C")) {
				fields[i] = new DBFField(f[0], DBFDataType.CHARACTER, Integer.parseInt(f[2]));
			} else if (f[1].equals("N")) {
				fields[i] = new DBFField(f[0], DBFDataType.NUMERIC, Integer.parseInt(f[2]), Integer.parseInt(f[3]));
			} else {
				fields[i] = new DBFField(f[0], DBFDataType.DATE);
			}
		}
		try (FileOutputStream out = new FileOutputStream(new File(dir, name));
				DBFWriter writer = new DBFWriter(out, Charset.forName("Cp866"))) {
			writer.setFields(fields);
			for (Object[] row : rows) {
				writer.addRecord(row);
			}
		}
	}

	/** Sets the deletion flag ('*') of record number index (0-based), as the billing program does. */
	static void delete(String name, int index) throws IOException {
		try (RandomAccessFile f = new RandomAccessFile(new File(dir, name), "rw")) {
			f.seek(8);
			int headerLength = Short.reverseBytes(f.readShort()) & 0xFFFF;
			int recordLength = Short.reverseBytes(f.readShort()) & 0xFFFF;
			f.seek(headerLength + (long) index * recordLength);
			f.write('*');
		}
	}
}
