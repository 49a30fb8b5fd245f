/*
 * Exercises the billing-side page beans (pending payments, cheques, cheque summary, system
 * settings, item master and list, orphan items, daily sales) by calling them in the order their
 * pages would. Each test then checks the figures they expose against the sample billing files and
 * the test database. Every test starts from TestSupport.reset with the first sample user logged
 * in. Cheque rows go in through the cheque helper, and day gives midnight dates counted from
 * today, so the data stays current whenever the suite runs. Tests that rename a table or rewrite
 * syspar undo it in a finally block.
 */
package com.selvivik.soware.daily;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvivik.TestSupport;
import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.dao.CommonSqlDao;
import com.selvivik.soware.helper.AutoCompleteHelper;
import com.selvivik.soware.helper.DefaultChequeSorter;
import com.selvivik.soware.maintain.OrphanItemBean;
import com.selvivik.soware.vo.AccountTxnVO;
import com.selvivik.soware.vo.ChequeVO;
import com.selvivik.soware.vo.ItemMasterVO;
import com.selvivik.soware.vo.SystemParameterVO;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 14, 16 to 18, 20 to 22, 25 and 26: the beans of the billing-file pages, called as their
 * pages call them, on the sample billing files and the test database.
 */
public class BillingPagesTest {

	@BeforeEach
	public void setUp() throws Exception {
		// Logs in the first sample user before each test; the daily-sales test relies on this and
		// later switches user with a second reset.
		TestSupport.reset("USERALPHA");
	}

	@Test
	public void pendingPaymentsShowOneStatementOrTheUnsettledCustomers() throws Exception {
		PendingPaymentsBean bean = new PendingPaymentsBean();
		bean.init();
		// The autocomplete is expected to match a lowercase prefix and return the single customer
		// in stored capitals.
		assertEquals(List.of("RAMESH KUMAR"), bean.completeCreditItem("ra"));
		bean.setCustomer("RAMESH KUMAR");
		// day counts back, so the range runs from 20 days ago up to today.
		bean.setFromDate(day(20));
		bean.setToDate(day(0));
		bean.display();
		List<AccountTxnVO> rows = bean.getItems();
		assertEquals(List.of("Previous Balance ...", "CREDIT SALE", "CASH RECEIVED", "CREDIT SALE"),
				map(rows, AccountTxnVO::getNarration));
		assertEquals(1490.0, bean.getTotalCredit());
		assertEquals(400.0, bean.getTotalDebit());
		// The total is credit less debit: 1490 - 400 = 1090.
		assertEquals(1090.0, bean.getTotal());

		// blank customer: JOSEPH MATHEW's 1500 was paid in the range, so only two remain
		bean.setCustomer(" ");
		// With a blank customer the bean switches to its summary mode, one row per unsettled
		// customer.
		bean.display();
		assertTrue(bean.isDisplaySummary());
		// toMap throws on a duplicate key, so this also checks that the summary holds one row per
		// customer.
		Map<String, List<Double>> summary = bean.getItems().stream().collect(Collectors.toMap(AccountTxnVO::getUser,
				vo -> List.of(vo.getCreditAmt(), vo.getDebitAmt())));
		assertEquals(Map.of("RAMESH KUMAR", List.of(1490.0, 400.0), "SUNITHA STORES", List.of(1610.0, 1000.0)), summary);

		// a name that is no customer gives an empty statement
		bean.setCustomer("ramesh kumar");
		// A lowercase name finds no customer here, so the list is empty and the total falls to
		// zero.
		bean.display();
		assertTrue(bean.getItems().isEmpty());
		assertEquals(0.0, bean.getTotal());
	}

	@Test
	public void chequesAreAddedSortedByTheSessionOrderAndClearedOneByOne() throws Exception {
		// A negative argument to day gives a future date, so these cheques fall due five, two and
		// one days ahead; the last is inserted already cleared.
		cheque(day(-5), "CH100", "MALABAR SUPPLY CO", 5000, null);
		cheque(day(-2), "CH050", "KERALA RICE TRADERS", 1200.5, null);
		cheque(day(-1), "CH010", "KERALA RICE TRADERS", 300, 1);

		ChequeBean bean = new ChequeBean();
		bean.init();
		assertEquals(List.of("MALABAR SUPPLY CO"), bean.completeCustomer("ma"));
		// Only the two uncleared cheques are listed at first.
		assertEquals(2, bean.getCheques().size());
		bean.add();
		// add appends a blank row after the two loaded ones, which is filled in before save.
		ChequeVO added = bean.getCheques().get(2);
		added.setChequeDate(day(-3));
		added.setChequeNumber("ch200");
		added.setCreditor("MALABAR SUPPLY CO");
		added.setAmount(700);
		bean.save();

		// The cumulative column adds up in the order the sort leaves: 5000, then 5000 + 1200.5 =
		// 6200.5, then + 700 = 6900.5. The cheque number typed in lowercase is expected back in
		// capitals.
		bean.sortChequeAmount();
		assertEquals(List.of("CH100", "CH050", "CH200"), map(bean.getCheques(), ChequeVO::getChequeNumber));
		assertEquals(List.of(5000.0, 6200.5, 6900.5), map(bean.getCheques(), ChequeVO::getCumulative));
		assertEquals(6900.5, bean.getCumulative());

		// the next view of the session keeps the order
		TestSupport.faces();
		bean = new ChequeBean();
		bean.init();
		assertEquals(DefaultChequeSorter.CHEQUE_AMOUNT_SORTER, TestSupport.session.get(ConstantLiterals.CHEQUE_SORT_ORDER));
		// Clearing the first listed cheque removes it from the uncleared list while the other two
		// keep their order.
		bean.setCheque4Clearing(bean.getCheques().get(0));
		bean.clearCheques();
		assertEquals(List.of("CH050", "CH200"), map(bean.getCheques(), ChequeVO::getChequeNumber));
		// allCheques lists cleared rows as well, so all four cheques appear with their cleared
		// flags.
		bean.allCheques();
		assertEquals(List.of(true, false, false, true), map(bean.getCheques(), ChequeVO::isCleared));
	}

	@Test
	public void aFailingChequeTableIsShown() throws Exception {
		cheque(day(-1), "CH010", "KERALA RICE TRADERS", 300, null);
		ChequeBean bean = new ChequeBean();
		bean.init();
		bean.setCheque4Clearing(bean.getCheques().get(0));
		// Renaming the table makes every query on it fail; the finally block renames it back so
		// other tests see the table.
		TestSupport.sql("rename table cheques to cheques_off");
		try {
			bean.clearCheques();
			// The failed clearing is expected to add one faces message rather than throw, and a
			// fresh init on the missing table adds a second.
			assertEquals(1, TestSupport.messages.size());
			new ChequeBean().init();
			assertEquals(2, TestSupport.messages.size());
		} finally {
			TestSupport.sql("rename table cheques_off to cheques");
		}
	}

	@Test
	public void chequeSummaryListsTheUnclearedChequesOfTheNextThreeDays() throws Exception {
		// Dates are today and one to four days ahead, and T1C is cleared. Only uncleared cheques
		// one, two and three days ahead are expected, one per list, so today's, the fourth day's
		// and the cleared one are all left out.
		cheque(day(0), "T0", "KERALA RICE TRADERS", 100, null);
		cheque(day(-1), "T1", "KERALA RICE TRADERS", 200, null);
		cheque(day(-1), "T1C", "KERALA RICE TRADERS", 250, 1);
		cheque(day(-2), "T2", "MALABAR SUPPLY CO", 300, null);
		cheque(day(-3), "T3", "MALABAR SUPPLY CO", 400, null);
		cheque(day(-4), "T4", "MALABAR SUPPLY CO", 500, null);

		ChequeSummaryBean bean = new ChequeSummaryBean();
		bean.init();
		assertEquals(List.of("T1"), map(bean.getTomorrow(), ChequeVO::getChequeNumber));
		assertEquals(List.of("T2"), map(bean.getDayAfter(), ChequeVO::getChequeNumber));
		assertEquals(List.of("T3"), map(bean.getThirdDay(), ChequeVO::getChequeNumber));
	}

	@Test
	public void settingsAreSavedAndReloaded() throws Exception {
		// The current settings are copied first so the finally block can put syspar back as it
		// was.
		Map<String, String> before = new CommonSqlDao().findSysparValues();
		try {
			SystemSettingsBean bean = new SystemSettingsBean();
			bean.init();
			// The parameters are expected in a fixed order with this one first.
			assertEquals("DUMMY_ROW_SIZE", bean.getParameters().get(0).getParameter());
			for (SystemParameterVO vo : bean.getParameters()) {
				if ("MSG_PARTNERS_SAVED".equals(vo.getParameter())) {
					vo.setValue("Partners stored");
				}
			}
			// addRow appends an empty parameter at the end of the list, which is then filled in as
			// a new setting.
			bean.addRow();
			SystemParameterVO added = bean.getParameters().get(bean.getParameters().size() - 1);
			added.setParameter("EXTRA_SETTING");
			added.setValue("42");
			bean.save();
			// The values are read back through the SystemParameter pool, so save must update the
			// pool as well as the table.
			assertEquals("Partners stored", SystemParameter.getParameter("MSG_PARTNERS_SAVED"));
			assertEquals("42", SystemParameter.getParameter("EXTRA_SETTING"));
		} finally {
			// Empties the table and reinserts the copied rows, then reloads the pool so later
			// tests read the original values.
			TestSupport.sql("delete from syspar");
			for (Map.Entry<String, String> e : before.entrySet()) {
				TestSupport.sql("insert into syspar (parameter, value) values (?, ?)", e.getKey(), e.getValue());
			}
			SystemParameter.reload();
		}
	}

	@Test
	public void purchaseItemAutocompleteMatchesTheStartOfTheName() {
		// The prefix match is case sensitive: "Ma" finds two names and "ma" none.
		assertEquals(List.of("Mark", "Martha"), new AutoCompleteHelper().completePurchaseItem("Ma"));
		assertTrue(new AutoCompleteHelper().completePurchaseItem("ma").isEmpty());
	}

	@Test
	public void itemMasterShowsMarginsAndExportsDecimalTextAsNumbers() throws Exception {
		ItemMasterBean bean = new ItemMasterBean();
		bean.init();
		assertEquals(5, bean.getItems().size());
		ItemMasterVO rice = bean.getItems().get(0);
		// The margins are compared to two decimals, within 0.005.
		assertEquals(16.67, rice.getSellingPercentage(), 0.005);
		assertEquals(20.0, rice.getPurchasePercentage(), 0.005);

		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFRow row = wb.createSheet().createRow(0);
		// Cells holding a plain name, a decimal, a decimal without a leading digit and a whole
		// number, all as text.
		String[] texts = { "rice 5kg", "16.67", "-.5", "40" };
		for (int i = 0; i < texts.length; i++) {
			row.createCell(i).setCellValue(texts[i]);
		}
		// The export hook is expected to upper-case text and turn decimal text such as "16.67" and
		// "-.5" into numeric cells. "40", which has no decimal point, stays a string.
		bean.postProcessXLS(wb);
		assertEquals("RICE 5KG", row.getCell(0).getStringCellValue());
		assertEquals(16.67, row.getCell(1).getNumericCellValue());
		assertEquals(-0.5, row.getCell(2).getNumericCellValue());
		assertEquals(CellType.STRING, row.getCell(3).getCellTypeEnum());
	}

	@Test
	public void itemListFiltersBySupplierNameOrNoSupplier() throws Exception {
		ItemListBean bean = new ItemListBean();
		bean.init();
		// No items are loaded until refresh is called.
		assertNull(bean.getItems());
		assertEquals(List.of("MALABAR SUPPLY CO"), bean.completeSupplier("ma"));
		// The supplier filter ignores case, so lowercase text still finds that supplier's two
		// items.
		bean.getFilterVO().setSupplier("kerala rice traders");
		bean.refresh();
		assertEquals(List.of("A001", "A002"), map(bean.getItems(), ItemMasterVO::getCode));
		// A blank supplier selects the items that have no supplier.
		bean.getFilterVO().setSupplier(" ");
		bean.refresh();
		assertEquals(List.of("A005"), map(bean.getItems(), ItemMasterVO::getCode));
	}

	@Test
	public void orphanItemsAreTheCodesMissingFromStock() throws Exception {
		OrphanItemBean bean = new OrphanItemBean();
		// The range runs from 30 days ago to today, covering both the sale and the purchase of the
		// code missing from stock.
		bean.setFromDate(day(30));
		bean.setToDate(day(0));
		bean.refresh();
		assertEquals(Set.of("Z900"), bean.getsItems());
		assertEquals(Set.of("Z900"), bean.getpItems());

		// Z900 was sold 20 days ago and bought 12 days ago
		bean.setFromDate(day(19));
		// Starting 19 days ago drops the sale from 20 days ago, so only the purchase side still
		// reports the code.
		bean.refresh();
		assertTrue(bean.getsItems().isEmpty());
		assertEquals(Set.of("Z900"), bean.getpItems());
	}

	@Test
	public void dailySalesAreTheLoggedInUsersSplitIntoCashCardAndCredit() throws Exception {
		DailySalesBean bean = new DailySalesBean();
		// getData reads today's sales of the logged-in user, split into cash, card and credit.
		bean.getData();
		assertEquals(List.of(1250.5, 800.0, 640.0), List.of(bean.getCashSale(), bean.getCardSale(), bean.getCreditSale()));
		bean.setSalesDate(day(1));
		// getDatedData reads the date set on the bean instead of today.
		bean.getDatedData();
		assertEquals(List.of(1500.0, 720.0, 350.0), List.of(bean.getCashSale(), bean.getCardSale(), bean.getCreditSale()));

		// The same bean, read again after another user logs in, is expected to show only that
		// user's sales.
		TestSupport.reset("USERBRAVO");
		bean.getData();
		assertEquals(List.of(455.25, 0.0, 1200.0), List.of(bean.getCashSale(), bean.getCardSale(), bean.getCreditSale()));
	}

	/**
	 * Inserts a cheque recorded today with the given due date; cleared is null for an open cheque
	 * and 1 for a cleared one. Dates go in as java.sql.Date for the JDBC insert.
	 */
	private static void cheque(Date chequeDate, String number, String creditor, double amount, Integer cleared)
			throws Exception {
		TestSupport.sql("insert into cheques (txndate, chqdate, chqnumber, creditor, amount, cleared) values (?, ?, ?, ?, ?, ?)",
				new java.sql.Date(day(0).getTime()), new java.sql.Date(chequeDate.getTime()), number, creditor, amount, cleared);
	}

	/**
	 * Maps every element with f, keeping the list order.
	 */
	private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
		return list.stream().map(f).collect(Collectors.toList());
	}

	/**
	 * Midnight, in the system time zone, of the day daysAgo days before today; a negative count
	 * gives a later day.
	 */
	private static Date day(int daysAgo) {
		return Date.from(LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
