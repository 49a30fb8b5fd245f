/*
 * Drives MaintainStampBean and OrphanItemBean against the test database, reset as ADMIN, using
 * ledger pages built and approved through DailyClosingTest's helpers. The first test saves each of
 * three ledgers twice and refreshes the row counts for a date range. It then checks that cleanUp
 * refuses while a ledger in the range is unapproved, and that after approval only the older copies
 * inside the range are removed. The second test repoints the billing folder to a missing path and
 * expects null orphan lists and one message.
 */
package com.selvivik.soware.maintain;

import static com.selvivik.soware.daily.DailyClosingTest.approve;
import static com.selvivik.soware.daily.DailyClosingTest.day;
import static com.selvivik.soware.daily.DailyClosingTest.ledger;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.selvivik.TestSupport;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.daily.LedgerDelegate;
import com.selvivik.soware.daily.LedgerEntryBean;
import com.selvivik.soware.vo.FilterVO;
import com.selvivik.soware.vo.StampVO;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Job 24: row counts, stamps and the clean-up of old saved copies of the ledgers.
 */
public class MaintenanceTest {

	@BeforeEach
	public void setUp() throws Exception {
		TestSupport.reset("ADMIN");
	}

	@Test
	public void cleanUpIsRefusedWhileAnApprovalIsPendingThenRemovesOnlyTheOldCopiesInTheRange() throws Exception {
		// each ledger saved twice from the same page: two copies, the second one current
		saveTwice(ledger("USERALPHA", day(1), 1400, "P:VEGETABLES:120", "C:RAMESH KUMAR:350", "K:STAFF KADAM:40:0"));
		// USERBRAVO's ledger for today and USERALPHA's ledger for day(10) each get one purchase
		// row, which is saved twice. Only the day(10) ledger is approved before the first clean-up
		// attempt.
		saveTwice(ledger("USERBRAVO", day(0), 300, "P:MILK:50"));
		saveTwice(ledger("USERALPHA", day(10), 800, "P:VEGETABLES:70"));
		approve("USERALPHA", day(10));
		TestSupport.faces();

		MaintainStampBean bean = new MaintainStampBean();
		bean.init();
		bean.setFromDate(day(1));
		bean.setToDate(day(0));
		bean.refresh();
		// Counts come in pairs of total then dated, for purchase, credit and kadam rows. Purchases
		// total 6 (three ledgers times two copies), and 4 of them lie inside day(1) to day(0).
		// Credit and kadam rows come only from USERALPHA's day(1) ledger, giving 2 copies each.
		assertEquals(List.of(6L, 4L, 2L, 2L, 2L, 2L), counts(bean));
		assertEquals(List.of("USERALPHA false false", "USERBRAVO false false"), bean.getStamps().stream()
				.map(s -> s.getUser() + " " + s.isApproved() + " " + s.isLocked()).collect(Collectors.toList()));

		// USERALPHA's day(1) and USERBRAVO's today are not approved yet
		assertEquals("", bean.cleanUp());
		assertEquals(List.of("Cannot continue : Approval pending for some transactions"), TestSupport.messages);
		bean.refresh();
		assertEquals(List.of(6L, 4L, 2L, 2L, 2L, 2L), counts(bean));

		approve("USERALPHA", day(1));
		approve("USERBRAVO", day(0));
		TestSupport.faces();
		bean.cleanUp();
		assertEquals(List.of(), TestSupport.messages);
		// day(10) keeps both copies: it is outside the range
		assertEquals(List.of(4L, 2L, 1L, 1L, 1L, 1L), counts(bean));
		FilterVO filter = new FilterVO();
		filter.setUser("USERALPHA");
		filter.setDate(day(1));
		// The surviving copy holds 130, which is the 120 entered plus the 10 added by saveTwice,
		// so the older copy is the one removed.
		assertEquals(130.0, new LedgerDelegate().findPurchaseItems(filter).get(0).getAmount());
		// Both stamps in the range now read as approved after the clean-up.
		assertEquals(List.of(true, true), bean.getStamps().stream().map(StampVO::isApproved).collect(Collectors.toList()));
	}

	@Test
	public void orphanItemsAreNotShownWhenTheBillingFilesCannotBeRead() throws Exception {
		OrphanItemBean bean = new OrphanItemBean();
		bean.setFromDate(day(30));
		bean.setToDate(day(0));
		bean.refresh();
		// The first refresh read the real sample folder. Changing and reloading the path parameter
		// means the second refresh cannot read any billing file.
		TestSupport.sql("update syspar set value = ? where parameter = 'SOWARE_LOCAL_PATH'", "/nonexistent/");
		SystemParameter.reload();
		bean.refresh();
		// After the failed read, both lists end up null rather than keeping the first refresh's
		// results, and exactly one message is recorded.
		assertNull(bean.getsItems());
		assertNull(bean.getpItems());
		assertEquals(1, TestSupport.messages.size());
	}

	/** Saves the page's ledger again with the first purchase 10 more. */
	private static void saveTwice(LedgerEntryBean page) throws InterruptedException {
		// The pause puts at least 5 ms between this save and the previous one, since the second
		// copy must be the current one.
		Thread.sleep(5);
		// Raising the first purchase by 10 makes the two copies distinguishable by amount, as the
		// check for 130 relies on.
		page.getPurchaseList().get(0).setAmount(page.getPurchaseList().get(0).getAmount() + 10);
		page.save();
	}

	private static List<Long> counts(MaintainStampBean bean) {
		return List.of(bean.getPurchaseRowCount(), bean.getPurchaseRowCountDated(), bean.getCreditRowCount(),
				bean.getCreditRowCountDated(), bean.getKadamRowCount(), bean.getKadamRowCountDated());
	}
}
