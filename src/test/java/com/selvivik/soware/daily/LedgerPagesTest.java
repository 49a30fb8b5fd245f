/*
 * Checks the report pages built on approved ledgers (monthly expenses, profit share, kadam
 * summary, purchase summary) and the saving of partners. approvedLedgers saves four ledgers
 * through the closing-test helpers and approves three of them. Any page that counts the admin's
 * unapproved ledger shows a wrong total.
 */
package com.selvivik.soware.daily;

import static com.selvivik.soware.daily.DailyClosingTest.approve;
import static com.selvivik.soware.daily.DailyClosingTest.day;
import static com.selvivik.soware.daily.DailyClosingTest.ledger;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvivik.TestSupport;
import com.selvivik.framework.constants.Literals;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.vo.ItemVO;
import com.selvivik.soware.vo.MonthlyExpenseVO;
import com.selvivik.soware.vo.PartnerVO;
import com.selvivik.soware.vo.PurchaseVO;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 10, 12, 13, 19 and 23: the pages over approved ledgers (counter transactions) and the
 * partners.
 */
public class LedgerPagesTest {

	/**
	 * Midnight on the first day of the previous month, so this ledger falls in a different month
	 * from today's.
	 */
	private static final Date LAST_MONTH = Date.from(
			LocalDate.now().withDayOfMonth(1).minusMonths(1).atStartOfDay(ZoneId.systemDefault()).toInstant());

	@BeforeEach
	public void setUp() throws Exception {
		// All tests here log in as the admin.
		TestSupport.reset("ADMIN");
	}

	/**
	 * Three approved ledgers and one that is not approved (ADMIN's, which no page may count).
	 */
	private void approvedLedgers() {
		// Drawer cash is 0 in these ledgers; the checks below are on item totals.
		ledger("USERBRAVO", LAST_MONTH, 0, "P:TEA:40", "P:RENT:900");
		ledger("USERALPHA", day(1), 0, "P:MILK:100", "K:STAFF KADAM:40:0");
		ledger("USERALPHA", day(0), 0, "P:VEGETABLES:200", "P:ELECTRICITY:300", "P:TEA:25", "P:TEA:15",
				"K:STAFF KADAM:50:0", "K:EXCESS CASH:0:20");
		// Not approved, so its rent of 500 and excess of 99 must appear in no total below.
		ledger("ADMIN", day(0), 0, "P:RENT:500", "K:STAFF KADAM:0:99");
		approve("USERBRAVO", LAST_MONTH);
		approve("USERALPHA", day(1));
		approve("USERALPHA", day(0));
		// A new context clears the approval messages before the test's own checks.
		TestSupport.faces();
	}

	@Test
	public void expensesAreGroupedByMonthAndTheTotalFollowsTheFilter() throws Exception {
		approvedLedgers();
		ExpenseComparisonBean bean = new ExpenseComparisonBean();
		bean.init();
		List<MonthlyExpenseVO> months = bean.getMonthlyExpense();
		// Last month 940 = tea 40 + rent 900; this month 340 = electricity 300 + tea 25 + 15.
		// Milk, vegetables and the kadam rows are not counted as expenses.
		assertEquals(List.of(940.0, 340.0), months.stream().map(MonthlyExpenseVO::getTotal).collect(Collectors.toList()));
		// Calendar.MONTH is zero-based, and the second row's month is expected to match it.
		assertEquals(Calendar.getInstance().get(Calendar.MONTH), months.get(1).getMonth());
		// The first month is shown first, grouped by item.
		assertEquals(Map.of("TEA", 40.0, "RENT", 900.0), grouped(bean));
		assertEquals(940.0, bean.getTotal());

		// the page picks a month, then the table filter sets filteredDetail
		bean.setDetail(months.get(1));
		bean.loadMonthlyExpense();
		// The two tea rows are grouped into one 40.
		assertEquals(Map.of("TEA", 40.0, "ELECTRICITY", 300.0), grouped(bean));
		assertEquals(340.0, bean.getTotal());
		// A filtered list makes the total follow the filtered rows only.
		bean.setFilteredDetail(
				months.get(1).getItems().stream().filter(i -> i.getName().equals("TEA")).collect(Collectors.toList()));
		assertEquals(40.0, bean.getTotal());
		// another month drops the filter
		bean.setDetail(months.get(0));
		// Loading another month gives the full 940 again, so the earlier filtered list no longer
		// applies.
		bean.loadMonthlyExpense();
		assertEquals(940.0, bean.getTotal());
	}

	@Test
	public void totalsAreZeroBeforeAnythingIsLoaded() throws Exception {
		ExpenseComparisonBean expenses = new ExpenseComparisonBean();
		expenses.init();
		// Totals are 0 rather than failing when nothing has been loaded.
		assertEquals(0.0, expenses.getTotal());
		assertEquals(0.0, new PurchaseSummaryBean().getTotal());
	}

	@Test
	public void profitShareIsSalesProfitLessApprovedExpensesWithThePartners() throws Exception {
		approvedLedgers();
		// Names are given in lowercase and read back in capitals.
		new CommonDelegate().savePartners(List.of(partner("anil", 60), partner("beena", 40)));
		ProfitShareBean bean = new ProfitShareBean();
		bean.init();
		bean.setFromDate(day(1));
		bean.setToDate(day(0));
		bean.display();
		// SITEM.DAT: today 600 - 2 x 250; yesterday 450 - 10 x 38 and 400 - 4 x 85
		assertEquals(100.0 + 70 + 60, bean.getProfitOnSales());
		assertEquals(600.0 + 450 + 400, bean.getTotalSale());
		assertEquals(340.0, bean.getExpense());
		// Profit = profit on sales 230 - approved expenses 340 = -110; the admin's unapproved rent
		// is left out.
		assertEquals(230.0 - 340, bean.getProfit());
		assertEquals(List.of("ANIL 60.0", "BEENA 40.0"), partners(bean.getPartners()));
	}

	@Test
	public void partnersAreAddedAndEachSaveIsTheNewSet() throws Exception {
		PartnerBean bean = new PartnerBean();
		bean.refresh();
		assertEquals(List.of(), bean.getPartners());
		for (int i = 0; i < 3; i++) {
			// Three rows are added but only two filled; the blank third is expected to be dropped
			// on save.
			bean.addRow();
		}
		bean.getPartners().set(0, partner("anil", 60));
		bean.getPartners().set(1, partner("beena", 40));
		// save stays on the page with an empty outcome and shows the saved message.
		assertEquals("", bean.save());
		assertEquals(List.of(SystemParameter.getParameter(Literals.MSG_PARTNERS_SAVED.toString())), TestSupport.messages);

		// names are stored in capitals and the blank row is left out
		bean = new PartnerBean();
		bean.refresh();
		assertEquals(List.of("ANIL 60.0", "BEENA 40.0"), partners(bean.getPartners()));
		// After removing a partner, the next save must leave only the remaining one rather than
		// merge with the earlier set.
		bean.getPartners().remove(1);
		bean.getPartners().get(0).setShare(100);
		Thread.sleep(5);
		bean.save();
		bean = new PartnerBean();
		bean.refresh();
		assertEquals(List.of("ANIL 100.0"), partners(bean.getPartners()));
	}

	@Test
	public void kadamSummaryPerNameAndTheDetailsOfOne() throws Exception {
		approvedLedgers();
		KadamBean bean = new KadamBean();
		bean.init();
		// stored as excess - kadam, so a kadam counts negative
		assertEquals(List.of("EXCESS CASH 20.0", "STAFF KADAM -90.0"), bean.getKadamList().stream()
				.map(k -> k.getCustomer() + " " + k.getShortAmount()).collect(Collectors.toList()));
		bean.setCustomer("STAFF KADAM");
		bean.findKadamDetails();
		// Details come in date order, with amounts shown as entered rather than signed.
		assertEquals(List.of(day(1), day(0)), bean.getKadamDetails().stream().map(k -> k.getDate().getTime())
				.map(Date::new).collect(Collectors.toList()));
		assertEquals(List.of("USERALPHA 40.0 0.0", "USERALPHA 50.0 0.0"), bean.getKadamDetails().stream()
				.map(k -> k.getUser() + " " + k.getShortAmount() + " " + k.getExcessAmount()).collect(Collectors.toList()));
	}

	@Test
	public void purchaseSummaryListsPurchasesKadamOrExpensesOfTheRangeWithAFilteredTotal() throws Exception {
		approvedLedgers();
		PurchaseSummaryBean bean = new PurchaseSummaryBean();
		bean.init();
		bean.setFromDate(day(1));
		bean.setToDate(day(0));
		// Yesterday's milk and today's vegetables; today's expense items are not in this list.
		bean.refresh();
		Map<String, PurchaseVO> byItem = bean.getPurchaseItems().stream()
				.collect(Collectors.toMap(PurchaseVO::getItem, Function.identity()));
		assertEquals(Map.of("MILK", 100.0, "VEGETABLES", 200.0), byItem.entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().getAmount())));
		assertEquals(300.0, bean.getTotal());
		// A filtered list of one row changes the total to that row.
		bean.setFilteredDetail(List.of(byItem.get("MILK")));
		assertEquals(100.0, bean.getTotal());

		// The filter is cleared first, or the total would keep following the old rows.
		bean.setFilteredDetail(null);
		bean.findKadamDetails();
		// Kadam total = -40 - 50 + 20 excess = -70.
		assertEquals(-40.0 - 50 + 20, bean.getTotal());
		bean.findExpenseDetails();
		// Here the two tea rows stay separate, unlike the grouped monthly view.
		assertEquals(List.of("ELECTRICITY", "TEA", "TEA"),
				bean.getPurchaseItems().stream().map(PurchaseVO::getItem).sorted().collect(Collectors.toList()));
		assertEquals(340.0, bean.getTotal());
	}

	private static Map<String, Double> grouped(ExpenseComparisonBean bean) {
		// toMap throws on a repeated name, so each grouped item must be unique.
		return bean.getGroupedItemDetail().stream().collect(Collectors.toMap(ItemVO::getName, ItemVO::getAmount));
	}

	private static PartnerVO partner(String name, double share) {
		PartnerVO vo = new PartnerVO();
		vo.setName(name);
		vo.setShare(share);
		return vo;
	}

	private static List<String> partners(List<PartnerVO> list) {
		// Sorted text so the check ignores partner order.
		return list.stream().map(p -> p.getName() + " " + p.getShare()).sorted().collect(Collectors.toList());
	}
}
