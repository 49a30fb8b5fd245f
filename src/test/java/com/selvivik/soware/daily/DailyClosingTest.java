/*
 * Checks the daily closing beans against the sample bill files and ledgers saved through the
 * ledger entry bean itself. The closing covers comparing billing figures with each user's ledger,
 * approval, the ledger view, the new items page and the pending approvals list. The public helpers
 * ledger, approve and day are also used by other test classes. ledger fills a fresh entry page
 * from compact row strings and saves it, and approve runs a comparison search before approving one
 * user's day. Most tests call TestSupport.faces before building a bean so the messages list holds
 * only what that bean reports.
 */
package com.selvivik.soware.daily;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvivik.TestSupport;
import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.constants.LedgerType;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.ApprovalItemsVO;
import com.selvivik.soware.vo.ComparisonVO;
import com.selvivik.soware.vo.CreditVO;
import com.selvivik.soware.vo.KadamVO;
import com.selvivik.soware.vo.PurchaseVO;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 5 to 9: the daily closing (comparison, approval, ledger view, new items, pending
 * approvals), on the sample bill files and ledgers saved through the ledger entry page's bean.
 */
public class DailyClosingTest {

	@BeforeEach
	public void setUp() throws Exception {
		// Starts each test logged in as the first sample user.
		TestSupport.reset("USERALPHA");
	}

	@Test
	public void comparisonTotalsAndBalanceInBoxForTodayThenAPostedDay() throws Exception {
		// One cashier's ledger and the admin's ledger for today; the admin rows include an opening
		// balance, an unpaid credit purchase and an excess.
		ledger("USERALPHA", day(0), 1000, "P:VEGETABLES:200", "P:ELECTRICITY:300", "C:RAMESH KUMAR:640",
				"K:STAFF KADAM:50:0");
		ledger("ADMIN", day(0), 2000, "P:MILK:100", "P:CREDIT PURCHASE:300", "P:OPENING BALANCE:500",
				"K:EXCESS CASH:0:20");
		TestSupport.faces();
		// The bean is expected to compute today's comparison when it is built, without an explicit
		// search.
		DailyComparisonBean bean = new DailyComparisonBean();
		Map<String, ComparisonVO> rows = rows(bean);
		// Worked figures for this user: credit 1440 = card 800 + credit 640; cash purchase 500 =
		// 200 + 300; balance cash 700.5 = 1250.5 - 500 - 50 kadam; difference 299.5 = drawer 1000
		// - 700.5.
		ComparisonVO alpha = rows.get("USERALPHA");
		// today's bill file: cash 1250.50, card 800 and credit 640 (the deleted 5000 is skipped)
		assertEquals(List.of(1250.5, 1440.0, 640.0, 500.0, 50.0, 1000.0, 700.5, 299.5),
				List.of(alpha.getSowareCash(), alpha.getSowareCredit(), alpha.getSignedCredit(), alpha.getCashPurchase(),
						alpha.getKadam(), alpha.getDrawerCash(), alpha.getBalanceCash(), alpha.getCashDiff()));
		// A positive difference is expected to leave the error style empty; the shortage below
		// gets "error".
		assertEquals("", alpha.getErrorStyle());
		// no ledger: the cancelled bill is left out, the missing drawer cash shows as a shortage
		assertEquals(455.25, rows.get("USERBRAVO").getSowareCash());
		assertEquals(-455.25, rows.get("USERBRAVO").getCashDiff());
		assertEquals("error", rows.get("USERBRAVO").getErrorStyle());
		// The excess entered in the admin's kadam row shows as that row's excess.
		assertEquals(20.0, rows.get("ADMIN").getExcess());
		// drawer of all users; purchase, kadam, excess and cash sale of the admin only
		assertEquals(List.of(3000.0, 900.0, 0.0, 20.0, 300.0, 500.0, 99.5),
				List.of(bean.getTotalDrawCash(), bean.getTotalPurchaseByAdmin(), bean.getTotalKadamByAdmin(),
						bean.getTotalExcessByAdmin(), bean.getTotalUnpaidPurchase(), bean.getTotalOpeningBalance(),
						bean.getTotalCashSaleByAdmin()));
		// Box balance = drawer 3000 - admin purchase 900 - kadam 0 + excess 20 + unpaid 300 -
		// opening balance 500 + admin cash sale 99.5 = 2019.5. The 900 is 100 + 300 + 500, so the
		// unpaid purchase and the opening balance sit inside it and are then adjusted separately.
		assertEquals(3000 - 900 - 0 + 20 + 300 - 500 + 99.5, bean.getBalanceInBox());

		// yesterday comes from SALES.DAT, and the totals start again from zero
		bean.setSalesDate(day(1));
		// No ledgers exist for yesterday, so the drawer total is 0; the totals are recomputed for
		// the new date, not added to today's.
		bean.findComparisonDetails();
		rows = rows(bean);
		assertEquals(1500.0, rows.get("USERALPHA").getSowareCash());
		assertEquals(1070.0, rows.get("USERALPHA").getSowareCredit());
		assertEquals(0.0, bean.getTotalDrawCash());
		assertEquals(150.0, bean.getBalanceInBox());
	}

	@Test
	public void approvalIsRefusedWhileNewItemsExistAndAcceptedOnceTheyAreSaved() throws Exception {
		// Fish and the walk-in customer are expected to be reported as new items, which blocks
		// approval below.
		ledger("USERALPHA", day(0), 1000, "P:FISH:150", "P:VEGETABLES:200", "C:RAMESH KUMAR:640", "C:WALK IN:100",
				"K:STAFF KADAM:50:0");
		ledger("USERBRAVO", day(0), 400, "K:CASHIER:0:10");
		TestSupport.faces();
		DailyComparisonBean bean = new DailyComparisonBean();
		bean.setApproveUser("USERALPHA");
		// approve returns an empty outcome, staying on the page, and shows the new-items message
		// instead of approving.
		assertEquals("", bean.approve());
		assertEquals(List.of(SystemParameter.getParameter(Literals.MSG_NEWITEMS_EXIST.toString())), TestSupport.messages);
		assertTrue(rows(bean).get("USERALPHA").getNewItemsExist());
		assertFalse(rows(bean).get("USERALPHA").getIsApproved());
		// Nothing reaches the counter transactions while approval is refused.
		assertTrue(counterTxns().isEmpty());

		// the new items page: only this user's items; a billing credit customer is not new
		NewItemsBean items = new NewItemsBean();
		items.setUser("USERALPHA");
		// previousPage names the page that the new items page returns to after save.
		items.setPreviousPage(bean.getPageName());
		assertEquals("newitems.jsf", items.newItemsPage());
		// Only this user's unknown names are listed; the credit customer that exists in billing is
		// not counted as new. Sorting makes the check independent of list order.
		assertEquals(List.of("FISH:PURCHASE", "WALK IN:CREDIT"),
				items.getTheNewItems().stream().map(i -> i.getName() + ":" + i.getCategory()).sorted().collect(Collectors.toList()));
		// The type choices offered cover every ledger type.
		assertEquals(LedgerType.values().length, items.getTypes().size());
		// Each new item gets a type: the fish as a purchase and the walk-in customer as credit.
		items.getTheNewItems().forEach(i -> i.setType(i.getName().equals("FISH") ? LedgerType.PURCHASE : LedgerType.CREDIT));
		assertEquals("usersalescomparison.jsf", items.save());
		// After save no new items remain for the user, and the result is expected as null rather
		// than an empty list.
		assertNull(items.getCdelg().findNewTxnItems("USERALPHA"));

		// A fresh faces context clears the earlier message so the next check sees only the
		// approval result.
		TestSupport.faces();
		bean.approve();
		assertEquals(List.of(SystemParameter.getParameter(Literals.MSG_APPROVE_SUCCESS.toString())), TestSupport.messages);
		assertTrue(rows(bean).get("USERALPHA").getIsApproved());
		// Approval copies each ledger row into the counter transactions with its type; the kadam
		// row is stored as excess less kadam, 0 - 50 = -50.
		assertEquals(List.of("FISH PURCHASE 150.0", "RAMESH KUMAR CREDIT 640.0", "STAFF KADAM KADAM -50.0",
				"VEGETABLES PURCHASE 200.0", "WALK IN CREDIT 100.0"), counterTxns());
		// the approval is stored: a new search still shows it, and the other user still waits
		bean.findComparisonDetails();
		assertTrue(rows(bean).get("USERALPHA").getIsApproved());
		// Approving one user leaves the other user's day unapproved.
		assertFalse(rows(bean).get("USERBRAVO").getIsApproved());
	}

	@Test
	public void viewLedgerShowsTheRowUsersLedgerOfTheSearchedDate() throws Exception {
		// A ledger for yesterday and a separate one for today, so the view must pick the searched
		// date.
		ledger("USERBRAVO", day(1), 900, "P:VEGETABLES:80", "C:SUNITHA STORES:410", "K:STAFF KADAM:30:0",
				"K:ROUND OFF:0:5");
		ledger("USERBRAVO", day(0), 5, "P:MILK:10");
		TestSupport.faces();
		DailyComparisonBean bean = new DailyComparisonBean();
		bean.setSalesDate(day(1));
		bean.setApproveUser("USERBRAVO");
		// viewLedger hands over the user through the session map and the date, formatted with
		// DATE_FORMAT, through the request map.
		assertEquals("ledgerview.jsf", bean.viewLedger());
		assertEquals("USERBRAVO", TestSupport.session.get("user"));
		assertEquals(ConstantLiterals.DATE_FORMAT.format(day(1)), TestSupport.request.get("txnDate"));

		// the view is built in the same request
		LedgerViewBean view = new LedgerViewBean();
		// Five purchase rows come back though one was filled, matching the row count of the entry
		// page.
		assertEquals(5, view.getPurchaseList().size());
		assertEquals("VEGETABLES", view.getPurchaseList().get(0).getItem());
		assertEquals("SUNITHA STORES", view.getCreditList().get(0).getCustomer());
		// These are totals of yesterday's ledger only; today's milk entry of 10 is not counted.
		assertEquals(List.of(80.0, 410.0, 30.0, 5.0, 900.0), List.of(view.getTotalPurchase(), view.getTotalCredit(),
				view.getTotalKadam(), view.getTotalExcess(), view.getCashInDrawer()));
	}

	@Test
	public void anUnsetUnpaidItemsSettingCountsNothingUnpaid() throws Exception {
		ledger("ADMIN", day(0), 2000, "P:CREDIT PURCHASE:300");
		String unpaid = SystemParameter.getParameter(Literals.UNPAID_PURCHASE_ITEMS.toString());
		// Removes the unpaid-items setting and reloads the pool; the finally block reinserts the
		// saved value.
		TestSupport.sql("delete from syspar where parameter = 'UNPAID_PURCHASE_ITEMS'");
		SystemParameter.reload();
		try {
			DailyComparisonBean bean = new DailyComparisonBean();
			assertEquals(0.0, bean.getTotalUnpaidPurchase());
			// With no unpaid items set, nothing is added back for the 300: 2000 - 300 + 99.5 =
			// 1799.5.
			assertEquals(2000 - 300 + 99.5, bean.getBalanceInBox());
		} finally {
			TestSupport.sql("insert into syspar (parameter, value) values ('UNPAID_PURCHASE_ITEMS', ?)", unpaid);
			SystemParameter.reload();
		}
	}

	@Test
	public void aFailingLedgerQueryIsShownOnTheLedgerView() throws Exception {
		TestSupport.faces();
		// With the credit table renamed, the view's constructor query fails; the table is restored
		// before the assertion.
		TestSupport.sql("rename table credit to credit_off");
		try {
			new LedgerViewBean();
		} finally {
			TestSupport.sql("rename table credit_off to credit");
		}
		// The failure is expected as one faces message, not a thrown exception.
		assertEquals(1, TestSupport.messages.size());
	}

	@Test
	public void pendingApprovalsListUnapprovedDaysAndOpenTheirComparison() throws Exception {
		PendingApprovalsBean pending = new PendingApprovalsBean();
		pending.init();
		// Without any ledgers the list is empty and a no-pending message is shown.
		assertTrue(pending.getItems().isEmpty());
		assertEquals(List.of(SystemParameter.getParameter(Literals.MSG_NO_PENDING_APPROVALS.toString())),
				TestSupport.messages);

		// An unapproved day for one user and an approved one for the admin, so only the first is
		// pending.
		ledger("USERALPHA", day(1), 1400, "P:VEGETABLES:130");
		ledger("ADMIN", day(0), 100);
		approve("ADMIN", day(0));
		TestSupport.faces();
		pending = new PendingApprovalsBean();
		pending.init();
		assertEquals(1, pending.getItems().size());
		ApprovalItemsVO item = pending.getItems().get(0);
		assertEquals("USERALPHA", item.getUser());
		assertEquals(ConstantLiterals.DATE_FORMAT.format(day(1)), ConstantLiterals.DATE_FORMAT.format(item.getTxnDate()));
		// viewComparison needs the comparison bean in the session; the page creates it by setting its date
		assertThrows(NullPointerException.class, pending::viewComparison);
		// viewComparison works on the bean placed in the session under dailyComparisonBean, with
		// its date set to the pending day.
		DailyComparisonBean bean = new DailyComparisonBean();
		bean.setSalesDate(item.getTxnDate());
		TestSupport.session.put("dailyComparisonBean", bean);
		assertEquals("usersalescomparison.jsf", pending.viewComparison());
		assertEquals(1400.0, rows(bean).get("USERALPHA").getDrawerCash());
		// Difference 30 = drawer 1400 - (yesterday's cash sale 1500 - purchase 130).
		assertEquals(30.0, rows(bean).get("USERALPHA").getCashDiff());
	}

	/**
	 * Saves a ledger as the ledger entry page does, for the user and date (as datedledgerentry
	 * hands them over). Rows: "P:item:amount", "C:customer:amount", "K:who:kadam:excess".
	 */
	public static LedgerEntryBean ledger(String user, Date date, double cash, String... rows) {
		// faces resets the context, then the user and date are put where the bean's init reads
		// them, before init runs.
		TestSupport.faces();
		TestSupport.session.put("user", user);
		TestSupport.request.put("txnDate", ConstantLiterals.DATE_FORMAT.format(date));
		LedgerEntryBean bean = new LedgerEntryBean();
		bean.init();
		// Separate counters fill each category's rows in order, so a ledger can have no more rows
		// of a kind than the page provides, or get throws IndexOutOfBoundsException.
		int p = 0, c = 0, k = 0;
		for (String row : rows) {
			String[] f = row.split(":");
			if (f[0].equals("P")) {
				PurchaseVO vo = bean.getPurchaseList().get(p++);
				vo.setItem(f[1]);
				vo.setAmount(Double.parseDouble(f[2]));
			} else if (f[0].equals("C")) {
				CreditVO vo = bean.getCreditList().get(c++);
				vo.setCustomer(f[1]);
				vo.setAmount(Double.parseDouble(f[2]));
			} else {
				// Any prefix other than P or C is taken as a kadam row, which needs both a kadam
				// and an excess field.
				KadamVO vo = bean.getKadamList().get(k++);
				vo.setCustomer(f[1]);
				vo.setShortAmount(Double.parseDouble(f[2]));
				vo.setExcessAmount(Double.parseDouble(f[3]));
			}
		}
		bean.setCashInDrawer(cash);
		// Saves through the same bean method the page uses.
		bean.save();
		return bean;
	}

	/** Approves a user's day from the comparison page; returns the messages. */
	public static List<String> approve(String user, Date date) {
		TestSupport.faces();
		DailyComparisonBean bean = new DailyComparisonBean();
		bean.setSalesDate(date);
		// The comparison search for the date must run before approve so the bean has that day's
		// rows.
		bean.findComparisonDetails();
		bean.setApproveUser(user);
		bean.approve();
		// Returns the shared messages list itself.
		return TestSupport.messages;
	}

	/** Midnight of the day daysAgo days before today. */
	public static Date day(int daysAgo) {
		return Date.from(LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	private static Map<String, ComparisonVO> rows(DailyComparisonBean bean) {
		// toMap throws on a duplicate user, so each user must appear once in the comparison.
		return bean.getComparisonData().stream().collect(Collectors.toMap(ComparisonVO::getUser, Function.identity()));
	}

	private static List<String> counterTxns() throws Exception {
		// Reads today's counter transactions of the three types and renders each as "item type
		// amount", sorted so table order does not matter.
		return new LedgerDelegate().findCounterTxnDetails(day(0), day(0), "PURCHASE", "CREDIT", "KADAM").stream()
				.map(vo -> vo.getItem() + " " + vo.getType() + " " + vo.getAmount()).sorted().collect(Collectors.toList());
	}
}
