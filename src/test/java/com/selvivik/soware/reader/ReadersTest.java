/*
 * Checks each reader class against the sample billing files under TestSupport.DATA, with the
 * current user reset to USERALPHA before each test. Dates are given as days before today at local
 * midnight through day. Tests that need altered data call copyOfSample, which copies the folder
 * into a JUnit temporary directory and points SOWARE_LOCAL_PATH there. They then append DBF
 * records or patch bytes in place, so the shared sample stays unchanged. copyOfSample and append
 * are public so that TaxTest can reuse them.
 */
package com.selvivik.soware.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.linuxense.javadbf.DBFWriter;
import com.selvivik.TestSupport;
import com.selvivik.framework.constants.BillType;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.AccountTxnVO;
import com.selvivik.soware.vo.DailySalesVO;
import com.selvivik.soware.vo.ItemFilterVO;
import com.selvivik.soware.vo.ItemMasterVO;
import com.selvivik.soware.vo.SalesSummaryVO;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The readers' rules on the sample billing files (stubs/sample/SampleData.java).
 */
public class ReadersTest {

	@BeforeEach
	public void setUp() throws Exception {
		TestSupport.reset("USERALPHA");
	}

	@Test
	public void salesReaderDropsCancelledAndDeletedBillsAndKeepsTheNameAfterTheLastSpace() throws Exception {
		List<DailySalesVO> bravo = new SalesReader().read("USERBRAVO", day(1));
		// Only two of USERBRAVO's bills for the day remain once cancelled and deleted ones are
		// dropped, and every returned bill carries the requested user.
		assertEquals(List.of(980.75, 410.0), amounts(bravo));
		assertTrue(bravo.stream().allMatch(vo -> "USERBRAVO".equals(vo.getUser())));

		// the deleted 9999 bill is skipped; BILLTYPE 2 with a card number is a card bill
		List<DailySalesVO> alpha = new SalesReader().read("USERALPHA", day(1));
		assertEquals(List.of(1500.0, 720.0, 350.0), amounts(alpha));
		assertEquals(List.of(BillType.CASH, BillType.CREDIT, BillType.CREDIT),
				alpha.stream().map(DailySalesVO::getBillType).collect(Collectors.toList()));
		assertEquals(List.of(false, true, false),
				alpha.stream().map(DailySalesVO::isCreditCardPayment).collect(Collectors.toList()));

		// The overload that takes no user returns six bills for the day, more than USERALPHA's
		// three and USERBRAVO's two together.
		assertEquals(6, new SalesReader().read(day(1)).size());
	}

	@Test
	public void dailySalesReaderReadsTodaysBillFileWhenTheDateIsNull() throws Exception {
		// A null date selects today's bill file. On the next line, the cast makes a bare null pick
		// the one-argument Date overload.
		assertEquals(List.of(1250.5, 800.0, 640.0), amounts(new DailySalesReader().read("USERALPHA", null)));
		assertEquals(6, new DailySalesReader().read((Date) null).size());
	}

	@Test
	public void accountTxnReaderPutsTheBalanceBeforeTheRangeFirst() throws Exception {
		// For account D001 from 20 days ago to today, the first row is an opening balance of 500
		// credit, standing for everything before the range. The range's transactions follow it.
		List<AccountTxnVO> rows = new AccountTxnReader().read("D001", day(20), day(0));
		assertEquals("Previous Balance ...", rows.get(0).getNarration());
		assertEquals(500.0, rows.get(0).getCreditAmt());
		assertEquals(List.of("S5012", "R322", "S5120"),
				rows.subList(1, rows.size()).stream().map(AccountTxnVO::getTxnNumber).collect(Collectors.toList()));

		// a settled account has no balance row and nothing in the range
		assertTrue(new AccountTxnReader().read("D003", day(10), day(0)).isEmpty());
	}

	@Test
	public void stockReaderAppliesEverySetFilterAndABlankSupplierMeansNone() throws Exception {
		// A null filter applies no restriction and returns all five sample items.
		assertEquals(List.of("A001", "A002", "A003", "A004", "A005"), codes(new StockReader().read(null)));
		ItemFilterVO filter = new ItemFilterVO();
		filter.setStartString("s");
		// Each additional criterion narrows the previous result: start string s, then substring
		// bar, then supplier C001, which supplies neither A002 nor A004.
		assertEquals(List.of("A002", "A004"), codes(new StockReader().read(filter)));
		filter.setSubString("bar");
		assertEquals(List.of("A004"), codes(new StockReader().read(filter)));
		filter.setSupplierCode("C001");
		assertTrue(new StockReader().read(filter).isEmpty());

		filter = new ItemFilterVO();
		// A blank supplier code is not ignored. It selects the items with no supplier, which here
		// is only A005.
		filter.setSupplierCode(" ");
		assertEquals(List.of("A005"), codes(new StockReader().read(filter)));
		filter.setSupplierCode("C002");
		List<ItemMasterVO> c002 = new StockReader().read(filter);
		assertEquals(List.of("A003", "A004"), codes(c002));
		assertEquals("NOTDONE", c002.get(1).getLocation());
	}

	@Test
	public void customerReaderKeepsTheAccountsOfOneGroup() throws Exception {
		// Sales creditors and company customers are read from different account groups, and the
		// second company customer's code is C002.
		assertEquals(List.of("RAMESH KUMAR", "SUNITHA STORES", "JOSEPH MATHEW"), new CustomerReader().readSalesCreditors());
		assertEquals(List.of("KERALA RICE TRADERS", "MALABAR SUPPLY CO"), new CustomerReader().readCompanyCustomers());
		assertEquals("C002", new CustomerReader().readCompanyCustomerDetails().get(1).getCode());
	}

	@Test
	public void userReaderSkipsDeletedUsers() throws Exception {
		// Deleted user records are left out, leaving three names.
		assertEquals(List.of("ADMIN", "USERALPHA", "USERBRAVO"), new UserReader().read());
	}

	@Test
	public void blankDatesAndDeletedSummariesAreSkipped(@TempDir File dir) throws Exception {
		copyOfSample(dir);
		// The appended PITEM record has a null date. Its item A009 must stay out of the distinct
		// set, while the other items in range remain.
		append(dir, "PITEM.DAT", new Object[] { null, "104", "A009", "SALT 1KG", 5.0, 20.0, 1.0, 21.0 });
		assertEquals(Set.of("A001", "A002", "A003", "A004", "Z900"),
				new PurchaseItemReader().readDistinctItems(day(30), day(0)));

		// the first summary record (yesterday) deleted
		try (RandomAccessFile f = new RandomAccessFile(new File(dir, "SALESUM.DAT"), "rw")) {
			// In a DBF header, the two bytes at offset 8 give the header length in little-endian
			// order. Reversing them yields the offset of the first record, whose leading flag byte
			// is set to '*' to mark it deleted.
			f.seek(8);
			f.seek(Short.reverseBytes(f.readShort()));
			f.write('*');
		}
		// With the first summary record deleted, only two daily figures remain between day(3) and
		// today.
		assertEquals(List.of(3410.0, 2300.0), new SalesSummaryReader().findDateWiseProfit(day(3), day(0)).stream()
				.map(SalesSummaryVO::getSalesPrice).collect(Collectors.toList()));
	}

	/**
	 * Copies the sample billing folder into dir and makes dir the program's billing folder until the
	 * next reset.
	 */
	public static void copyOfSample(File dir) throws Exception {
		// Files.copy throws if a target name already exists, so dir must not already hold any of
		// the sample's file names.
		for (File f : TestSupport.DATA.listFiles()) {
			Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
		}
		// The path is stored with a trailing slash, and SystemParameter.reload makes the new value
		// visible to the readers.
		TestSupport.sql("update syspar set value = ? where parameter = 'SOWARE_LOCAL_PATH'", dir + "/");
		SystemParameter.reload();
	}

	public static void append(File dir, String file, Object[]... rows) {
		// A DBFWriter opened on an existing file appends records using that file's field layout.
		// Each row gives values in column order, and close must run to finish writing.
		DBFWriter writer = new DBFWriter(new File(dir, file));
		for (Object[] row : rows) {
			writer.addRecord(row);
		}
		writer.close();
	}

	static Date day(int daysAgo) {
		// Returns local midnight of the day daysAgo days before today, so 0 is today at 00:00 and
		// 1 is yesterday.
		return Date.from(LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	private static List<Double> amounts(List<DailySalesVO> bills) {
		return bills.stream().map(DailySalesVO::getAmount).collect(Collectors.toList());
	}

	private static List<String> codes(List<ItemMasterVO> items) {
		return items.stream().map(ItemMasterVO::getCode).collect(Collectors.toList());
	}
}
