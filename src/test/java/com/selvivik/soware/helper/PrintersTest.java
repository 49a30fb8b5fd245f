/*
 * Tests two Printable classes by calling print on a Mockito mock of Graphics2D, then reading back,
 * in call order, the strings handed to drawString. Before each test, shared test state is reset
 * for user USERALPHA. The counter-slip tests build ItemVO rows with item, and the statement tests
 * build AccountTxnVO rows with txn and date. Page 0 must draw the expected text. Page 1 must
 * return NO_SUCH_PAGE without drawing anything.
 */
package com.selvivik.soware.helper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;

import com.selvivik.TestSupport;
import com.selvivik.soware.vo.AccountTxnVO;
import com.selvivik.soware.vo.ItemVO;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Renders the counter slip and the customer statement through their Printable onto a recording
 * Graphics2D and checks the text drawn.
 */
class PrintersTest {

	@BeforeEach
	void setUp() throws Exception {
		TestSupport.reset("USERALPHA");
	}

	@Test
	void counterSlipDrawsEachItemAndItsAmount() throws Exception {
		// The first item has a null amount, and only its name is expected among the drawn strings.
		// The other amounts are expected with two decimals, so 1250.5 appears as 1250.50 and 300d
		// as 300.00.
		List<ItemVO> items = List.of(item("USERALPHA", null), item("Total Cash Sale : ", 1250.5),
				item("Cash Paid : ", 300d), item("Balance Cash : ", 950.5));
		Graphics2D g = mock(Graphics2D.class);

		assertEquals(Printable.PAGE_EXISTS, new NMDMCounterTxnPrinter(items).print(g, new PageFormat(), 0));
		assertEquals(List.of("USERALPHA", "Total Cash Sale : ", "1250.50", "Cash Paid : ", "300.00",
				"Balance Cash : ", "950.50"), drawn(g));
	}

	@Test
	void counterSlipHasOnePage() throws Exception {
		Graphics2D g = mock(Graphics2D.class);

		// Page index 1 is requested without page 0 being printed first. The printer must therefore
		// refuse from the index alone, and the empty list shows nothing was drawn before it
		// answered.
		assertEquals(Printable.NO_SUCH_PAGE,
				new NMDMCounterTxnPrinter(List.of(item("USERALPHA", null))).print(g, new PageFormat(), 1));
		assertEquals(List.of(), drawn(g));
	}

	@Test
	void statementDrawsHeaderRowsAndTotal() throws Exception {
		List<AccountTxnVO> rows = List.of(txn("05-03-2024", "Bill 101", 500, 0), txn("12-03-2024", "Receipt", 0, 200));
		Graphics2D g = mock(Graphics2D.class);

		// The last argument, 300, matches the expected Total line, which is credit 500 less debit
		// 200. The header line joins the customer name with both range dates in dd-MM-yyyy form.
		new CreditSalesPrinter(rows, "Ravi Stores", date("01-03-2024"), date("31-03-2024"), 300).print(g,
				new PageFormat(), 0);
		// Drawn strings are trimmed before comparison, so padding for column alignment has no
		// effect. The debit-only row shows as a negative amount, -200.00.
		assertEquals(List.of("Corner Shop", "Credit Bills of Ravi Stores------01-03-2024-31-03-2024", "05-03-2024",
				"Bill 101", "500.00", "12-03-2024", "Receipt", "-200.00", "Total", "300.00"),
				drawn(g).stream().map(String::trim).collect(Collectors.toList()));
	}

	@Test
	void statementHasOnePage() throws Exception {
		Graphics2D g = mock(Graphics2D.class);

		assertEquals(Printable.NO_SUCH_PAGE, new CreditSalesPrinter(List.of(txn("05-03-2024", "Bill 101", 500, 0)),
				"Ravi Stores", date("01-03-2024"), date("31-03-2024"), 500).print(g, new PageFormat(), 1));
		assertEquals(List.of(), drawn(g));
	}

	/**
	 * The strings passed to drawString, in order.
	 */
	private static List<String> drawn(Graphics2D g) {
		// Mockito records every call made on the mock. Only drawString calls are kept, and their
		// first argument is cast to String, so other drawing calls do not change the result.
		return mockingDetails(g).getInvocations().stream()
				.filter(i -> i.getMethod().getName().equals("drawString"))
				.map(i -> (String) i.getArgument(0)).collect(Collectors.toList());
	}

	private static ItemVO item(String name, Double amount) {
		ItemVO vo = new ItemVO();
		vo.setName(name);
		vo.setAmount(amount);
		return vo;
	}

	private static AccountTxnVO txn(String date, String narration, double credit, double debit) throws Exception {
		AccountTxnVO vo = new AccountTxnVO();
		vo.setTxnDate(date(date));
		vo.setNarration(narration);
		vo.setCreditAmt(credit);
		vo.setDebitAmt(debit);
		return vo;
	}

	/**
	 * Parses to midnight in the default time zone, using the same dd-MM-yyyy pattern the statement
	 * header is expected to show.
	 */
	private static Date date(String text) throws Exception {
		return new SimpleDateFormat("dd-MM-yyyy").parse(text);
	}
}
