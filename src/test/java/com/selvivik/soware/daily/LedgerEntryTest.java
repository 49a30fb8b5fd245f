/*
 * Drives login, the ledger entry bean, the dated ledger entry, the menu, the error page mapping
 * and the test page's table creation. The page helper builds the entry bean as a new view would,
 * for today or for the date placed in the request map. So saving through one bean and reading back
 * through another checks what was stored. The slip helper reaches the entry bean's private print
 * list by reflection and flattens it into "name amount|" pieces for text checks.
 */
package com.selvivik.soware.daily;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvivik.TestSupport;
import com.selvivik.framework.constants.ConstantLiterals;
import com.selvivik.framework.constants.PageConstants;
import com.selvivik.framework.exception.ConcurrentModificationException;
import com.selvivik.framework.pool.SystemParameter;
import com.selvivik.soware.dao.LedgerSqlDao;
import com.selvivik.soware.vo.FilterVO;
import com.selvivik.soware.vo.ItemVO;
import com.selvivik.test.TestBean;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Login, the ledger entry page, the dated ledger entry, the menu and the test page.
 */
public class LedgerEntryTest {

	@BeforeEach
	public void setUp() throws Exception {
		TestSupport.reset("USERALPHA");
	}

	@Test
	public void loginTakesBillingUsersOnly() throws Exception {
		LoginBean bean = new LoginBean();
		bean.setUser("useralpha");
		// The typed name is accepted in lowercase and stored in the session in capitals; the
		// outcome leads to the ledger entry page.
		assertEquals("ledgerentry.jsf", bean.updateUser());
		assertEquals("USERALPHA", TestSupport.session.get("user"));

		// An unknown name, an empty name and a third name are each refused with an empty outcome
		// and one message.
		for (String name : new String[] { "nobody", "", "usergone" }) {
			TestSupport.faces();
			bean.setUser(name);
			assertEquals("", bean.updateUser());
			assertEquals(List.of("Invalid user"), TestSupport.messages);
		}

		// Pointing the billing path at a missing folder leaves no users to match, which gives a
		// different message.
		TestSupport.sql("update syspar set value = ? where parameter = 'SOWARE_LOCAL_PATH'", "/nonexistent/");
		SystemParameter.reload();
		TestSupport.faces();
		bean = new LoginBean();
		bean.setUser("useralpha");
		assertEquals("", bean.updateUser());
		assertEquals(List.of("No users found in the billing data"), TestSupport.messages);
	}

	@Test
	public void savedLedgerIsReadBackAndAnOlderCopyIsRefused() throws Exception {
		LedgerEntryBean bean = page(null);
		// A new ledger page offers five purchase rows.
		assertEquals(5, bean.getPurchaseList().size());
		bean.getPurchaseList().get(0).setItem(" VEGETABLES ");
		bean.getPurchaseList().get(0).setAmount(200);
		bean.getCreditList().get(0).setCustomer("RAMESH KUMAR");
		bean.getCreditList().get(0).setAmount(640);
		bean.getKadamList().get(0).setCustomer("STAFF KADAM");
		bean.getKadamList().get(0).setShortAmount(30.0);
		bean.setCashInDrawer(1000.0);
		// This copy is loaded before the first save, so its data is older than what gets stored.
		LedgerEntryBean stale = page(null);
		bean.save();

		LedgerEntryBean again = page(null);
		// The item name is stored trimmed.
		assertEquals("VEGETABLES", again.getPurchaseList().get(0).getItem());
		// Unused rows come back empty, and the page still shows five rows.
		assertNull(again.getPurchaseList().get(1).getItem());
		assertEquals(5, again.getPurchaseList().size());
		assertEquals(200, again.getTotalPurchase());
		assertEquals(640, again.getTotalCredit());
		assertEquals(30, again.getTotalKadam());
		assertEquals(1000, again.getCashInDrawer());

		bean.getPurchaseList().get(1).setItem("MILK");
		bean.getPurchaseList().get(1).setAmount(40);
		bean.save();
		assertEquals(240, page(null).getTotalPurchase());
		// Saving from the older copy after two newer saves is refused with
		// ConcurrentModificationException, leaving the stored total at 240 = 200 + 40.
		assertThrows(ConcurrentModificationException.class, stale::save);
		assertEquals(240, page(null).getTotalPurchase());
		// Autocomplete matches lowercase prefixes against the saved names.
		assertEquals(List.of("VEGETABLES"), again.completePurchaseItem("veg"));
		assertEquals(List.of("RAMESH KUMAR"), again.completeCreditItem("ra"));
		assertEquals(List.of("STAFF KADAM"), again.completeKadamItem("st"));
	}

	@Test
	public void slipShowsTheUsersComparisonRow() throws Exception {
		LedgerEntryBean bean = page(null);
		bean.getPurchaseList().get(0).setItem("VEGETABLES");
		bean.getPurchaseList().get(0).setAmount(200);
		bean.setCashInDrawer(1000.0);
		bean.save();
		// Cash sale 1250.5 less cash paid 200 gives balance 1050.5, and drawer 1000 - 1050.5 =
		// -50.5 difference. Billing credits 1440 stand against 0 entered in the book.
		StringBuilder slip = slip(bean);
		assertTrue(slip.toString().startsWith("USERALPHA|" + bean.getDate() + "||Total Cash Sale : 1250.5|"
				+ "Cash Paid : 200.0|Kadam : 0.0|Excess : 0.0|"), slip.toString());
		assertTrue(slip.toString().contains("Balance Cash : 1050.5|Cash-in-Draw : 1000.0|"), slip.toString());
		assertTrue(slip.toString().contains("Difference : -50.5|"), slip.toString());
		assertTrue(slip.toString().contains("Soware Credits : 1440.0|Credits-in-Book : 0.0|"), slip.toString());
	}

	@Test
	public void slipOfAnEarlierDayHasThatDaysDateAndFigures() throws Exception {
		String yesterday = ConstantLiterals.DATE_FORMAT.format(DailyClosingTest.day(1));
		// The date in the request map opens yesterday, so the slip carries yesterday's date and
		// its cash sale of 1500.
		LedgerEntryBean bean = page(yesterday);
		bean.setCashInDrawer(900.0);
		bean.save();
		String slip = slip(bean).toString();
		assertTrue(slip.startsWith("USERALPHA|" + yesterday + "||Total Cash Sale : 1500.0|"), slip);
		assertTrue(slip.contains("Cash-in-Draw : 900.0|"), slip);
	}

	@SuppressWarnings("unchecked")
	private static StringBuilder slip(LedgerEntryBean bean) throws Exception {
		// findItemsToPrint is private, so it is called by reflection; each item becomes its name,
		// then its amount or nothing when the amount is null, then a bar.
		Method m = LedgerEntryBean.class.getDeclaredMethod("findItemsToPrint");
		m.setAccessible(true);
		StringBuilder slip = new StringBuilder();
		for (ItemVO vo : (List<ItemVO>) m.invoke(bean)) {
			slip.append(vo.getName()).append(vo.getAmount() == null ? "" : vo.getAmount()).append('|');
		}
		return slip;
	}

	@Test
	public void datedEntryOpensAnotherUsersDayUnlessUnknownOrLocked() throws Exception {
		// Calendar dates keep the current time of day, one and two days back.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		Date yesterday = c.getTime();
		c.add(Calendar.DATE, -1);
		Date before = c.getTime();

		TestSupport.session.put("user", "USERBRAVO");
		// Another user's ledger for two days ago, saved while that user is in the session.
		LedgerEntryBean bravo = page(ConstantLiterals.DATE_FORMAT.format(before));
		bravo.getPurchaseList().get(0).setItem("MILK");
		bravo.getPurchaseList().get(0).setAmount(75);
		bravo.save();
		TestSupport.session.put("user", "USERALPHA");

		DatedLedgerEntryBean dated = new DatedLedgerEntryBean();
		// An unknown user is refused without enabling the ledger.
		dated.setUser("stranger");
		dated.setTxnDate(before);
		assertEquals("", dated.displayLedger());
		assertFalse(dated.getLedgerEnabled());
		assertEquals(List.of("Invalid user"), TestSupport.messages);

		FilterVO locked = new FilterVO();
		locked.setUser("USERBRAVO");
		locked.setDate(yesterday);
		// A stamp row plus updateApproval marks yesterday as approved for that user, which the
		// dated entry then refuses as locked.
		TestSupport.sql("insert into stamp (user, txndate, stamp) values (?, ?, 1)", "USERBRAVO",
				new java.sql.Date(yesterday.getTime()));
		new LedgerSqlDao().updateApproval(locked);
		TestSupport.faces();
		// The user name is accepted in lowercase.
		dated.setUser("userbravo");
		dated.setTxnDate(yesterday);
		dated.displayLedger();
		assertFalse(dated.getLedgerEnabled());
		assertEquals(List.of("The ledger of this user and date is locked"), TestSupport.messages);

		TestSupport.faces();
		// An existing entry bean in the view map is expected to be removed, so the next view
		// builds one for the chosen user and date.
		TestSupport.view.put("ledgerEntryBean", bravo);
		dated.setTxnDate(before);
		dated.displayLedger();
		assertTrue(dated.getLedgerEnabled());
		assertFalse(TestSupport.view.containsKey("ledgerEntryBean"));
		assertEquals("USERBRAVO", TestSupport.session.get("user"));
		// A new bean now reads the other user's saved ledger of two days ago.
		LedgerEntryBean shown = new LedgerEntryBean();
		shown.init();
		assertEquals("MILK", shown.getPurchaseList().get(0).getItem());
		assertEquals(75, shown.getTotalPurchase());
	}

	@Test
	public void everyMenuEntryLeadsToAView() throws Exception {
		// Calls every declared method of MenuBean with no arguments and casts the result. So each
		// must take no arguments and return a .jsf outcome whose .xhtml file exists under the web
		// root, resolved from the working directory.
		for (Method m : MenuBean.class.getDeclaredMethods()) {
			String outcome = (String) m.invoke(new MenuBean());
			assertTrue(new File("src/main/webapp/" + outcome.replace(".jsf", ".xhtml")).isFile(), outcome);
		}
	}

	@Test
	public void anErrorLeadsToTheLoginPage() throws Exception {
		// All whitespace is removed first so the check does not depend on how web.xml is laid out.
		String webXml = Files.readString(Path.of("src/main/webapp/WEB-INF/web.xml")).replaceAll("\\s", "");
		assertTrue(webXml.contains("<error-page><exception-type>java.lang.Throwable</exception-type><location>/"
				+ PageConstants.LOGIN_ON_ERROR + "</location></error-page>"));
	}

	@Test
	public void testPageCreatesTheLedgerTablesAgain() throws Exception {
		TestSupport.sql("delete from ledgeritems");
		// Running createTables twice must not fail, and the ledger items come back as ten rows.
		new TestBean().createTables();
		new TestBean().createTables();
		assertEquals(10, new LedgerSqlDao().findLedgerItems().size());
	}

	/**
	 * The page's bean as a new view creates it, for today or for the date in the request map.
	 */
	private LedgerEntryBean page(String txnDate) {
		// faces gives a new context, so any request date must be put after it and before init.
		TestSupport.faces();
		if (txnDate != null) {
			TestSupport.request.put("txnDate", txnDate);
		}
		LedgerEntryBean bean = new LedgerEntryBean();
		bean.init();
		return bean;
	}
}
